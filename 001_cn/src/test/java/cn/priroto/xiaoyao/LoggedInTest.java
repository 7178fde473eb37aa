package cn.priroto.xiaoyao;

import cn.priroto.xiaoyao.cms.EmbeddedCmsFtp;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The whole program on MariaDB (xiaoyao_test) and Redis, listening on a real port (the modeler publishes through
 * HTTP to this program) and uploading its generated pages to an embedded FTP server, logged in as the seeded
 * admin through the real login. All test classes share this one program.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"DB_NAME=${TEST_DB_NAME:xiaoyao_test}", "XIAOYAO_DATA=target/xiaoyao-data", "PORT=${TEST_PORT:18080}",
                "xiaoyao.ocr.similarity-url=http://127.0.0.1:${similarity.port:18090}/api/similarity/"})
@AutoConfigureMockMvc
public abstract class LoggedInTest {

    public static final String ADMIN_PASSWORD = "Admin@123";

    @Autowired
    protected MockMvc mockMvc;

    protected String token;

    @DynamicPropertySource
    static void cmsFtpServer(DynamicPropertyRegistry registry) {
        EmbeddedCmsFtp.register(registry);
    }

    @BeforeEach
    void login() throws Exception {
        token = login("admin", ADMIN_PASSWORD);
    }

    protected String login(String username, String password) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post("/loginadmin/form").param("username", username).param("password", password))
                .andExpect(jsonPath("$.code").value("OK"))
                .andReturn().getResponse().getHeader("logintoken");
    }

    protected ResultActions adminGet(String url, Object... vars) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.get(url, vars).header("logintoken", token));
    }

    /** POST with form parameters given as name, value, name, value ... */
    protected ResultActions adminPost(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).header("logintoken", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }
}
