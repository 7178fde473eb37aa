package cn.priroto.xiaoyao.cms;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Steps of the static-site tests: a site on the shipped template set default/default, its channels
 * and articles made through the endpoints, and the generated files under xiaoyao.web.front-path.
 */
abstract class CmsHtmlSupport extends CmsTestSupport {

    static final String HTML = "/backstage/cms/sitehtml";

    /** A new site on the template set default/default (the seed site's). */
    Site newTemplateSite() throws Exception {
        String otherid = String.valueOf(System.nanoTime());
        ok(adminPost(SIT + "/saveSit", "sname", "站点" + otherid, "otherid", otherid, "sourcepath", "s" + otherid, "copyright", "版权" + otherid,
                "templetfilename", "default", "indextemplet", "default", "parentid", "0", "isvalid", "0", "ordernum", "1"));
        return new Site(read(ok(adminGet(SIT + "/getDate?cmsSitOtherid={o}", otherid)), "$.data.id"), otherid);
    }

    /** A valid top-level navigation channel, as the channel form sends it; its folder is channelpath. */
    String newPageChannel(Site site, String channelpath) throws Exception {
        ok(adminPost(CHANNEL + "/saveSitchannel/" + site.id(), "sitid", site.id(), "parentid", "0", "cname", "频道" + channelpath,
                "channelpath", channelpath, "isvalid", "0", "isnavigation", "1", "showchild", "1", "ordernum", "1"));
        List<String> ids = read(ok(adminGet(CHANNEL + "/listSitchannel/{o}?search_CHANNELPATH={q}", site.otherid(), search(channelpath, "equal"))),
                "$.data.records[*].id");
        return ids.get(0);
    }

    /** An article with stat "1" (published) or "0"; returns the name of its page, HTMLINDEXNUM.html. */
    String newArticle(Site site, String channelId, String title, String stat, int ordernum) throws Exception {
        ok(adminPost(INFO + "/saveSiteinfo?cmsSitOtherid=" + site.otherid(), "title", title, "channelid", channelId, "content", "<p>正文" + title + "</p>",
                "istop", "1", "ishot", "0", "stat", stat, "ordernum", String.valueOf(ordernum)));
        Object num = read(ok(adminGet(INFO + "/showinfo/{id}", onlyInfo(site, title))), "$.data.htmlindexnum");
        return num + ".html";
    }

    /** The site's generated folder, &lt;front-path&gt;/site/&lt;SOURCEPATH&gt;. */
    File siteFolder(Site site) {
        return new File(xiaoyaoConfig.getWeb().getFrontPath(), "site/s" + site.otherid());
    }

    static String text(File file) throws Exception {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }
}
