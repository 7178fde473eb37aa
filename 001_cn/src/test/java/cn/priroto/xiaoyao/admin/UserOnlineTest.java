package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import com.auth0.jwt.JWT;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Online users /backstage/admin/useronline (issue 4, job 7).
 */
class UserOnlineTest extends LoggedInTest {

    private static final String ONLINE = "/backstage/admin/useronline";

    @Test
    void listShowsTheLoggedInSessionsAndDelmoreRemovesOne() throws Exception {
        adminGet(ONLINE + "/list?search_TOKEN={q}", eq(tokenid(token))).andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].loginname").value("admin")).andExpect(jsonPath("$.data.records[0].username").value("系统管理员"));
        String other = tokenid(login("admin", ADMIN_PASSWORD));
        String body = adminGet(ONLINE + "/list?search_TOKEN={q}", eq(other)).andExpect(jsonPath("$.data.total").value(1))
                .andReturn().getResponse().getContentAsString();
        adminGet(ONLINE + "/delmore?id=" + JsonPath.read(body, "$.data.records[0].id")).andExpect(jsonPath("$.code").value("OK"));
        adminGet(ONLINE + "/list?search_TOKEN={q}", eq(other)).andExpect(jsonPath("$.data.total").value(0));
        adminGet("/backstage/admin/useronlineHtml/toList").andExpect(status().isOk()).andExpect(view().name("/backstage/system/useronline/list")).andExpect(content().string(containsString(ONLINE + "/list")));
    }

    private static String tokenid(String jwt) {
        return JWT.decode(jwt).getClaim("tokenid").asString();
    }

    private static String eq(String value) {
        return "{\"value\":\"" + value + "\",\"op\":\"equal\"}";
    }
}
