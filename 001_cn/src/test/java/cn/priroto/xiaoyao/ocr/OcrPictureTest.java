/*
 * Drives the picture side of the OCR check inside this test's own store. It covers intake, the
 * list filters, createorder making a package, the order lists with per-pair scores, and closing an
 * order. Pictures A and A2 share one file and B differs. The images agree on exactly half their
 * pixels (top-left quarter white and bottom-right quarter black in both), and the expected scores
 * are 100.00 and 50.00. The last test sends requests without X-Tenant-Id and expects each one to
 * be refused.
 */
package cn.priroto.xiaoyao.ocr;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class OcrPictureTest extends OcrTestSupport {

    private static final String PICTURE = "/ocr/ocrPicture";

    /**
     * Pictures taken in are listed with their filters, the check makes a package of them (the week window named
     * after the week), their orders list with each compared picture's own score, and a closed order leaves the
     * open ones.
     */
    @Test
    void picturesAreTakenInListedCheckedAndTheirOrdersClosed() throws Exception {
        loadPictures();
        // All three loaded pictures carry projectIdName project, and these filters keep a total of
        // 3.
        ok(get(PICTURE + "/list?search_month=1&search_history=0&izproject=project")).andExpect(jsonPath("$.data.total").value(3));
        // The bounds 12:15 and 12:35 catch A2 (12:20) and B (12:30) but not A (12:10), using the
        // upload minutes that loadPictures gives.
        ok(get(PICTURE + "/list?izYear={y}", at(12, 15) + "," + at(12, 35)))
                .andExpect(jsonPath("$.data.records[*].imgname", containsInAnyOrder("A2", "B")));

        // The business number takes the store id as a suffix, so each run's number is distinct;
        // createorder answers no data.
        ok(get(PICTURE + "/createorder?search_month=21&search_history=0&buessinessno=no{t}", tenant)).andExpect(jsonPath("$.data").doesNotExist());
        // The package's pictureno counts all three pictures.
        ok(get("/ocr/ocrPackagetask/list")).andExpect(jsonPath("$.data.records[0].searchtimes").value("一周内"))
                .andExpect(jsonPath("$.data.records[0].pictureno").value(3));
        String open = PICTURE + "/listorder?izClose=1&tasktype=2";
        // A compared with its copy A2 must score 100.00, and A compared with B must score 50.00.
        ok(get(open)).andExpect(jsonPath("$.data[*].imgname", containsInAnyOrder("A", "B", "A2")))
                .andExpect(jsonPath("$.data[?(@.imgname == 'A')].listCom[?(@.imgname == 'A2')].result", contains("100.00")))
                .andExpect(jsonPath("$.data[?(@.imgname == 'A')].listCom[?(@.imgname == 'B')].result", contains("50.00")));

        // The filter answers a list, so the one id is taken with get(0).
        List<String> order = read(get(open), "$.data[?(@.imgname == 'A')].taskchildpictureid");
        // Closing A's order moves it from the izClose=1 list to the izClose=0 list, as the next
        // two reads check.
        ok(get(PICTURE + "/closeorder?orderid={id}", order.get(0)));
        ok(get(open)).andExpect(jsonPath("$.data[*].imgname", containsInAnyOrder("B", "A2")));
        ok(get(PICTURE + "/listorder?izClose=0&tasktype=2")).andExpect(jsonPath("$.data[*].imgname", contains("A")));
    }

    /** Two copies of one picture score 100 with each other and mark their task-children; another picture scores lower. */
    @Test
    void identicalPicturesAreFlaggedAt100AndADifferentOneScoresLower() throws Exception {
        Map<String, String> ids = check();
        String child = "/backstage/jifen/ocrtaskchildpicture/getdata/{id}/" + ids.get("package");
        // ocpictureid and pictureresult run in parallel, with A2 at 100.00 and B at 50.00;
        // havepoints 1 marks a match at 100.
        ok(get(child, ids.get("A"))).andExpect(jsonPath("$.data.havepoints").value(1))
                .andExpect(jsonPath("$.data.ocpictureid").value(ids.get("pictureA2") + "," + ids.get("pictureB")))
                .andExpect(jsonPath("$.data.pictureresult").value("100.00,50.00"));
        ok(get(child, ids.get("A2"))).andExpect(jsonPath("$.data.havepoints").value(1));
        // B matches nothing at 100, so havepoints is absent and each of its scores stays below
        // 100.
        ok(get(child, ids.get("B"))).andExpect(jsonPath("$.data.havepoints").doesNotExist());
        String scores = read(get(child, ids.get("B")), "$.data.pictureresult");
        for (String score : scores.split(",")) {
            assertThat(Double.parseDouble(score)).isLessThan(100);
        }
    }

    /** Every endpoint that asks for the store refuses a request without X-Tenant-Id, and takes no picture in. */
    @Test
    void requestsWithoutTheTenantHeaderAreRefused() throws Exception {
        // adminGet is used here instead of get, which is the helper that adds X-Tenant-Id.
        for (String url : List.of(PICTURE + "/list", PICTURE + "/createorder?search_month=1", PICTURE + "/listorder?izClose=1&tasktype=2",
                "/ocr/ocrPictureclass/rootList", "/ocr/ocrPicturetype/rootList", "/ocr/ocrPlan/listall", "/ocr/ocrarea/listall",
                "/ocr/ocrUpuser/listall", "/ocr/ocrUsersearch/list", "/ocr/ocrSearchmanager/query", "/ocr/ocrBooknote/query",
                "/ocr/ocrPackagetask/list", "/ocr/ocrConfiguration/getConfiguration", "/backstage/jifen/ocrtaskchildpicture/listbypackageid/1",
                "/backstage/jifen/ocrtaskchildpicture/listbypictureid/1/1")) {
            // Each refusal comes back with code ERROR and the fixed tenant message, so ok() is not
            // used.
            adminGet(url).andExpect(jsonPath("$.code").value("ERROR")).andExpect(jsonPath("$.message").value("租户主键不能为空"));
        }
        mockMvc.perform(MockMvcRequestBuilders.post(PICTURE + "/loadpicture").header("logintoken", token).contentType("application/json")
                        .content("{\"data\":[{\"imgName\":\"none\",\"categoryid\":1}]}"))
                .andExpect(jsonPath("$.code").value("ERROR")).andExpect(jsonPath("$.message").value("租户主键不能为空"));
    }

    /** "yyyy-MM-dd HH:mm:ss" of 2024-01-01 hour:minute here, the form /list's izYear bounds take. */
    private static String at(int hour, int minute) {
        // LocalDateTime.toString drops zero seconds, so the T is replaced by a space and :00 is
        // appended; hour 12, minute 15 ends in 12:15:00.
        return LocalDateTime.of(2024, 1, 1, hour, minute).toString().replace('T', ' ') + ":00";
    }
}
