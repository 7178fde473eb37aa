/*
 * Tests the online-user table S_USERONLINE_T through its list and delete endpoints and through the
 * scheduled removeDropped job. Rows are keyed by the tokenid claim of the JWT, so tokenid decodes
 * it before each filter or query. Second sessions are opened with login and only those are deleted
 * or aged, so the admin token shared by the class stays valid.
 */
package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import cn.priroto.xiaoyao.admin.service.impl.UserOnLineServiceImpl;
import com.auth0.jwt.JWT;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.ScheduledTaskHolder;

import static org.assertj.core.api.Assertions.assertThat;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Online users /backstage/admin/useronline.
 */
class UserOnlineTest extends LoggedInTest {

    private static final String ONLINE = "/backstage/admin/useronline";

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private UserOnLineServiceImpl userOnLineService;
    /**
     * Holds the tasks registered with Spring's scheduler, used to check that removeDropped runs on
     * a schedule.
     */
    @Autowired
    private ScheduledTaskHolder scheduledTasks;

    @Test
    void listShowsTheLoggedInSessionsAndDelmoreRemovesOne() throws Exception {
        // An equal filter on the tokenid finds exactly the row of the class session, joined with
        // the admin's login and display names.
        adminGet(ONLINE + "/list?search_TOKEN={q}", eq(tokenid(token))).andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].loginname").value("admin")).andExpect(jsonPath("$.data.records[0].username").value("系统管理员"));
        String otherJwt = login("admin", ADMIN_PASSWORD);
        String other = tokenid(otherJwt);
        String body = adminGet(ONLINE + "/list?search_TOKEN={q}", eq(other)).andExpect(jsonPath("$.data.total").value(1))
                .andReturn().getResponse().getContentAsString();
        // Deleting the row by its id ends that session. Its JWT is then refused with 401 for JSON
        // and redirected for /main, while the class token still works.
        adminGet(ONLINE + "/delmore?id=" + JsonPath.read(body, "$.data.records[0].id")).andExpect(jsonPath("$.code").value("OK"));
        adminGet(ONLINE + "/list?search_TOKEN={q}", eq(other)).andExpect(jsonPath("$.data.total").value(0));
        mockMvc.perform(get("/backstage/admin/user/detail").header("logintoken", otherJwt)).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/main").header("logintoken", otherJwt).accept(MediaType.TEXT_HTML)).andExpect(redirectedUrl("/login"));
        adminGet("/backstage/admin/user/detail").andExpect(status().isOk());
        adminGet("/backstage/admin/useronlineHtml/toList").andExpect(status().isOk()).andExpect(view().name("/backstage/system/useronline/list")).andExpect(content().string(containsString(ONLINE + "/list")));
    }

    @Test
    void rowsOfDroppedUsersAreRemovedOnSchedule() throws Exception {
        String dropped = tokenid(login("admin", ADMIN_PASSWORD));
        // LASTTIME holds epoch milliseconds and is set 16 minutes in the past. removeDropped is
        // expected to delete this row and keep the fresh one of the class session.
        jdbcTemplate.update("UPDATE S_USERONLINE_T SET LASTTIME=? WHERE TOKEN=?", System.currentTimeMillis() - 16 * 60 * 1000L, dropped);
        // A scheduled method is found by the end of its task's string form, the class name
        // followed by the method name.
        assertThat(scheduledTasks.getScheduledTasks()).anyMatch(task -> task.toString().endsWith("UserOnLineServiceImpl.removeDropped"));
        // The job is called directly so the test does not wait for the schedule.
        userOnLineService.removeDropped();
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM S_USERONLINE_T WHERE TOKEN=?", Integer.class, dropped)).isZero();
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM S_USERONLINE_T WHERE TOKEN=?", Integer.class, tokenid(token))).isOne();
    }

    private static String tokenid(String jwt) {
        return JWT.decode(jwt).getClaim("tokenid").asString();
    }

    /**
     * Wraps a value as the filter JSON, for example eq("x") gives {"value":"x","op":"equal"}. The
     * value is inserted unescaped.
     */
    private static String eq(String value) {
        return "{\"value\":\"" + value + "\",\"op\":\"equal\"}";
    }
}
