/*
 * Exercises the department admin endpoints through AdminTestSupport. One test creates a department
 * and a child under it, reads, edits and renders it, checks the js-tree views, and deletes the
 * parent, which removes the child as well. The other test shows that deletion is refused while a
 * user, and then a role, still belongs to the department, and that it succeeds once both are gone.
 */
package cn.priroto.xiaoyao.admin;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class DepartmentAdminTest extends AdminTestSupport {

    private static final String DEPT = "/backstage/admin/department";

    @Test
    void departmentIsSavedListedReadEditedShownInTheTreesAndDeletedWithItsChildren() throws Exception {
        String name = unique("dept");
        String id = createDept(name, "0");
        String child = createDept(name + "child", id);
        // The child's parentid and departroot both equal the parent's id, returned as a number,
        // hence parseLong.
        ok(adminGet(DEPT + "/getdata/{id}", child)).andExpect(jsonPath("$.data.parentid").value(Long.parseLong(id)))
                .andExpect(jsonPath("$.data.departroot").value(Long.parseLong(id)));
        ok(adminPost(DEPT + "/edit", "id", id, "departdesc", "edited"));
        ok(adminGet(DEPT + "/getdata/{id}", id)).andExpect(jsonPath("$.data.departdesc").value("edited"));
        adminGet(DEPT + "/showDeptJsTree").andExpect(jsonPath("$[*].id", hasItems(id, child)));
        adminGet(DEPT + "/showDeptJsTreeByDeptid?deptid={id}&showchild=true", id).andExpect(jsonPath("$[*].id", hasItems(id, child)));
        // With showchild=false the tree under deptid lists the child but not the department
        // itself.
        adminGet(DEPT + "/showDeptJsTreeByDeptid?deptid={id}&showchild=false", id)
                .andExpect(jsonPath("$[*].id", hasItem(child))).andExpect(jsonPath("$[*].id", not(hasItem(id))));
        page("/backstage/admin/departmentHtml/showDepartment", "/backstage/system/department/list");
        page("/backstage/admin/departmentHtml/toSave", "/backstage/system/department/add");
        page("/backstage/admin/departmentHtml/toEdit/" + id, "/backstage/system/department/edit");
        // Deleting only the parent id leaves neither row: both getdata calls below answer ERROR.
        ok(adminGet(DEPT + "/delmore?id={id}", id));
        assertThat(listIds(DEPT + "/list", "DEPARTNAME", name)).isEmpty();
        adminGet(DEPT + "/getdata/{id}", id).andExpect(jsonPath("$.code").value("ERROR"));
        adminGet(DEPT + "/getdata/{id}", child).andExpect(jsonPath("$.code").value("ERROR"));
    }

    /**
     * Each refusal is told apart by its message, which names the user rows or the role rows that
     * still point at the department.
     */
    @Test
    void deleteIsRefusedWhileAUserOrARoleUsesTheDepartment() throws Exception {
        String name = unique("useddept");
        String dept = createDept(name, "0");
        String user = createUser(unique("deptuser"), dept, null);
        adminGet(DEPT + "/delmore?id={id}", dept).andExpect(jsonPath("$.code").value("ERROR"))
                .andExpect(jsonPath("$.message", containsString("的用户信息")));
        // The user is deleted before the role is created, so the second refusal comes from the
        // role alone.
        ok(adminGet("/backstage/admin/user/delmore?id={id}", user));
        String role = createRole(unique("deptrole"), dept, 1);
        adminGet(DEPT + "/delmore?id={id}", dept).andExpect(jsonPath("$.code").value("ERROR"))
                .andExpect(jsonPath("$.message", containsString("的角色信息")));
        ok(adminGet("/backstage/admin/roles/delmore?id={id}", role));
        ok(adminGet(DEPT + "/delmore?id={id}", dept));
        assertThat(listIds(DEPT + "/list", "DEPARTNAME", name)).isEmpty();
    }
}
