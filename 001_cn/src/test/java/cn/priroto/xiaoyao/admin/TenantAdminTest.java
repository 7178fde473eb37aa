/*
 * Runs one tenant record through save, paged list, listall, read, edit, its three HTML pages and
 * delete, finding its id by its unique name. The domain is the name with .example appended, so the
 * read-back check ties the row to this save.
 */
package cn.priroto.xiaoyao.admin;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class TenantAdminTest extends AdminTestSupport {

    @Test
    void tenantIsSavedListedReadEditedAndDeleted() throws Exception {
        String name = unique("tenant");
        ok(adminPost("/backstage/admin/tenant/save", "name", name, "status", "1", "domain", name + ".example"));
        String id = onlyId("/backstage/admin/tenant/list", "NAME", name);
        // listall returns every tenant unpaged, and the new one must be among them.
        ok(adminGet("/backstage/admin/tenant/listall")).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        ok(adminGet("/backstage/admin/tenant/getdata/{id}", id)).andExpect(jsonPath("$.data.domain").value(name + ".example"));
        ok(adminPost("/backstage/admin/tenant/edit", "id", id, "trade", "edited"));
        ok(adminGet("/backstage/admin/tenant/getdata/{id}", id)).andExpect(jsonPath("$.data.trade").value("edited"));
        page("/backstage/admin/tenantHtml/toList", "/backstage/system/tenant/list");
        page("/backstage/admin/tenantHtml/toSave", "/backstage/system/tenant/add");
        page("/backstage/admin/tenantHtml/toEdit/" + id, "/backstage/system/tenant/edit");
        // After delete the name search must come back empty.
        ok(adminGet("/backstage/admin/tenant/delmore?id={id}", id));
        assertThat(listIds("/backstage/admin/tenant/list", "NAME", name)).isEmpty();
    }
}
