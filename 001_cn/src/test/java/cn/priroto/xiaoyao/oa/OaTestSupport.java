package cn.priroto.xiaoyao.oa;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.springframework.test.web.servlet.ResultActions;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Steps the OA tests share, all through the HTTP endpoints as the logged-in seeded admin.
 */
abstract class OaTestSupport extends LoggedInTest {

    /** A name no earlier run has used. */
    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    static String json(ResultActions actions) throws Exception {
        return actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("OK"));
    }

    /** GETs a page: 200 and its view (MockMvc renders the template, so a broken one fails here). */
    void page(String url, String viewName) throws Exception {
        adminGet(url).andExpect(status().isOk()).andExpect(view().name(viewName));
    }

    /** The ids of the rows a list finds with one search_ field LIKE value. */
    List<String> listIds(String listUrl, String field, String value) throws Exception {
        String body = json(ok(adminGet(listUrl + "?pagesize=100&search_{f}={q}", field, "{\"value\":\"" + value + "\",\"op\":\"like\"}")));
        return JsonPath.read(body, "$.data.records[*].id");
    }

    /** A store (tenant) made on the tenant page; answers its id. */
    String createTenant(String name) throws Exception {
        ok(adminPost("/backstage/admin/tenant/save", "name", name, "status", "1"));
        List<String> ids = listIds("/backstage/admin/tenant/list", "NAME", name);
        return ids.get(0);
    }

    /** A user of department 0 linked to the store tenantId, made on the user page; answers its id. */
    String createUser(String loginname, String tenantId) throws Exception {
        ok(adminPost("/backstage/admin/user/save", "loginname", loginname, "username", loginname, "departmentId", "0",
                "enabled", "1", "tenantselect", tenantId));
        List<String> ids = listIds("/backstage/admin/user/list", "LOGINNAME", loginname);
        return ids.get(0);
    }
}
