/*
 * Reads and changes the task-children that a check makes in this test's store. It lists them by
 * package and by picture, with upload-time ordering. It marks one true or false and clears the
 * mark, lists the matches at 100 %, and reads one picture. A hand-made record then goes through
 * its crud round, read back through the getdata URL that carries the package suffix. check()
 * supplies the package id and the task-child ids.
 */
package cn.priroto.xiaoyao.ocr;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class OcrTaskchildPictureTest extends OcrTestSupport {

    private static final String CHILD = "/backstage/jifen/ocrtaskchildpicture";

    /**
     * The task-children of a check: listed, by package, compared with one of them in upload-time order, marked
     * true/false and cleared, the 100 % ones listed, read with their running task and picture, and a hand-made
     * one saved, edited and deleted.
     */
    @Test
    void taskChildrenAreListedComparedMarkedAndKept() throws Exception {
        Map<String, String> ids = check();
        String pack = ids.get("package");
        // Both lists answer the task-children of A2 and B, not that of A.
        ok(get(CHILD + "/listbypackageid/{p}", pack)).andExpect(jsonPath("$.data.records[*].id", containsInAnyOrder(ids.get("A2"), ids.get("B"))));
        ok(get(CHILD + "/listbypictureid/{p}/{id}", pack, ids.get("A"))).andExpect(jsonPath("$.data.records[*].id", containsInAnyOrder(ids.get("A2"), ids.get("B"))));
        // Ascending by upload time puts A2 (12:20) before B (12:30), and descending reverses them.
        ok(get(CHILD + "/listbypictureid/{p}/{id}?orderbyname=asc&orderbyvalue=fromuptime", pack, ids.get("A")))
                .andExpect(jsonPath("$.data.records[*].id", contains(ids.get("A2"), ids.get("B"))));
        ok(get(CHILD + "/listbypictureid/{p}/{id}?orderbyname=desc&orderbyvalue=fromuptime", pack, ids.get("A")))
                .andExpect(jsonPath("$.data.records[*].id", contains(ids.get("B"), ids.get("A2"))));

        String getdata = CHILD + "/getdata/{id}/" + pack;
        // A is marked 0 with a judgement text; the read then shows that text on its picture, with
        // a running task id beside it.
        ok(post(CHILD + "/ordertrueorfalse", "taskchildpictureids", ids.get("A"), "iztrueorfalse", "0", "judgeid", "0", "judgedesc", "copy", "packageid", pack));
        ok(get(getdata, ids.get("A"))).andExpect(jsonPath("$.data.iztrueorfalse").value(0))
                .andExpect(jsonPath("$.data.ocrPicture.judgedesc").value("copy")).andExpect(jsonPath("$.data.taskId").isNotEmpty());
        ok(post(CHILD + "/clearmark", "taskchildpictureid", ids.get("A"), "packageid", pack));
        ok(get(getdata, ids.get("A"))).andExpect(jsonPath("$.data.iztrueorfalse").doesNotExist());
        // markpoint answers the pair that scored 100, A and A2.
        ok(post(CHILD + "/markpoint", "packageid", pack)).andExpect(jsonPath("$.data[*].id", containsInAnyOrder(ids.get("A"), ids.get("A2"))));
        ok(get(CHILD + "/pictureinfo?id={id}", ids.get("B"))).andExpect(jsonPath("$.data.imgname").value("B"));

        // The record is found by SPECIFICATION, which is hand plus the store id. Its buessinessno
        // goes from first to second, and it points at B's picture in this package.
        crudReadBy(getdata, CHILD, "SPECIFICATION", "hand" + tenant, "buessinessno",
                "specification", "hand" + tenant, "tenantid", tenant, "packageid", pack, "pictureid", ids.get("pictureB"));

        page(CHILD + "Html/toList", "/backstage/jifen/ocrtaskchildpicture/list");
        page(CHILD + "Html/toSave", "/backstage/jifen/ocrtaskchildpicture/add");
        page(CHILD + "Html/toEdit/" + ids.get("A"), "/backstage/jifen/ocrtaskchildpicture/edit");
    }
}
