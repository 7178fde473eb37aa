/*
 * Runs one full category cycle for each link category kind. Each CSV row gives the stype, the
 * view-name stem, the list page, the JSON list endpoint, the add page and the save endpoint. Every
 * run makes its own site, so totals and the "all" list only count that run's categories. The
 * private category helper saves bare categories for the bulk delete.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Link categories: the drop-down (STYPE 1), image (2) and text (3) kinds.
 */
class CmsLinkCateTest extends CmsTestSupport {

    /**
     * The display name is the view column, so each run is labelled combox, img or words.
     */
    @ParameterizedTest(name = "{1}")
    @CsvSource({
            "1, combox, showlinkcatecmobx, listlinkcatecombox, showScombox, saveScombox",
            "2, img, showlinkcateimg, listlinkcateimg, showSimg, saveimg",
            "3, words, showlinkcatewords, listlinkcatewords, showSwords, savewords"})
    void categoryIsAddedListedCheckedEditedAndDeleted(int stype, String view, String listPage, String list, String addPage, String save)
            throws Exception {
        Site site = newSite();
        String pagemake = unique("lc");
        ok(adminPost(CATE + "/" + save + "?cmsSitOtherid=" + site.otherid(), "slname", "分类" + pagemake, "pagemake", pagemake, "isvalid", "0",
                "ordernum", "1"));
        String id = read(ok(adminGet(CATE + "/" + list + "?cmsSitOtherid={o}&search_PAGEMAKE={q}", site.otherid(), search(pagemake, "equal")))
                .andExpect(jsonPath("$.data.records[*].text", contains("分类" + pagemake))), "$.data.records[0].id");
        // Appending "all" to the list endpoint gives a plain JSON array. At this point it holds
        // exactly the one category.
        adminGet(CATE + "/" + list + "all?cmsSitOtherid={o}", site.otherid()).andExpect(jsonPath("$[*].id", contains(id)));
        // A taken pagemake is answered with 已经存在！. Passing the owning category's id as linkcateid
        // makes the check refuse instead.
        ok(adminGet(CATE + "/havepagemake?cmsSitOtherid={o}&pagemake={p}", site.otherid(), pagemake)).andExpect(jsonPath("$.data").value("已经存在！"));
        refused(adminGet(CATE + "/havepagemake?cmsSitOtherid={o}&pagemake={p}&linkcateid={id}", site.otherid(), pagemake, id));

        // The edit sends no stype, and the list still reports the row's original stype. Setting
        // isvalid to 1 drops the category from the "all" list.
        ok(adminPost(CATE + "/editlinkcate?cmsSitOtherid=" + site.otherid(), "id", id, "slname", "改名", "isvalid", "1"));
        ok(adminGet(CATE + "/" + list + "?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.records[*].text", contains("改名")))
                .andExpect(jsonPath("$.data.records[*].stype", contains(stype)));
        adminGet(CATE + "/" + list + "all?cmsSitOtherid={o}", site.otherid()).andExpect(jsonPath("$[*].id", not(hasItem(id))));
        page(CATE + "/" + listPage + "?cmsSitOtherid={o}", "/backstage/cms/sitelinkcate/" + view + "list", site.otherid());
        page(CATE + "/" + addPage + "?cmsSitOtherid={o}", "/backstage/cms/sitelinkcate/" + view + "add", site.otherid());
        page(CATE + "/showElinkcate?cmsSitOtherid={o}&id={id}", "/backstage/cms/sitelinkcate/editelinkcate", site.otherid(), id);

        // The single delete, plus the bulk delete of the two helper categories, leaves a total of
        // 0.
        ok(adminGet(CATE + "/deloneSitelinkcate?cmsSitOtherid={o}&id={id}", site.otherid(), id));
        String a = category(site, save, list);
        String b = category(site, save, list);
        ok(adminGet(CATE + "/delmoreSitelinkcate?id={a},{b}", a, b));
        ok(adminGet(CATE + "/" + list + "?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.total").value(0));
        deleteSite(site);
    }

    /**
     * Saves a category with only slname and pagemake set. It reads the new id by an equal search,
     * without passing the response through ok.
     */
    private String category(Site site, String save, String list) throws Exception {
        String pagemake = unique("lc");
        ok(adminPost(CATE + "/" + save + "?cmsSitOtherid=" + site.otherid(), "slname", pagemake, "pagemake", pagemake));
        return read(adminGet(CATE + "/" + list + "?cmsSitOtherid={o}&search_PAGEMAKE={q}", site.otherid(), search(pagemake, "equal")),
                "$.data.records[0].id");
    }
}
