package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Steps the admin tests share, all through the HTTP endpoints as the logged-in seeded admin.
 */
abstract class AdminTestSupport extends LoggedInTest {

    /** A name no earlier run has used. */
    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    static String json(ResultActions actions) throws Exception {
        return actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** The search_ parameter the list pages send: {"value": ..., "op": "like"}. */
    static String like(String value) {
        return "{\"value\":\"" + value + "\",\"op\":\"like\"}";
    }

    ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("OK"));
    }

    /** GETs a page with the token header: 200, the view, and the template renders. */
    void page(String url, String viewName) throws Exception {
        adminGet(url).andExpect(status().isOk()).andExpect(view().name(viewName));
    }

    /** The ids of the rows a list finds with one search_ field LIKE value. */
    List<String> listIds(String listUrl, String field, String value) throws Exception {
        return listIds(token, listUrl, field, value);
    }

    List<String> listIds(String asToken, String listUrl, String field, String value) throws Exception {
        String body = json(ok(mockMvc.perform(MockMvcRequestBuilders.get(listUrl).header("logintoken", asToken)
                .param("search_" + field, like(value)).param("pagesize", "100"))));
        return JsonPath.read(body, "$.data.records[*].id");
    }

    String onlyId(String listUrl, String field, String value) throws Exception {
        List<String> ids = listIds(listUrl, field, value);
        if (ids.size() != 1) {
            throw new AssertionError(listUrl + " found " + ids.size() + " rows for " + value);
        }
        return ids.get(0);
    }

    String createDept(String name, String parentId) throws Exception {
        ok(adminPost("/backstage/admin/department/save", "departname", name, "deptno", name, "parentid", parentId,
                "enabled", "1", "sorting", "1"));
        return onlyId("/backstage/admin/department/list", "DEPARTNAME", name);
    }

    String createRole(String name, String deptId, int showleavel) throws Exception {
        ok(adminPost("/backstage/admin/roles/save", "rolename", name, "deptid", deptId, "showleavel", String.valueOf(showleavel),
                "enabled", "1", "issys", "0", "sorting", "1"));
        return onlyId("/backstage/admin/roles/list", "ROLENAME", name);
    }

    /** A user with the default password; roleId may be null. */
    String createUser(String loginname, String deptId, String roleId) throws Exception {
        String[] params = roleId == null
                ? new String[]{"loginname", loginname, "username", loginname, "departmentId", deptId, "enabled", "1"}
                : new String[]{"loginname", loginname, "username", loginname, "departmentId", deptId, "enabled", "1", "rolesid", roleId};
        ok(adminPost("/backstage/admin/user/save", params));
        return onlyId("/backstage/admin/user/list", "LOGINNAME", loginname);
    }
}
