/*
 * Walks a post record through save, paged list, read, edit, the by-department listing, its three
 * HTML pages and delete. The post sits inside a department created for it. Names come from unique
 * so reruns do not clash, and the id is found afterwards by searching the list for that name. The
 * department is deleted last, after the post that refers to it.
 */
package cn.priroto.xiaoyao.admin;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class PostAdminTest extends AdminTestSupport {

    @Test
    void postIsSavedListedReadEditedOfferedByDepartmentAndDeleted() throws Exception {
        String dept = createDept(unique("postdept"), "0");
        String name = unique("post");
        ok(adminPost("/backstage/admin/post/save", "postname", name, "postcode", name, "deptid", dept, "enabled", "1", "sorting", "1"));
        String id = onlyId("/backstage/admin/post/list", "POSTNAME", name);
        ok(adminGet("/backstage/admin/post/getdata/{id}", id)).andExpect(jsonPath("$.data.postcode").value(name));
        ok(adminPost("/backstage/admin/post/edit", "id", id, "postdesc", "edited"));
        ok(adminGet("/backstage/admin/post/getdata/{id}", id)).andExpect(jsonPath("$.data.postdesc").value("edited"));
        // The post must be offered under the department it was saved with.
        ok(adminGet("/backstage/admin/post/listpostbydept/{dept}", dept)).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        page("/backstage/admin/postHtml/toList", "/backstage/system/post/list");
        page("/backstage/admin/postHtml/toSave", "/backstage/system/post/add");
        page("/backstage/admin/postHtml/toEdit/" + id, "/backstage/system/post/edit");
        ok(adminGet("/backstage/admin/post/delmore?id={id}", id));
        // After delete the name search must come back empty.
        assertThat(listIds("/backstage/admin/post/list", "POSTNAME", name)).isEmpty();
        ok(adminGet("/backstage/admin/department/delmore?id={id}", dept));
    }
}
