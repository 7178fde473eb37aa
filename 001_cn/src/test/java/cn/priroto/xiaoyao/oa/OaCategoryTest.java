/*
 * Takes one OA category through save, binding to a freshly deployed process definition, edit, its
 * three pages and delete. It reads the row back with getdata after each change.
 */
package cn.priroto.xiaoyao.oa;

import cn.priroto.flowable.BpmnDeploy;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class OaCategoryTest extends OaTestSupport {

    private static final String URL = "/backstage/oa/category";

    /** A category is saved, bound to a definition deployed here, keeps that binding through an edit, and is deleted. */
    @Test
    void categoryIsSavedBoundToItsDefinitionEditedAndDeleted() throws Exception {
        String name = unique("cat");
        String definitionId = BpmnDeploy.deploy(mockMvc, token, unique("catdef"));
        ok(adminPost(URL + "/save", "categoryname", name, "category", "test", "servicename", "taskchildPictureService",
                "haveuse", "1", "formno", "1"));
        // get(0) relies on the unique name matching only the row just saved, since the list is
        // searched with LIKE.
        String id = listIds(URL + "/list", "CATEGORYNAME", name).get(0);
        // Right after save, the row carries the admin as creator and has no definition bound yet.
        ok(adminGet(URL + "/getdata/{id}", id)).andExpect(jsonPath("$.data.createuser").value("admin"))
                .andExpect(jsonPath("$.data.processdefinitionid").doesNotExist());

        // /update names the row by categoryid, while /edit below names it by id.
        ok(adminPost(URL + "/update", "categoryid", id, "processdefinitionid", definitionId));
        ok(adminGet(URL + "/getdata/{id}", id)).andExpect(jsonPath("$.data.processdefinitionid").value(definitionId))
                .andExpect(jsonPath("$.data.updateuser").value("admin"));
        // This edit sends no processdefinitionid, and the next read shows that the binding
        // survives it.
        ok(adminPost(URL + "/edit", "id", id, "categoryname", name, "formdetail", "edited"));
        ok(adminGet(URL + "/getdata/{id}", id)).andExpect(jsonPath("$.data.formdetail").value("edited"))
                .andExpect(jsonPath("$.data.processdefinitionid").value(definitionId));

        // The page views sit under ocr/category, although their URLs sit under oa/category.
        page(URL + "Html/toList", "/backstage/oa/ocr/category/list");
        page(URL + "Html/toSave", "/backstage/oa/ocr/category/add");
        page(URL + "Html/toEdit/" + id, "/backstage/oa/ocr/category/edit");
        ok(adminGet(URL + "/delmore?id={id}", id));
        assertThat(listIds(URL + "/list", "CATEGORYNAME", name)).isEmpty();
    }
}
