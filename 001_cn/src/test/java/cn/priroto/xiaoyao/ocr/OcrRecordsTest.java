/*
 * Runs the plain OCR record endpoints through OcrTestSupport's crud round and page checks, all
 * inside this test's own store. Beyond the round, each test checks a rule of its own list. Types,
 * plans and areas list higher REORDER first, and classes list a parent before its child. Upload
 * users list in name order, saved searches list pinned first and then by REORDER, and a user keeps
 * one note. Configuration switches follow the user's search manager row. List searches name table
 * columns (TENANTID, tenant_id), while saves name form fields (tenantid, tenantId).
 */
package cn.priroto.xiaoyao.ocr;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.file.Files;
import java.util.List;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.endsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** The records the check keeps beside the pictures, each through its list, save, edit, get and delete and its pages. */
class OcrRecordsTest extends OcrTestSupport {

    @Test
    void pictureJobsAndNotesAreKept() throws Exception {
        // listField pictureid and listValue tenant match the pictureid saved with the row, so the
        // list finds this round's record, which crud asserts is the only one.
        crud("/backstage/jifen/ocrpicturejob", "pictureid", tenant, "jobnotes", "pictureid", tenant);
        crud("/backstage/jifen/ocrpicturenotes", "pictureid", tenant, "notes", "pictureid", tenant);
        // Each pages call opens the toList, toSave and toEdit/1 views.
        pages("/backstage/jifen/ocrpicturejobHtml", "/backstage/jifen/ocrpicturejob");
        pages("/backstage/jifen/ocrpicturenotesHtml", "/backstage/jifen/ocrpicturenotes");
    }

    /** Classes form a tree: a child names its parent (PID, 0 at the root); the store's list is ordered by REORDER. */
    @Test
    void pictureClassesFormATree() throws Exception {
        String base = "/ocr/ocrPictureclass";
        crud(base, "TENANTID", tenant, "classname", "tenantid", tenant, "pid", "0");
        ok(post(base + "/save", "tenantid", tenant, "pid", "0", "haschild", "1", "classname", "root", "reorder", "2"));
        // The crud round deleted its own row, so the root just saved is this store's one class.
        String root = ids(base + "/list", "TENANTID", tenant).get(0);
        ok(post(base + "/save", "tenantid", tenant, "pid", root, "haschild", "0", "classname", "leaf", "reorder", "1"));
        // pid comes back as a JSON number, hence the comparison as a Long with the root's id.
        ok(get(base + "/rootList")).andExpect(jsonPath("$.data[*].classname", contains("root", "leaf")))
                .andExpect(jsonPath("$.data[1].pid").value(Long.parseLong(root)));
        pages("/backstage/oa/ocrpictureclassHtml", "/backstage/oa/ocr/ocrpictureclass");
    }

    /** Types, plans and areas: the store's full list ordered by REORDER, and each record's round. */
    @Test
    void pictureTypesPlansAndAreasAreKept() throws Exception {
        crud("/ocr/ocrPicturetype", "TENANTID", tenant, "typename", "tenantid", tenant);
        crud("/ocr/ocrPlan", "TENANTID", tenant, "planname", "tenantid", tenant);
        crud("/ocr/ocrarea", "TENANTID", tenant, "cityname", "tenantid", tenant);
        // Each kind row holds the base path, the list endpoint and the name field; high (REORDER
        // 2) must list before low (REORDER 1).
        for (String[] kind : new String[][]{{"/ocr/ocrPicturetype", "/rootList", "typename"}, {"/ocr/ocrPlan", "/listall", "planname"},
                {"/ocr/ocrarea", "/listall", "cityname"}}) {
            ok(post(kind[0] + "/save", "tenantid", tenant, kind[2], "low", "reorder", "1"));
            ok(post(kind[0] + "/save", "tenantid", tenant, kind[2], "high", "reorder", "2"));
            ok(get(kind[0] + kind[1])).andExpect(jsonPath("$.data[*]." + kind[2], contains("high", "low")));
        }
        pages("/backstage/oa/ocrpicturetypeHtml", "/backstage/oa/ocr/ocrpicturetype");
        pages("/backstage/oa/ocrplanHtml", "/backstage/oa/ocr/ocrplan");
        pages("/backstage/oa/ocrareaHtml", "/backstage/oa/ocr/ocrarea");
    }

