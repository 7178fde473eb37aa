/*
 * Drives the article endpoints under INFO through MockMvc. The first test creates an article with
 * two images, a video, one anchor and two dictionary links, reads it back, edits it, renders every
 * backstage article page, then deletes articles one at a time and in bulk. The second test uploads
 * a video for the editor. The third moves two articles to another channel and switches the top,
 * hot and publish flags on and off. Each test builds its own site with newSite and removes it with
 * deleteSite, and unique titles keep runs apart.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

/**
 * Articles: add, edit, delete, the pages, the video upload, and the rules of moving
 * and of the top, hot and publish states.
 */
class CmsArticleTest extends CmsTestSupport {

    @Test
    void articleIsAddedWithContentFilesAnchorsAndDictionaryLinksListedShownEditedAndDeleted() throws Exception {
        Site site = newSite();
        String channel = newChannel(site, "0", unique("c"));
        String title = unique("文章");
        // Two nanoTime readings serve as dictionary ids. Both go out in one repeated infoFangwu
        // parameter, and both must come back later, in either order.
        String dict1 = String.valueOf(System.nanoTime());
        String dict2 = String.valueOf(System.nanoTime());
        // One multipart request carries three files: imagefile, imageindexfile and videofile. The
        // extend_title, extend_content and extend_seno parameters form a single anchor.
        ok(mockMvc.perform(upload(INFO + "/saveSiteinfo?cmsSitOtherid=" + site.otherid(), png("imagefile"), png("imageindexfile"), mp4("videofile"))
                .param("title", title).param("channelid", channel).param("content", "<p>正文一</p>").param("stat", "0")
                .param("extend_title", "锚点").param("extend_content", "锚点内容").param("extend_seno", "1").param("filepath", "/a.png")
                .param("infoFangwu", dict1, dict2)));
        // The title comes from unique, so looking the article up by title yields this article.
        String id = onlyInfo(site, title);
        // The checks cover the channel, the one anchor, both dictionary ids and the video and
        // index image paths. The main image path is then read out so the file behind it can be
        // checked.
        String image = read(ok(adminGet(INFO + "/showinfo/{id}", id)).andExpect(jsonPath("$.data.channel.id").value(channel))
                .andExpect(jsonPath("$.data.siteinfoextendList[*].title", contains("锚点")))
                .andExpect(jsonPath("$.data.infodistionaryList[*].distionaryid", containsInAnyOrder(dict1, dict2)))
                .andExpect(jsonPath("$.data.video").isNotEmpty()).andExpect(jsonPath("$.data.imageindex").isNotEmpty()), "$.data.image");
        assertThat(uploaded(image)).isFile();
        // The edit form is expected to receive the stored anchor and both dictionary rows as
        // request attributes.
        page(INFO + "/toEditSiteinfo?cmsSitOtherid={o}&id={id}", "/backstage/cms/siteinfo/edit", site.otherid(), id)
                .andExpect(request().attribute("siteinfoextendlist", hasSize(1))).andExpect(request().attribute("infodistionaryList", hasSize(2)));

        // The edit sends a new anchor and only dict1. The read that follows shows the old anchor
        // and dict2 are gone, so edit replaces these lists rather than adding to them.
        ok(adminPost(INFO + "/editSiteinfo", "id", id, "title", title + "改", "channelid", channel, "content", "<p>正文二</p>", "stat", "0",
                "extend_title", "新锚点", "extend_content", "", "extend_seno", "2", "filepath", "", "infoFangwu", dict1));
        ok(adminGet(INFO + "/showinfo/{id}", id)).andExpect(jsonPath("$.data.title").value(title + "改"))
                .andExpect(jsonPath("$.data.siteinfoextendList[*].title", contains("新锚点"))).andExpect(jsonPath("$.data.infodistionaryList", hasSize(1)));

        // Each page call pairs a URL with the view name that URL is expected to render.
        page(INFO + "/toListSiteinfo?cmsSitOtherid={o}", "/backstage/cms/siteinfo/list", site.otherid());
        page(INFO + "/toSaveSiteinfo?cmsSitOtherid={o}&channelid={c}&managerinfo=1", "/backstage/cms/siteinfo/add", site.otherid(), channel);
        page(INFO + "/fastSiteinfo?cmsSitOtherid={o}", "/backstage/cms/siteinfo/addfast", site.otherid());
        page(INFO + "/toManagerSiteinfo?cmsSitOtherid={o}", "/backstage/cms/siteinfo/managerinfo", site.otherid());
        page(INFO + "/managerlist/104/{c}?cmsSitOtherid={o}", "/backstage/cms/siteinfo/managerlist", channel, site.otherid());
        page(INFO + "/informove?cmsSitOtherid={o}&infoids={id}", "/backstage/cms/siteinfo/informove", site.otherid(), id);
        page(INFO + "/infoshowword", "/backstage/cms/siteinfo/addword");
        page(INFO + "/uploadVideo?cmsSitOtherid={o}", "/backstage/cms/siteinfo/uploadVideo", site.otherid());

        // After the single delete, the same showinfo read goes through refused instead of ok.
        ok(adminGet(INFO + "/deloneSiteinfo?id={id}", id));
        refused(adminGet(INFO + "/showinfo/{id}", id));
        String a = newInfo(site, channel, unique("甲"));
        String b = newInfo(site, channel, unique("乙"));
        // Several ids go into one id parameter, joined by commas.
        ok(adminGet(INFO + "/delmoreSiteinfo?id={a},{b}", a, b));
        // A total of 0 shows that the site holds no articles. The first article, a and b are all
        // gone.
        ok(adminGet(INFO + "/listSiteinfo?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data.total").value(0));
        deleteSite(site);
    }

