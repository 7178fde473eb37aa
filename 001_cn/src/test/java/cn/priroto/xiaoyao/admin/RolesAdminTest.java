/*
 * Covers the role endpoints: CRUD, the scope list, and grants of resources and departments through
 * saveactiongrant. It also covers how those grants affect a user who logs in with the role. The
 * second test shows that the menu follows the grant as it stood at login, so the user logs in
 * again after the grant changes. It also shows that a role still held by a user cannot be deleted
 * until that user is gone.
 */
package cn.priroto.xiaoyao.admin;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class RolesAdminTest extends AdminTestSupport {

    private static final String ROLES = "/backstage/admin/roles";

    @Test
    void roleIsSavedListedReadEditedGrantedAndDeleted() throws Exception {
        String dept = createDept(unique("roledept"), "0");
        String name = unique("role");
        // The third argument is read back below as the role's showleavel, 1.
        String id = createRole(name, dept, 1);
        ok(adminGet(ROLES + "/getdata/{id}", id)).andExpect(jsonPath("$.data.showleavel").value(1));
        ok(adminPost(ROLES + "/edit", "id", id, "roledesc", "edited"));
        ok(adminGet(ROLES + "/getdata/{id}", id)).andExpect(jsonPath("$.data.roledesc").value("edited"));
        // For admin the scope list is expected to include levels 0 to 5 and 9.
        ok(adminGet(ROLES + "/getRoleScop")).andExpect(jsonPath("$.data[*].id", hasItems(0, 1, 2, 3, 4, 5, 9)));
        // This endpoint answers with a bare array rather than the code/data wrapper, so its path
        // starts at $ and it is not wrapped in ok.
        adminGet(ROLES + "/listrolebydept/{dept}", dept).andExpect(jsonPath("$[*].id", hasItem(id)));
        // One call sets the role's resources to 1, 2 and 6 and its departments to dept, and raises
        // its scope to 9. The three reads after it check each of these.
        ok(adminGet(ROLES + "/saveactiongrant?rolesid={id}&resourceMethod=1,2,6&rolesDepts={dept}&showleavel=9", id, dept));
        ok(adminGet(ROLES + "/getrolesresource?roleid={id}", id)).andExpect(jsonPath("$.data[*].resourceid", containsInAnyOrder("1", "2", "6")));
        ok(adminGet(ROLES + "/getrolesdept?roleid={id}", id)).andExpect(jsonPath("$.data[*].deptid", hasItem(dept)));
        ok(adminGet(ROLES + "/getdata/{id}", id)).andExpect(jsonPath("$.data.showleavel").value(9));
        page("/backstage/admin/rolesHtml/showRoles", "/backstage/system/roles/list");
        page("/backstage/admin/rolesHtml/toSave", "/backstage/system/roles/add");
        page("/backstage/admin/rolesHtml/toEdit/" + id, "/backstage/system/roles/edit");
        page("/backstage/admin/rolesHtml/showactiongrant/" + id, "/backstage/system/roles/actoingrant");
        ok(adminGet(ROLES + "/delmore?id={id}", id));
        assertThat(listIds(ROLES + "/list", "ROLENAME", name)).isEmpty();
        ok(adminGet("/backstage/admin/department/delmore?id={id}", dept));
    }

    @Test
    void removingAGrantRemovesTheMenuFromTheUsersNextLogin() throws Exception {
        String dept = createDept(unique("grantdept"), "0");
        String role = createRole(unique("grantrole"), dept, 1);
        ok(adminGet(ROLES + "/saveactiongrant?rolesid={id}&resourceMethod=1,2,6&showleavel=1", role));
        String loginname = unique("grantuser");
        String user = createUser(loginname, dept, role);

        // The token taken here carries the menu of the grant as it stood at this login.
        String userToken = login(loginname, "Xy123456");
        ok(mockMvc.perform(get("/backstage/admin/user/rootnav").header("logintoken", userToken)))
                .andExpect(jsonPath("$..resourcename", hasItems("系统管理", "用户管理", "岗位管理")))
                .andExpect(jsonPath("$..resourcename", not(hasItem("角色管理"))));
        // With scope 1 this user is not offered level 5, which admin does get.
        ok(mockMvc.perform(get(ROLES + "/getRoleScop").header("logintoken", userToken))).andExpect(jsonPath("$.data[*].id", not(hasItem(5))));
        // Dropping resource 6 from the grant removes 岗位管理 from the menu, but only for a token
        // obtained after the change, hence the new login.
        ok(adminGet(ROLES + "/saveactiongrant?rolesid={id}&resourceMethod=1,2&showleavel=1", role));
        userToken = login(loginname, "Xy123456");
        ok(mockMvc.perform(get("/backstage/admin/user/rootnav").header("logintoken", userToken)))
                .andExpect(jsonPath("$..resourcename", hasItems("系统管理", "用户管理")))
                .andExpect(jsonPath("$..resourcename", not(hasItem("岗位管理"))));

        // Deleting a role that a user still holds is refused with a message about that user. The
        // same delete succeeds once the user has been deleted.
        adminGet(ROLES + "/delmore?id={id}", role).andExpect(jsonPath("$.code").value("ERROR"))
                .andExpect(jsonPath("$.message", containsString("的用户信息")));
        ok(adminGet("/backstage/admin/user/delmore?id={id}", user));
        ok(adminGet(ROLES + "/delmore?id={id}", role));
        // The department goes last because the user and the role refer to it.
        ok(adminGet("/backstage/admin/department/delmore?id={id}", dept));
    }
}
