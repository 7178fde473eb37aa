/*
 * Runs one full link cycle for each link kind. Each CSV row names the endpoints and views for that
 * stype. Only the image kind (2) attaches a picture, both on save and on edit, through withImage.
 * After each edit, the stored stype must be unchanged. The private link helper saves bare links
 * for the bulk delete.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Links: drop-down (STYPE 1), image (2) and text (3) links of a site.
 */
class CmsLinkTest extends CmsTestSupport {

    @ParameterizedTest(name = "{1}")
    @CsvSource({
            "1, combox, showlinkcmobx, listlinkcombox, showScomboxlink, saveScomboxlink, showEcomboxlink, editSitelink",
            "2, img, showlinkimg, listlinkimg, showSimglink, saveimglink, showEimglink, editimglink",
            "3, words, showlinkwords, listlinkwords, showSwordslink, savewordslink, showEwordslink, editSitelink"})
    void linkIsAddedListedCheckedEditedAndDeleted(int stype, String view, String listPage, String list, String addPage, String save,
                                                  String editPage, String edit) throws Exception {
        Site site = newSite();
        String pagemake = unique("lk");
        // The request is a multipart upload even when no file is attached. cmsSitOtherid travels
        // as a form parameter.
        ok(mockMvc.perform(withImage(stype, upload(LINK + "/" + save)).param("cmsSitOtherid", site.otherid())
                .param("sname", "链接" + pagemake).param("url", "http://example.com/").param("pagemake", pagemake).param("isvalid", "0").param("ordernum", "1")));
        String id = read(ok(adminGet(LINK + "/" + list + "?cmsSitOtherid={o}&search_PAGEMAKE={q}", site.otherid(), search(pagemake, "equal")))
                .andExpect(jsonPath("$.data.records[*].stype", contains(stype))), "$.data.records[0].id");
        // Only for the image kind is the stored image path checked to name a real file.
        if (stype == 2) {
            assertThat(uploaded(read(adminGet(LINK + "/" + list + "?cmsSitOtherid={o}", site.otherid()), "$.data.records[0].image"))).isFile();
        }
        // A taken pagemake is answered with 已经存在！. Passing the link's own id as linkid makes the
        // check refuse instead.
        ok(adminGet(LINK + "/havepagemake?cmsSitOtherid={o}&pagemake={p}", site.otherid(), pagemake)).andExpect(jsonPath("$.data").value("已经存在！"));
        refused(adminGet(LINK + "/havepagemake?cmsSitOtherid={o}&pagemake={p}&linkid={id}", site.otherid(), pagemake, id));

        // The edit sends stype 9, yet the next check still expects the original stype, so edit
        // does not take stype from the form.
        ok(mockMvc.perform(withImage(stype, upload(LINK + "/" + edit)).param("id", id).param("sname", "改名").param("stype", "9")));
        ok(adminGet(LINK + "/" + list + "?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.records[*].sname", contains("改名")))
                .andExpect(jsonPath("$.data.records[*].stype", contains(stype)));
        page(LINK + "/" + listPage + "?cmsSitOtherid={o}", "/backstage/cms/sitelink/" + view + "list", site.otherid());
        page(LINK + "/" + addPage + "?cmsSitOtherid={o}", "/backstage/cms/sitelink/" + view + "add", site.otherid());
        page(LINK + "/" + editPage + "?cmsSitOtherid={o}&id={id}", "/backstage/cms/sitelink/" + view + "edit", site.otherid(), id);

        ok(adminGet(LINK + "/deloneSitelink?id={id}", id));
        String a = link(site, save, list);
        String b = link(site, save, list);
        ok(adminGet(LINK + "/delmoreSitelink?id={a},{b}", a, b));
        ok(adminGet(LINK + "/" + list + "?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.total").value(0));
        deleteSite(site);
    }

    /**
     * Adds a PNG part named file only for stype 2. Any other stype returns the builder unchanged.
     */
    private MockMultipartHttpServletRequestBuilder withImage(int stype, MockMultipartHttpServletRequestBuilder request) throws Exception {
        return stype == 2 ? request.file(png("file")) : request;
    }

    /**
     * Saves a link with only sname and pagemake, even for the image kind, and reads its id by an
     * equal search.
     */
    private String link(Site site, String save, String list) throws Exception {
        String pagemake = unique("lk");
        ok(mockMvc.perform(upload(LINK + "/" + save).param("cmsSitOtherid", site.otherid()).param("sname", pagemake).param("pagemake", pagemake)));
        return read(adminGet(LINK + "/" + list + "?cmsSitOtherid={o}&search_PAGEMAKE={q}", site.otherid(), search(pagemake, "equal")),
                "$.data.records[0].id");
    }
}