    /** Upload users: the store's full list is in GBK (pinyin) order, 李 (li) before 张 (zhang). */
    @Test
    void uploadUsersAreKept() throws Exception {
        // Upload users are found by the tenant_id column but saved with a tenantId field.
        crud("/ocr/ocrUpuser", "tenant_id", tenant, "upname", "tenantId", tenant);
        ok(post("/ocr/ocrUpuser/save", "tenantId", tenant, "upname", "张"));
        ok(post("/ocr/ocrUpuser/save", "tenantId", tenant, "upname", "李"));
        // 李 is saved after 张 yet lists first, so the order follows the name, not insertion.
        ok(get("/ocr/ocrUpuser/listall")).andExpect(jsonPath("$.data[*].upname", contains("李", "张")));
    }

    /** Saved searches with their conditions: listed pinned first, then by REORDER; edited, reordered, pinned, unpinned, deleted. */
    @Test
    void userSearchesAreKeptWithTheirConditions() throws Exception {
        String base = "/ocr/ocrUsersearch";
        ok(postJson(base + "/add", "{\"searchname\":\"first\",\"ocrUsersearchchildList\":[{\"searchfield\":\"izYear\",\"searchtype\":\"between\",\"searchvalue\":\"y\"}]}"));
        ok(postJson(base + "/add", "{\"searchname\":\"second\"}"));
        // With neither search pinned, the later add lists first, and first's condition comes back
        // in ocrUsersearchchildList.
        ok(get(base + "/list")).andExpect(jsonPath("$.data.records[*].searchname", contains("second", "first")))
                .andExpect(jsonPath("$.data.records[1].ocrUsersearchchildList[0].searchfield").value("izYear"));
        List<String> ids = read(get(base + "/list"), "$.data.records[*].id");
        // Index 1 is first, by the order just checked; String.valueOf covers an id that is read as
        // a number.
        String first = String.valueOf(ids.get(1));
        // collect pins first above second.
        ok(get(base + "/collect?searchid={id}", first));
        ok(get(base + "/list")).andExpect(jsonPath("$.data.records[*].searchname", contains("first", "second")));
        // After collectreset unpins it, REORDER 99 alone keeps first on top, and iztop is back to
        // 0.
        ok(get(base + "/collectreset?searchid={id}", first));
        ok(get(base + "/reorder?searchid={id}&reorder=99", first));
        ok(get(base + "/list")).andExpect(jsonPath("$.data.records[*].searchname", contains("first", "second")))
                .andExpect(jsonPath("$.data.records[0].iztop").value(0));
        // The edit replaces the conditions so that only izPlan remains, and the REORDER set
        // earlier survives it.
        ok(postJson(base + "/edit", "{\"id\":\"" + first + "\",\"searchname\":\"edited\",\"ocrUsersearchchildList\":[{\"searchfield\":\"izPlan\",\"searchvalue\":\"p\"}]}"));
        ok(get(base + "/queryById?id={id}", first)).andExpect(jsonPath("$.data.searchname").value("edited"))
                .andExpect(jsonPath("$.data.reorder").value(99)).andExpect(jsonPath("$.data.ocrUsersearchchildList[*].searchfield", contains("izPlan")));
        // deleteBatch takes the ids comma separated, after which the store has no searches.
        ok(get(base + "/deleteBatch?ids={a},{b}", ids.get(0), ids.get(1)));
        ok(get(base + "/list")).andExpect(jsonPath("$.data.total").value(0));
    }

