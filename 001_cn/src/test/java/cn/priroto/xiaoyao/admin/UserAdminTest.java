/*
 * Tests user administration in four parts. It saves a user with a department, role, post, tenant
 * and icon, then changes, resets and cuts a password. It crops an uploaded icon and checks the
 * data scope a role gives in user lists. Supporting records are created first and deleted last,
 * with users removed before posts, tenants, roles and departments. getAs sends a request with a
 * non-admin user's token, while adminGet and adminPost use the admin's.
 */
package cn.priroto.xiaoyao.admin;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.emptyString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserAdminTest extends AdminTestSupport {

    private static final String USER = "/backstage/admin/user";
    /**
     * A newly created or reset user logs in with this password, as the logins after createUser and
     * resertuser rely on.
     */
    private static final String DEFAULT_PASSWORD = "Xy123456";

    /**
     * Builds a real PNG of size by size black pixels so the server can decode and crop it. Every
     * part carries the filename icon.png.
     */
    private static MockMultipartFile png(String name, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockMultipartFile(name, "icon.png", "image/png", out.toByteArray());
    }

    private ResultActions getAs(String userToken, String url, Object... vars) throws Exception {
        return mockMvc.perform(get(url, vars).header("logintoken", userToken));
    }

    @Test
    void userIsSavedWithRolesPostTenantAndIconListedReadEditedAndDeleted() throws Exception {
        String deptName = unique("userdept");
        String dept = createDept(deptName, "0");
        String roleName = unique("userrole");
        String role = createRole(roleName, dept, 1);
        String postName = unique("userpost");
        ok(adminPost("/backstage/admin/post/save", "postname", postName, "deptid", dept, "enabled", "1"));
        String post = onlyId("/backstage/admin/post/list", "POSTNAME", postName);
        String tenantName = unique("usertenant");
        ok(adminPost("/backstage/admin/tenant/save", "name", tenantName));
        String tenant = onlyId("/backstage/admin/tenant/list", "NAME", tenantName);

        String loginname = unique("user");
        // The multipart save attaches an 8 by 8 icon and links the department, role, post and
        // tenant created above in one request.
        ok(mockMvc.perform(multipart(USER + "/save").file(png("imgUsericon", 8)).header("logintoken", token)
                .param("loginname", loginname).param("username", "张三").param("mobile", "13800000000").param("enabled", "1")
                .param("departmentId", dept).param("rolesid", role).param("userpost", post).param("tenantselect", tenant)));
        // A second save with the same loginname must fail, so login names are unique.
        adminPost(USER + "/save", "loginname", loginname).andExpect(jsonPath("$.code").value("ERROR"));
        String id = onlyId(USER + "/list", "LOGINNAME", loginname);
        ok(adminGet(USER + "/listsearch?deptid={dept}", dept)).andExpect(jsonPath("$.data[*].loginname", hasItem(loginname)));
        ok(adminGet(USER + "/listsearch?username=张三&mobile=13800000000")).andExpect(jsonPath("$.data[*].loginname", hasItem(loginname)));
        // getdata resolves the department and role names and the user's tenants, and the post id
        // comes back as a number, hence Long.parseLong. The stored icon path ends in _c.png.
        ok(adminGet(USER + "/getdata/{id}", id)).andExpect(jsonPath("$.data.departmentId").value(dept))
                .andExpect(jsonPath("$.data.departname").value(deptName)).andExpect(jsonPath("$.data.rolesname").value(roleName))
                .andExpect(jsonPath("$.data.userpost").value(Long.parseLong(post))).andExpect(jsonPath("$.data.tenantList[*].id", hasItem(tenant)))
                .andExpect(jsonPath("$.data.usericon", endsWith("_c.png")));
        // With userid given, the role list marks the roles the user holds through ishave. The
        // filter picks this role's entry and expects exactly [true].
        adminGet("/backstage/admin/roles/listrolebydept/{dept}?userid={id}", dept, id).andExpect(jsonPath("$[?(@.id == '" + role + "')].ishave", contains(true)));
        ok(adminGet("/backstage/admin/post/listpostbydept/{dept}?userid={id}", dept, id)).andExpect(jsonPath("$.data[?(@.id == '" + post + "')].ishave", contains(true)));

        // The edit sends no rolesid or tenantselect, and the checks after it show the user then
        // has no role names and no tenants.
        ok(adminPost(USER + "/edit", "id", id, "loginname", loginname, "username", "李四", "departmentId", dept));
        ok(adminGet(USER + "/getdata/{id}", id)).andExpect(jsonPath("$.data.username").value("李四"))
                .andExpect(jsonPath("$.data.rolesname", emptyString())).andExpect(jsonPath("$.data.tenantList").isEmpty());
        page("/backstage/admin/userHtml/showUser", "/backstage/system/user/list");
        page("/backstage/admin/userHtml/toSave", "/backstage/system/user/add");
        page("/backstage/admin/userHtml/toEdit/" + id, "/backstage/system/user/edit");

        ok(adminGet(USER + "/delmore?id={id}", id));
        assertThat(listIds(USER + "/list", "LOGINNAME", loginname)).isEmpty();
        ok(adminGet("/backstage/admin/post/delmore?id={id}", post));
        ok(adminGet("/backstage/admin/tenant/delmore?id={id}", tenant));
        ok(adminGet("/backstage/admin/roles/delmore?id={id}", role));
        ok(adminGet("/backstage/admin/department/delmore?id={id}", dept));
    }

    @Test
    void userChangesTheInitialPasswordAdminResetsItAndCutsTheUser() throws Exception {
        String loginname = unique("pwduser");
        String id = createUser(loginname, "0", null);
        // The user created here has no role, yet may read its own detail through its own token.
        String userToken = login(loginname, DEFAULT_PASSWORD);
        ok(getAs(userToken, USER + "/detail")).andExpect(jsonPath("$.data.username").value(loginname)).andExpect(jsonPath("$.data.id").value(Long.parseLong(id)));
        // While the initial password is still set, validatepassword reports it. After the change
        // it answers ERROR.
        ok(getAs(userToken, USER + "/validatepassword")).andExpect(jsonPath("$.data", containsString(DEFAULT_PASSWORD)));

        // A wrong old password is refused with a fixed message and leaves the password unchanged,
        // so the next call can still pass the default.
        getAs(userToken, USER + "/updateuserpassword?oldPassword=wrong&newPassword=New@1234&rePasswrod=New@1234")
                .andExpect(jsonPath("$.code").value("ERROR")).andExpect(jsonPath("$.message").value("原始密码输入错误！"));
        ok(getAs(userToken, USER + "/updateuserpassword?oldPassword={old}&newPassword=New@1234&rePasswrod=New@1234", DEFAULT_PASSWORD));
        getAs(userToken, USER + "/validatepassword").andExpect(jsonPath("$.code").value("ERROR"));
        login(loginname, "New@1234");

        ok(adminGet(USER + "/resertuser?userid={id}", id));
        // Logging in with the default after resertuser shows the reset restored DEFAULT_PASSWORD.
        login(loginname, DEFAULT_PASSWORD);

        // Cutting user 1, the admin, is refused.
        adminGet(USER + "/cutuser?userid=1").andExpect(jsonPath("$.code").value("ERROR"));
        ok(adminGet(USER + "/cutuser?userid={id}", id));
        // After cutuser the user's login is refused even with the correct password.
        mockMvc.perform(post("/loginadmin/form")
                .param("username", loginname).param("password", DEFAULT_PASSWORD)).andExpect(jsonPath("$.code").value("ERROR"));
    }

    @Test
    void iconUploadCropsTheImageAndResourceTreeOffersEveryMenuToAdmin() throws Exception {
        // The 40 by 40 image is cropped at (5,5) with width 20 and height 10 at scale 1, so the
        // saved file must be 20 pixels wide and 10 high.
        String path = json(ok(mockMvc.perform(multipart(USER + "/uploadusericon").file(png("headPhoto", 40)).header("logintoken", token)
                .param("x", "5").param("y", "5").param("w", "20").param("h", "10").param("imgScale", "1"))));
        String cut = JsonPath.read(path, "$.data");
        assertThat(cut).endsWith("_icon_scale_cut.png");
        // The returned path is relative to the data directory.
        BufferedImage image = ImageIO.read(new File("target/xiaoyao-data" + cut));
        assertThat(image.getWidth()).isEqualTo(20);
        assertThat(image.getHeight()).isEqualTo(10);
        // Admin's resource tree must offer at least the resources numbered 1 to 7.
        ok(adminGet(USER + "/resourceTree")).andExpect(jsonPath("$.data[*].id", hasItems("1", "2", "3", "4", "5", "6", "7")));
    }

    @Test
    void roleScopeShowsLevel1TheDepartmentsUsersAndLevel2OnlyTheUsersHeCreated() throws Exception {
        // Every name shares this prefix, so one search on it covers all the records this test
        // makes.
        String prefix = unique("scope");
        String deptA = createDept(prefix + "A", "0");
        String deptB = createDept(prefix + "B", "0");
        String role = createRole(prefix + "role", deptA, 1);
        String u = createUser(prefix + "u", deptA, role);
        String w = createUser(prefix + "w", deptA, null);
        String x = createUser(prefix + "x", deptB, null);
        ok(adminPost("/backstage/admin/tenant/save", "name", prefix + "t"));
        // Only this tenant carries the prefix, so a search on the prefix finds just it.
        String tenant = onlyId("/backstage/admin/tenant/list", "NAME", prefix);

        String userToken = login(prefix + "u", DEFAULT_PASSWORD);
        // At scope 1, u sees the other users of deptA: w is listed, x in deptB is not, and u
        // itself is not listed.
        assertThat(listIds(userToken, USER + "/list", "LOGINNAME", prefix)).containsExactly(w);
        // At scope 1, u sees none of these tenants.
        assertThat(listIds(userToken, "/backstage/admin/tenant/list", "NAME", prefix)).isEmpty();
        // u creates v in deptA, so v counts as created by u for the scope 2 check below.
        ok(mockMvc.perform(post(USER + "/save")
                .header("logintoken", userToken).param("loginname", prefix + "v").param("departmentId", deptA)));
        String v = onlyId(USER + "/list", "LOGINNAME", prefix + "v");

        // With showleavel 2, u sees only the users it created, which is v alone. A new login picks
        // up the change.
        ok(adminPost("/backstage/admin/roles/edit", "id", role, "showleavel", "2"));
        userToken = login(prefix + "u", DEFAULT_PASSWORD);
        assertThat(listIds(userToken, USER + "/list", "LOGINNAME", prefix)).containsExactly(v);
        // Admin is not limited by scope and sees all four users.
        assertThat(listIds(USER + "/list", "LOGINNAME", prefix)).contains(u, v, w, x);

        // delmore takes comma-separated ids, as in 11,12,13,14 for four users.
        ok(adminGet(USER + "/delmore?id={ids}", String.join(",", u, v, w, x)));
        ok(adminGet("/backstage/admin/tenant/delmore?id={id}", tenant));
        ok(adminGet("/backstage/admin/roles/delmore?id={id}", role));
        ok(adminGet("/backstage/admin/department/delmore?id={ids}", deptA + "," + deptB));
    }
}
