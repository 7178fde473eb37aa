/*
 * Generates static pages from the default/default template set and reads the written files back
 * from the site folder. The first test makes one published and one unpublished article and a text
 * link category holding one link. It then renders the two backstage generation pages, runs
 * sithtmlandchannel, and checks the home, channel list and article pages. The second test puts
 * eleven published articles in one channel and checks that they split across index.html and
 * index_1.html. The third test renders the portal home (otherid 0) and checks its copies in the
 * front and web roots.
 */
package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.io.File;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Static-site generation from the shipped template set default/default: the home
 * page, the channel pages with their further pages, and the pages of the published articles.
 */
class CmsHtmlTest extends CmsHtmlSupport {

    @Test
    void theWholeSiteIsWrittenWithHomeChannelAndArticlePagesButNoUnpublishedArticle() throws Exception {
        Site site = newTemplateSite();
        String path = unique("news");
        String channel = newPageChannel(site, path);
        String shown = unique("已发布");
        String hidden = unique("未发布");
        // The published article gets ordernum 2 and the unpublished one ordernum 1.
        String shownPage = newArticle(site, channel, shown, "1", 2);
        String hiddenPage = newArticle(site, channel, hidden, "0", 1);
        String cate = unique("友情链接");
        // savewords makes a text-kind link category, and a link is saved under it. The home page
        // must then show the category as an h2 and the link as an anchor.
        ok(adminPost(CATE + "/savewords?cmsSitOtherid=" + site.otherid(), "slname", cate, "pagemake", cate, "isvalid", "0", "ordernum", "1"));
        // records[0] is this category, since the new site holds no other.
        String cateId = read(ok(adminGet(CATE + "/listlinkcatewords?cmsSitOtherid={o}", site.otherid())), "$.data.records[0].id");
        ok(adminPost(LINK + "/savewordslink?cmsSitOtherid=" + site.otherid(), "parentlinkid", cateId, "sname", "链接" + cate,
                "url", "http://example.com/", "isvalid", "0", "ordernum", "1"));

        page(HTML + "/sithtml?cmsSitOtherid={o}", "/backstage/cms/html/sithtml", site.otherid());
        page(HTML + "/channelhtml?cmsSitOtherid={o}", "/backstage/cms/html/channelhtml", site.otherid());
        // One call writes both the home page and the channel pages.
        ok(adminGet(HTML + "/sithtmlandchannel?cmsSitOtherid={o}", site.otherid()));

        File folder = siteFolder(site);
        String home = text(new File(folder, "index.html"));
        // Links on the home page are absolute, under /site/s<otherid>/. The unpublished title must
        // not appear anywhere on the page.
        assertThat(home).contains("站点" + site.otherid(), "版权" + site.otherid(), "href=\"/site/s" + site.otherid() + "/" + path + "/index.html\">频道" + path,
                "href=\"/site/s" + site.otherid() + "/" + path + "/" + shownPage + "\"", shown, "<h2>" + cate + "</h2>",
                "<a href=\"http://example.com/\">链接" + cate + "</a>").doesNotContain(hidden);
        assertThat(new File(folder, "resources/style.css")).isFile();
        // Besides the pages, generation leaves resources/style.css and a <otherid>.json file in
        // the site folder.
        assertThat(new File(folder, site.otherid() + ".json")).isFile();

        String list = text(new File(folder, path + "/index.html"));
        assertThat(list).contains("频道" + path + " - 站点" + site.otherid(), shownPage, shown).doesNotContain(hidden);
        // One published article fits on one page, so no index_1.html is written.
        assertThat(new File(folder, path + "/index_1.html")).doesNotExist();

        String article = text(new File(folder, path + "/" + shownPage));
        assertThat(article).contains("<title>" + shown + " - 站点", "<p>正文" + shown + "</p>", "首页</a> &gt; <a href=\"/site/s" + site.otherid() + "/" + path + "/index.html\">");
        // Only published articles get a page file.
        assertThat(new File(folder, path + "/" + hiddenPage)).doesNotExist();
        deleteSite(site);
    }

    @Test
    void aChannelWithMoreArticlesThanAPageGetsItsFurtherPages() throws Exception {
        Site site = newTemplateSite();
        String path = unique("list");
        String channel = newPageChannel(site, path);
        String prefix = unique("篇");
        // The trailing dash in each title keeps the checks exact. "-1-" does not occur inside
        // "-11-", whereas "x-1" would match "x-11".
        for (int i = 1; i <= 11; i++) {
            newArticle(site, channel, prefix + "-" + i + "-", "1", i);
        }

        // This renders only the one channel, with all of its pages.
        ok(adminGet(HTML + "/channelallhtml?cmsSitOtherid={o}&channelid={c}", site.otherid(), channel));

        File folder = new File(siteFolder(site), path);
        String first = text(new File(folder, "index.html"));
        // The first page shows 11 down to 2 and the second page shows only 1, so a page holds ten
        // articles and the lowest ordernum falls to page 2. Page links are relative: index_1.html
        // is labelled 2, and index.html is labelled 1.
        assertThat(first).contains(prefix + "-11-", prefix + "-2-", "href=\"index_1.html\">2</a>").doesNotContain(prefix + "-1-");
        String second = text(new File(folder, "index_1.html"));
        assertThat(second).contains(prefix + "-1-", "href=\"index.html\">1</a>").doesNotContain(prefix + "-2-");
        assertThat(new File(folder, "index_2.html")).doesNotExist();
        // Leaving out the index pages and the _m.html mobile pages leaves one page per article,
        // eleven in all.
        assertThat(folder.list((dir, name) -> !name.startsWith("index") && !name.endsWith("_m.html"))).hasSize(11);
        deleteSite(site);
    }

    @Test
    void thePortalHomePageIsAlsoCopiedToTheFrontAndWebRoots() throws Exception {
        // otherid 0 selects the portal site.
        ok(adminGet(HTML + "/sitindexhtml?cmsSitOtherid=0"));

        String home = text(new File(xiaoyaoConfig.getWeb().getFrontPath(), "site/portal/index.html"));
        assertThat(home).contains("<title>门户网站</title>", "/site/portal/resources/style.css");
        // The front root and the web root both receive an index.html equal to the portal home.
        assertThat(text(new File(xiaoyaoConfig.getWeb().getFrontPath(), "index.html"))).isEqualTo(home);
        assertThat(text(new File(xiaoyaoConfig.getWeb().getWebPath(), "index.html"))).isEqualTo(home);
        assertThat(new File(xiaoyaoConfig.getWeb().getFrontPath(), "site/portal/resources/style.css")).isFile();
    }
}
