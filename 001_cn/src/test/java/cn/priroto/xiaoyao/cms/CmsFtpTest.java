package cn.priroto.xiaoyao.cms;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The upload of generated pages to the CMS FTP server (xiaoyao.upload-config.cms-ftp-server, with
 * its mobile pages): the embedded FTP server that every test's program uploads to (EmbeddedCmsFtp).
 */
class CmsFtpTest extends CmsHtmlSupport {

    @Test
    void everyWrittenPageAndItsMobilePageLandOnTheFtpServerInTheSiteFolders() throws Exception {
        Site site = newTemplateSite();
        String path = unique("ftp");
        String channel = newPageChannel(site, path);
        String title = unique("上传");
        String page = newArticle(site, channel, title, "1", 1);

        ok(adminGet(HTML + "/sithtmlandchannel?cmsSitOtherid={o}", site.otherid()));

        File local = siteFolder(site);
        File remote = new File(EmbeddedCmsFtp.HOME, "site/s" + site.otherid());
        for (String name : List.of("index.html", "index_m.html", path + "/index.html", path + "/index_m.html", path + "/" + page,
                path + "/" + page.replace(".html", "_m.html"))) {
            assertThat(new File(remote, name)).as(name).hasSameTextualContentAs(new File(local, name));
        }
        assertThat(text(new File(remote, path + "/" + page))).contains("<p>正文" + title + "</p>");
        deleteSite(site);
    }
}
