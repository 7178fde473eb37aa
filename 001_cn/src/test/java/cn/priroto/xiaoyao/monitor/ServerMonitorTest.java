/*
 * Tests the server-monitor endpoints as the logged-in admin. The data endpoint's figures are
 * compared with the values this JVM reports, the list page must render and point at the data URL,
 * and /monitor/data must redirect to the Druid console. The second test first makes the program
 * query the online-user table, then fetches Druid's SQL statistics over real HTTP to find that
 * table's name.
 */
package cn.priroto.xiaoyao.monitor;

import cn.priroto.xiaoyao.LoggedInTest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.greaterThan;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class ServerMonitorTest extends LoggedInTest {

    /**
     * TestRestTemplate sends real HTTP requests, so the test needs the server running on a real
     * port.
     */
    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void serverDataGivesThisHostsFigures() throws Exception {
        // The processor count and Java version are compared with this JVM's own values, while
        // memory and file systems only need to be non-empty.
        adminGet("/monitor/server/data")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.cpu.cpuNum").value(Runtime.getRuntime().availableProcessors()))
                .andExpect(jsonPath("$.mem.total", greaterThan(0.0)))
                .andExpect(jsonPath("$.jvm.version").value(System.getProperty("java.version")))
                .andExpect(jsonPath("$.sysFiles.length()", greaterThan(0)));
        adminGet("/monitor/server/list").andExpect(status().isOk()).andExpect(view().name("/backstage/monitor/server")).andExpect(content().string(containsString("/monitor/server/data")));
        adminGet("/monitor/data").andExpect(redirectedUrl("/druid/index.html"));
    }

    @Test
    void druidListsTheSqlTheProgramRan() throws Exception {
        // This request makes the program run SQL on S_USERONLINE_T, so Druid has a statement with
        // that table to list.
        adminGet("/backstage/admin/useronline/list").andExpect(status().isOk());
        HttpHeaders headers = new HttpHeaders();
        // The same login token goes in the header of the real HTTP request.
        headers.set("logintoken", token);
        assertThat(restTemplate.exchange("/druid/sql.json", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody()).contains("S_USERONLINE_T");
    }

}
