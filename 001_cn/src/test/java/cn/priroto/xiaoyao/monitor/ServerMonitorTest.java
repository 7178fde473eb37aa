package cn.priroto.xiaoyao.monitor;

import cn.priroto.xiaoyao.LoggedInTest;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.greaterThan;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

class ServerMonitorTest extends LoggedInTest {

    @Test
    void serverDataGivesThisHostsFigures() throws Exception {
        adminGet("/monitor/server/data")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.cpu.cpuNum").value(Runtime.getRuntime().availableProcessors()))
                .andExpect(jsonPath("$.mem.total", greaterThan(0.0)))
                .andExpect(jsonPath("$.jvm.version").value(System.getProperty("java.version")))
                .andExpect(jsonPath("$.sysFiles.length()", greaterThan(0)));
        adminGet("/monitor/server/list").andExpect(status().isOk()).andExpect(view().name("/backstage/monitor/server")).andExpect(content().string(containsString("/monitor/server/data")));
        adminGet("/monitor/data").andExpect(redirectedUrl("/druid/index.html"));
    }

}