    /** A user's one note in the store: added, then replaced. */
    @Test
    void bookNoteIsKeptOnePerUser() throws Exception {
        // The add sends no id; the second add replaces the same row, as the unchanged id shows.
        ok(post("/ocr/ocrBooknote/add", "notecontent", "first"));
        String id = read(ok(get("/ocr/ocrBooknote/query")).andExpect(jsonPath("$.data.notecontent").value("first")), "$.data.id").toString();
        ok(post("/ocr/ocrBooknote/add", "notecontent", "second"));
        ok(get("/ocr/ocrBooknote/query")).andExpect(jsonPath("$.data.notecontent").value("second")).andExpect(jsonPath("$.data.id").value(id));
    }

    /** Packages list per store (a check makes them: OcrPictureTest); a reference picture is uploaded, other files refused. */
    @Test
    void packageTasksListAndTakeAReferencePicture() throws Exception {
        // A new store has no packages, because only a check makes them.
        ok(get("/ocr/ocrPackagetask/list")).andExpect(jsonPath("$.data.total").value(0));
        // The file name carries the store id, so separate runs do not share a file.
        byte[] png = Files.readAllBytes(png("ref" + tenant + ".png", true).toPath());
        // The upload answers a stored name ending in _c.png.
        ok(mockMvc.perform(multipart("/ocr/ocrPackagetask/upload").file(new MockMultipartFile("file", "ref.png", "image/png", png))
                .header("logintoken", token))).andExpect(jsonPath("$.data", endsWith("_c.png")));
        // The same bytes sent as text/plain with a .txt name are refused with a message, so ok()
        // is not used.
        mockMvc.perform(multipart("/ocr/ocrPackagetask/upload").file(new MockMultipartFile("file", "ref.txt", "text/plain", png))
                .header("logintoken", token)).andExpect(jsonPath("$.message").value("不支持的文件类型."));
    }

    /**
     * The configuration row is edited and read; getConfiguration hands it on through the user's search manager row
     * (one per user and store, replaced on add): the switches that row does not list are off.
     */
    @Test
    void configurationIsEditedAndHandedOnThroughTheSearchManager() throws Exception {
        String base = "/ocr/ocrConfiguration";
        // One configuration row with id 1 is seen even in this new store, so edits here reach a
        // shared row.
        ok(get(base + "/list")).andExpect(jsonPath("$.data.total").value(1));
        ok(post(base + "/edit", "id", "1", "similaritystart", "10"));
        ok(get(base + "/getdata")).andExpect(jsonPath("$.data.similaritystart").value(10));
        // similaritystart is set back to 0 so the shared row is not left at 10.
        ok(post(base + "/edit", "id", "1", "similaritystart", "0"));
        // With no search manager row yet, izyear and izsimilarity come back Y.
        ok(get(base + "/getConfiguration")).andExpect(jsonPath("$.data.izyear").value("Y")).andExpect(jsonPath("$.data.izsimilarity").value("Y"));

        ok(postJson("/ocr/ocrSearchmanager/add", "{\"searchcount\":\"izshow\"}"));
        // The second add replaces the first, so query shows only the later list.
        ok(postJson("/ocr/ocrSearchmanager/add", "{\"searchcount\":\"izshow,izyear\"}"));
        ok(get("/ocr/ocrSearchmanager/query")).andExpect(jsonPath("$.data.searchcount").value("izshow,izyear"));
        // Switches named in searchcount come back Y, and unnamed ones such as izsimilarity and
        // izplan come back N.
        ok(get(base + "/getConfiguration")).andExpect(jsonPath("$.data.izshow").value("Y")).andExpect(jsonPath("$.data.izyear").value("Y"))
                .andExpect(jsonPath("$.data.izsimilarity").value("N")).andExpect(jsonPath("$.data.izplan").value("N"));
        page("/backstage/oa/ocrconfigurationHtml/toList", "/backstage/oa/ocr/ocrconfiguration/list");
    }

    /** A record's list, add and edit pages. */
    private void pages(String html, String views) throws Exception {
        page(html + "/toList", views + "/list");
        page(html + "/toSave", views + "/add");
        page(html + "/toEdit/1", views + "/edit");
    }
}
