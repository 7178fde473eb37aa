package cn.priroto.xiaoyao.cms;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The upload of generated pages to the CMS FTP server (xiaoyao.upload-config.cms-ftp-server, with
 * its mobile pages): an embedded Apache FtpServer on a free local port with a temporary home folder.
 * The server runs before the context starts, because the upload client is made at start.
 */
class CmsFtpTest extends CmsHtmlSupport {

    private static final File HOME;
    private static final int PORT;
    private static final FtpServer SERVER;

    static {
        try {
            HOME = Files.createTempDirectory("cms-ftp").toFile();
            try (ServerSocket socket = new ServerSocket(0)) {
                PORT = socket.getLocalPort();
            }
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(PORT);
            factory.addListener("default", listener.createListener());
            BaseUser user = new BaseUser();
            user.setName("cms");
            user.setPassword("cms-secret");
            user.setHomeDirectory(HOME.getAbsolutePath());
            user.setAuthorities(List.of(new WritePermission()));
            factory.getUserManager().save(user);
            SERVER = factory.createServer();
            SERVER.start();
        } catch (IOException | FtpException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @DynamicPropertySource
    static void ftpServer(DynamicPropertyRegistry registry) {
        registry.add("xiaoyao.upload-config.cms-ftp-server.is-open", () -> "true");
        registry.add("xiaoyao.upload-config.cms-ftp-server.mobile", () -> "true");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-name", () -> "127.0.0.1");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-port", () -> PORT);
        registry.add("xiaoyao.upload-config.cms-ftp-server.fto-host-user-name", () -> "cms");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-password", () -> "cms-secret");
    }

    @AfterAll
    static void stopServer() {
        SERVER.stop();
    }

    @Test
    void everyWrittenPageAndItsMobilePageLandOnTheFtpServerInTheSiteFolders() throws Exception {
        Site site = newTemplateSite();
        String path = unique("ftp");
        String channel = newPageChannel(site, path);
        String title = unique("上传");
        String page = newArticle(site, channel, title, "1", 1);

        ok(adminGet(HTML + "/sithtmlandchannel?cmsSitOtherid={o}", site.otherid()));

        File local = siteFolder(site);
        File remote = new File(HOME, "site/s" + site.otherid());
        for (String name : List.of("index.html", "index_m.html", path + "/index.html", path + "/index_m.html", path + "/" + page,
                path + "/" + page.replace(".html", "_m.html"))) {
            assertThat(new File(remote, name)).as(name).hasSameTextualContentAs(new File(local, name));
        }
        assertThat(text(new File(remote, path + "/" + page))).contains("<p>正文" + title + "</p>");
        deleteSite(site);
    }
}
