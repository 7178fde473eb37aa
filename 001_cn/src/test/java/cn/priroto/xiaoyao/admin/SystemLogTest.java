/*
 * Tests the system log. A hand-saved log entry is taken through list, edit, read and delete.
 * Logins, logouts and direct LogService.addLog calls must show up in the list. The list takes each
 * filter as a search_<COLUMN> parameter whose value is JSON holding a value and an op, which eq
 * builds here.
 */
package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import cn.priroto.xiaoyao.admin.service.LogService;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.greaterThan;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * The system log /backstage/admin/slog.
 */
class SystemLogTest extends LoggedInTest {

    private static final String LOG = "/backstage/admin/slog";

    @Autowired
    private LogService logService;

    @Test
    void logSaveListEditGetAndDelete() throws Exception {
        // nanoTime makes the description unique, so the filtered list must hold exactly this one
        // entry.
        String text = "日志" + System.nanoTime();
        adminPost(LOG + "/save", "description", text, "logtype", "3", "loginname", "admin").andExpect(jsonPath("$.code").value("OK"));
        String body = adminGet(LOG + "/list?search_DESCRIPTION={q}", eq(text)).andExpect(jsonPath("$.data.total").value(1))
                .andReturn().getResponse().getContentAsString();
        // The filter matched one row, so the first record is the saved entry.
        String id = JsonPath.read(body, "$.data.records[0].id");
        adminPost(LOG + "/edit", "id", id, "description", "改" + text).andExpect(jsonPath("$.code").value("OK"));
        adminGet(LOG + "/getdata/{id}", id).andExpect(jsonPath("$.data.description").value("改" + text)).andExpect(jsonPath("$.data.logtype").value(3));
        adminGet(LOG + "/delmore?id=" + id).andExpect(jsonPath("$.code").value("OK"));
        // After delete, reading the same id is expected to give ERROR.
        adminGet(LOG + "/getdata/{id}", id).andExpect(jsonPath("$.code").value("ERROR"));
        adminGet("/backstage/admin/slogHtml/showLog").andExpect(status().isOk()).andExpect(view().name("/backstage/system/log/list")).andExpect(content().string(containsString(LOG + "/list")));
    }

    @Test
    void loginLogoutAndAddLogWithoutUserShowInTheList() throws Exception {
        // In these queries type 1 marks a login and type 2 a logout. The login that produced the
        // class token already wrote a type 1 row.
        adminGet(LOG + "/list?search_LOGINNAME={q}&search_LOGTYPE={t}", eq("admin"), eq("1")).andExpect(jsonPath("$.data.total", greaterThan(0)));
        // A second session is opened and logged out so the shared token stays valid for the rest
        // of the class.
        String other = login("admin", ADMIN_PASSWORD);
        // since is taken before logout and matched with greaterorequal on CREATEDATE, so only a
        // logout row written from this point on counts. CREATEDATE is compared in epoch
        // milliseconds.
        String since = String.valueOf(System.currentTimeMillis());
        mockMvc.perform(post("/loginadmin/logout").header("logintoken", other)).andExpect(jsonPath("$.code").value("OK"));
        adminGet(LOG + "/list?search_LOGINNAME={q}&search_LOGTYPE={t}&search_CREATEDATE={d}", eq("admin"), eq("2"),
                "{\"value\":\"" + since + "\",\"op\":\"greaterorequal\"}").andExpect(jsonPath("$.data.total", greaterThan(0)));
        String text = "接收" + System.nanoTime();
        // addLog with no user is expected to insert one row, and its first argument comes back as
        // that row's logtype, 101.
        assertThat(logService.addLog(101, text, null, null)).isEqualTo(1);
        adminGet(LOG + "/list?search_DESCRIPTION={q}", eq(text)).andExpect(jsonPath("$.data.records[0].logtype").value(101));
    }

    /**
     * Wraps a value as the filter JSON, for example eq("admin") gives
     * {"value":"admin","op":"equal"}. The value is inserted as is, so it must not contain quotes.
     */
    private static String eq(String value) {
        return "{\"value\":\"" + value + "\",\"op\":\"equal\"}";
    }
}
