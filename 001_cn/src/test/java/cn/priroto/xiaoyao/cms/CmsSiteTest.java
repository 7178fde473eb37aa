/*
 * Tests site management through the admin endpoints, using the CmsTestSupport helpers to create
 * sites, channels and articles. The long lifecycle test first creates a template folder on disk,
 * so the new site's template group can be listed. It then renames the site with a logo upload,
 * reads it back in several forms, renders its pages and deletes it. Other tests cover deleting
 * several sites at once, the source-path duplicate check, the cascading delete reached through the
 * URL the list page embeds, and the site JSON with a three-level channel tree.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Sites and the rules they rest on: a taken source path is refused, a site delete
 * removes its channels and articles.
 */
class CmsSiteTest extends CmsTestSupport {

    @Test
    void siteIsAddedListedGivenALogoReadTreedListedWithItsTemplatesShownAsJsonAndDeleted() throws Exception {
        String templets = unique("tg");
        // mkdirs returns true only when it creates the folder; the unique group name means it did
        // not exist yet. The folder "one" is what showtemplet must list, and what newSite sets as
        // the index template.
        assertThat(new File(uploaded("/upload/templet/" + templets), "one").mkdirs()).isTrue();
        Site site = newSite(templets);
        String name = "站点" + site.otherid();
        // The name holds the nanoTime otherid, so a like search matches this site only, and
        // contains requires exactly that one id.
        ok(adminGet(SIT + "/listSit?search_SNAME={q}", search(name, "like"))).andExpect(jsonPath("$.data.records[*].id", contains(site.id())));

        // The multipart edit sends the PNG as logofile together with the new name, so one request
        // both renames the site and stores the logo.
        ok(mockMvc.perform(upload(SIT + "/editSit", png("logofile")).param("id", site.id()).param("sname", name + "改")));
        String logo = read(ok(adminGet(SIT + "/getDate?cmsSitOtherid={o}", site.otherid()))
                .andExpect(jsonPath("$.data.sname").value(name + "改")), "$.data.logo");
        // The stored logo is a web path under the site's own folder, and uploaded() maps that path
        // to the file on disk.
        assertThat(logo).startsWith("/upload/sit/file/" + site.id() + "/logo/");
        assertThat(uploaded(logo)).isFile();

        // treesit returns a bare array, not the code/data wrapper, so it is not passed through ok.
        adminGet(SIT + "/treesit").andExpect(jsonPath("$[?(@.id == '" + site.otherid() + "')].name", contains(name + "改")));
        adminGet(SIT + "/showtemplet/{id}", site.id()).andExpect(jsonPath("$[*].id", contains("one")));
        ok(adminGet(SIT + "/showprojectsit/{dept}", site.otherid())).andExpect(jsonPath("$.data.sitname").value(name + "改"));
        ok(adminGet(SIT + "/showsitjson")).andExpect(jsonPath("$.data.sitname").isNotEmpty());
        page(SIT + "/toListSit", "/backstage/cms/sit/list");
        page(SIT + "/toSaveSit", "/backstage/cms/sit/add");
        page(SIT + "/toEditSit?cmsSitOtherid={o}", "/backstage/cms/sit/edit", site.otherid());
        page(SIT + "/showtreesit", "/backstage/cms/sit/treesitview");

        deleteSite(site);
        // After the delete, getDate still answers OK but with no data.
        ok(adminGet(SIT + "/getDate?cmsSitOtherid={o}", site.otherid())).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void severalSitesAreDeletedAtOnce() throws Exception {
        Site a = newSite();
        Site b = newSite();
        ok(adminGet(SIT + "/delmoreSit?id={a},{b}", a.id(), b.id()));
        // The filter matches either site's otherid, so an empty result shows both sites are gone
        // from the tree.
        adminGet(SIT + "/treesit").andExpect(jsonPath("$[?(@.id == '" + a.otherid() + "' || @.id == '" + b.otherid() + "')]").isEmpty());
    }

    @Test
    void aSourcePathTakenByAnotherSiteIsRefused() throws Exception {
        Site site = newSite();
        // This check reports OK with the duplicate message when the path is taken. ERROR means the
        // path is free: either another site has not taken it, or sitid names the site that owns it
        // and so is excluded.
        ok(adminGet(SIT + "/havesourcepath/{p}", "s" + site.otherid())).andExpect(jsonPath("$.data").value("HTML目录名称存在重复！"));
        refused(adminGet(SIT + "/havesourcepath/{p}?sitid={id}", "s" + site.otherid(), site.id()));
        refused(adminGet(SIT + "/havesourcepath/{p}", unique("free")));
        deleteSite(site);
    }

    @Test
    void deletingASiteFromItsListRemovesItsChannelsAndArticles() throws Exception {
        Site site = newSite();
        String channel = newChannel(site, "0", unique("c"));
        String info = newInfo(site, channel, unique("文章"));
        ok(adminGet(INFO + "/inforelease?id={id}", info));
        String list = adminGet(SIT + "/toListSit").andReturn().getResponse().getContentAsString();
        // The list page's script holds the delete URL as del: '...'. The test follows that URL, so
        // it exercises the endpoint the page really calls.
        Matcher del = Pattern.compile("del: '([^']+)'").matcher(list);
        assertThat(del.find()).isTrue();
        ok(adminGet(del.group(1) + "?id={id}", site.id()));
        // Deleting the site must also remove its channel and article: the channel's data is absent
        // and showinfo refuses the article.
        ok(adminGet(CHANNEL + "/getdata/{id}", channel)).andExpect(jsonPath("$.data").doesNotExist());
        refused(adminGet(INFO + "/showinfo/{id}", info));
        // The public searchinfo must still answer 200 after the articles it could return are
        // deleted.
        mockMvc.perform(get("/web/cms/info/searchinfo")).andExpect(status().isOk());
    }

    @Test
    void theSiteJsonListsTheNavigationChannelsWithTheirChildrenToAnyDepth() throws Exception {
        Site site = newSite();
        String top = newChannel(site, "0", unique("top"));
        String child = newChannel(site, top, unique("child"));
        newChannel(site, child, unique("grandchild"));
        ok(adminGet(SIT + "/showprojectsit/{dept}", site.otherid()))
                .andExpect(jsonPath("$.data.sitchannel[0].channelPageUrl", startsWith("/site/s" + site.otherid() + "/top")))
                .andExpect(jsonPath("$.data.sitchannel[0].childList[0].childList[*].channelName", hasItem(startsWith("频道grandchild"))));
        deleteSite(site);
    }
}