    @Test
    void aVideoIsUploadedForTheEditor() throws Exception {
        Site site = newSite();
        String url = read(ok(mockMvc.perform(upload(INFO + "/saveuploadVideo?cmsSitOtherid=" + site.otherid(), mp4("videofile")))), "$.data");
        // The stored path is built from the site's id, not its otherid, and keeps the .mp4
        // extension.
        assertThat(url).startsWith("/upload/sit/file/" + site.id() + "/video/").endsWith(".mp4");
        assertThat(uploaded(url)).isFile();
        deleteSite(site);
    }

    @Test
    void articlesMoveToAnotherChannelAndAreToppedMadeHotPublishedAndBackAgain() throws Exception {
        Site site = newSite();
        String from = newChannel(site, "0", unique("from"));
        String to = newChannel(site, "0", unique("to"));
        String a = newInfo(site, from, unique("甲"));
        String b = newInfo(site, from, unique("乙"));
        // One request names the target channel and a comma-joined list of articles, and both
        // articles are then checked for the new channelid.
        ok(adminGet(INFO + "/informovesave?channelid={c}&infoids={a},{b}", to, a, b));
        for (String id : List.of(a, b)) {
            ok(adminGet(INFO + "/showinfo/{id}", id)).andExpect(jsonPath("$.data.channelid").value(to));
        }

        // Each flag is set and then cleared. The second check of each pair shows that the clear
        // works from the set state. The JSON shows the flags as the texts 是 and 否.
        state(a, "infotop", "istop", "是");
        state(a, "infotopcacel", "istop", "否");
        state(a, "infohot", "ishot", "是");
        state(a, "infohotcacel", "ishot", "否");
        state(a, "inforelease", "stat", "是");
        state(a, "inforeleasecacel", "stat", "否");
        deleteSite(site);
    }

    /**
     * Sends one flag action for the article, then reads the article and compares the given field
     * with the expected shown text.
     */
    private void state(String id, String action, String field, String shown) throws Exception {
        ok(adminGet(INFO + "/" + action + "?id={id}", id));
        ok(adminGet(INFO + "/showinfo/{id}", id)).andExpect(jsonPath("$.data." + field).value(shown));
    }
}
