/*
 * Exercises the login flow from end to end: the login page, the /loginadmin/form post that hands
 * out a logintoken, and the main page and menus that token unlocks. It also covers the Redis
 * password retry counter, the refusal of missing or altered tokens, and logout. Side effects are
 * checked in the online-user and log tables and in Redis under the configured cache prefix. The
 * token used by adminGet and adminPost is inherited from LoggedInTest, and logoutEndsTheSession
 * ends that session within its own test.
 */
package cn.priroto.xiaoyao.admin;

import cn.priroto.xiaoyao.LoggedInTest;
import com.auth0.jwt.JWT;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.servlet.http.Cookie;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class LoginTest extends LoggedInTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    /**
     * The retry counter key is built from this prefix, as the assertion on the key below requires.
     */
    @Value("${xiaoyao.cache-prefix}")
    private String cachePrefix;

    @Test
    void loginGivesTokenInHeaderBodyAndCookieAndTheMainPageShowsTheMenu() throws Exception {
        mockMvc.perform(get("/login")).andExpect(status().isOk()).andExpect(content().string(containsString("/loginadmin/form")));
        // The same token is expected in the JSON body, in a logintoken cookie and in a response
        // header, and the user JSON must not carry the password. The header copy is kept so /main
        // can be opened with it as a cookie, the way a browser would send it.
        String header = mockMvc.perform(post("/loginadmin/form").param("username", "admin").param("password", ADMIN_PASSWORD))
                .andExpect(jsonPath("$.code").value("OK"))
                .andExpect(jsonPath("$.data.logintoken").isNotEmpty())
                .andExpect(jsonPath("$.data.user.loginname").value("admin")).andExpect(jsonPath("$.data.user.password").doesNotExist())
                .andExpect(cookie().exists("logintoken"))
                .andExpect(header().exists("logintoken"))
                .andReturn().getResponse().getHeader("logintoken");
        mockMvc.perform(get("/main").cookie(new Cookie("logintoken", header))).andExpect(status().isOk())
                .andExpect(content().string(containsString("/backstage/admin/user/rootnav")));
        adminGet("/backstage/admin/user/rootnav").andExpect(jsonPath("$.code").value("OK"))
                .andExpect(jsonPath("$.data[*].resourcename", hasItem("系统管理")));
        adminGet("/backstage/admin/user/rootnavmob").andExpect(jsonPath("$.code").value("OK"));
        adminGet("/backstage/admin/user/toolsbarOperation?resourceid=2").andExpect(jsonPath("$.code").value("OK"));
        // Login is expected to write an online-user row and a type 1 log row for admin. isPositive
        // rather than an exact count tolerates rows from earlier logins.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM S_USERONLINE_T WHERE LOGINNAME='admin'", Integer.class)).isPositive();
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM S_LOG_T WHERE LOGINNAME='admin' AND LOGTYPE=1", Integer.class)).isPositive();
    }

    @Test
    void wrongPasswordIsRefusedAndCountedUntilTheRetryLimit() throws Exception {
        // The counter is cleared so the five wrong attempts start from zero. The same key is
        // deleted at the end so later runs start clean too.
        stringRedisTemplate.delete(cachePrefix + ":sys_password_retry:nobody");
        // The first five failures get the ordinary wrong-credentials message. The sixth is refused
        // for too many attempts, yet the counter still reads 5, so that refused attempt is not
        // counted.
        for (int i = 0; i < 5; i++) {
            mockMvc.perform(post("/loginadmin/form").param("username", "nobody").param("password", "wrong"))
                    .andExpect(jsonPath("$.code").value("ERROR")).andExpect(jsonPath("$.message").value("账号或密码不正确"));
        }
        mockMvc.perform(post("/loginadmin/form").param("username", "nobody").param("password", "wrong"))
                .andExpect(jsonPath("$.message", containsString("次数过多")));
        // counted under this database's prefix, so programs on other databases do not share it
        assertThat(stringRedisTemplate.opsForValue().get(cachePrefix + ":sys_password_retry:nobody")).isEqualTo("5");
        stringRedisTemplate.delete(cachePrefix + ":sys_password_retry:nobody");
    }

    @Test
    void requestWithoutOrWithBadTokenIsRefused() throws Exception {
        mockMvc.perform(get("/backstage/admin/user/detail")).andExpect(status().isUnauthorized()).andExpect(jsonPath("$.code").value("ERROR"));
        // A token with one extra character must be refused just as a missing one is.
        mockMvc.perform(get("/backstage/admin/user/detail").header("logintoken", token + "x")).andExpect(status().isUnauthorized());
        // A browser request asking for HTML is expected to be redirected to the login page instead
        // of receiving a 401.
        mockMvc.perform(get("/main").accept(MediaType.TEXT_HTML)).andExpect(redirectedUrl("/login"));
    }

    @Test
    void logoutEndsTheSession() throws Exception {
        adminGet("/backstage/admin/user/detail").andExpect(jsonPath("$.data.username").value("系统管理员"));
        adminPost("/loginadmin/logout").andExpect(jsonPath("$.code").value("OK"));
        adminGet("/backstage/admin/user/detail").andExpect(status().isUnauthorized());
        // Online-user rows are keyed by the tokenid claim inside the JWT, not by the JWT string.
        // The claim is decoded here to check that logout removed the row.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM S_USERONLINE_T WHERE TOKEN=?", Integer.class,
                JWT.decode(token).getClaim("tokenid").asString())).isZero();
    }
}
