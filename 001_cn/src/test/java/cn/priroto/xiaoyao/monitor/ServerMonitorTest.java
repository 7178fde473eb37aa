package cn.priroto.xiaoyao.monitor;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.greaterThan;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(properties = {"DB_NAME=xiaoyao_test", "XIAOYAO_DATA=target/xiaoyao-data"})
@AutoConfigureMockMvc
class ServerMonitorTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    @WithMockUser
    void serverDataGivesThisHostsFigures() throws Exception {
        mockMvc.perform(get("/monitor/server/data"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.cpu.cpuNum").value(Runtime.getRuntime().availableProcessors()))
                .andExpect(jsonPath("$.mem.total", greaterThan(0.0)))
                .andExpect(jsonPath("$.jvm.version").value(System.getProperty("java.version")))
                .andExpect(jsonPath("$.sysFiles.length()", greaterThan(0)));
    }
}
