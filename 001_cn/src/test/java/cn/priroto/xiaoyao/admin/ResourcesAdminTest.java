/*
 * Checks the resource (menu) endpoints with unique names, finding each saved id by name. A page
 * saved under parent 1 must appear in the admin's rootnav menu until it is deleted. Deleting a
 * group saved with resourcetype 0 and parent 0 must remove the pages saved beneath it as well.
 */
package cn.priroto.xiaoyao.admin;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ResourcesAdminTest extends AdminTestSupport {

    @Test
    void menuIsSavedListedReadEditedShownInTheMenuAndDeleted() throws Exception {
        String name = unique("menu");
        // rparentid and rootid 1 attach the page beneath resource 1, and resource points at a page
        // path that is rendered elsewhere in these tests.
        ok(adminPost("/backstage/admin/resources/save", "resourcename", name, "rparentid", "1", "rootid", "1", "resourcetype", "1",
                "prioritype", "99", "resource", "/backstage/admin/postHtml/toList", "enabled", "1", "othershow", "0"));
        String id = onlyId("/backstage/admin/resources/list", "RESOURCENAME", name);
        ok(adminGet("/backstage/admin/resources/getdata/{id}", id)).andExpect(jsonPath("$.data.rparentid").value("1"));
        ok(adminPost("/backstage/admin/resources/edit", "id", id, "resourcedesc", "edited"));
        ok(adminGet("/backstage/admin/resources/getdata/{id}", id)).andExpect(jsonPath("$.data.resourcedesc").value("edited"));
        // $.. searches at every depth, so the name is found wherever rootnav nests it.
        ok(adminGet("/backstage/admin/user/rootnav")).andExpect(jsonPath("$..resourcename", hasItem(name)));
        page("/backstage/admin/resourcesHtml/toList", "/backstage/admin/resources/list");
        page("/backstage/admin/resourcesHtml/toSave", "/backstage/admin/resources/add");
        page("/backstage/admin/resourcesHtml/toEdit/" + id, "/backstage/admin/resources/edit");
        ok(adminGet("/backstage/admin/resources/delmore?id={id}", id));
        assertThat(listIds("/backstage/admin/resources/list", "RESOURCENAME", name)).isEmpty();
        ok(adminGet("/backstage/admin/user/rootnav")).andExpect(jsonPath("$..resourcename", not(hasItem(name))));
    }

    @Test
    void deletingAGroupDeletesThePagesUnderIt() throws Exception {
        String group = unique("group");
        ok(adminPost("/backstage/admin/resources/save", "resourcename", group, "rparentid", "0", "resourcetype", "0", "enabled", "1", "othershow", "0"));
        String groupId = onlyId("/backstage/admin/resources/list", "RESOURCENAME", group);
        // Two pages, group+a and group+b, are saved with the group's id as both parent and root.
        for (String page : new String[]{"a", "b"}) {
            ok(adminPost("/backstage/admin/resources/save", "resourcename", group + page, "rparentid", groupId, "rootid", groupId, "resourcetype", "1",
                    "resource", "/backstage/admin/postHtml/toList", "enabled", "1", "othershow", "0"));
        }
        ok(adminGet("/backstage/admin/resources/delmore?id={id}", groupId));
        // A search on the group name also matches names that contain it, so this empty result
        // covers the group and both of its pages.
        assertThat(listIds("/backstage/admin/resources/list", "RESOURCENAME", group)).isEmpty();
        ok(adminGet("/backstage/admin/user/rootnav")).andExpect(jsonPath("$..resourcename", not(hasItem(group + "a"))));
    }
}
