package cn.priroto.xiaoyao.cms;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.springframework.test.context.DynamicPropertyRegistry;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

/**
 * A real FTP server for the tests (Apache FtpServer) on a free local port with a temporary home folder.
 * It runs before the program starts, because the CMS upload client is made at start, and every test's
 * program uploads its generated pages (and mobile pages) to it.
 */
public final class EmbeddedCmsFtp {

    static final File HOME;
    private static final int PORT;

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
            FtpServer server = factory.createServer();
            server.start();
        } catch (IOException | FtpException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private EmbeddedCmsFtp() {
    }

    public static void register(DynamicPropertyRegistry registry) {
        registry.add("xiaoyao.upload-config.cms-ftp-server.is-open", () -> "true");
        registry.add("xiaoyao.upload-config.cms-ftp-server.mobile", () -> "true");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-name", () -> "127.0.0.1");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-port", () -> PORT);
        registry.add("xiaoyao.upload-config.cms-ftp-server.fto-host-user-name", () -> "cms");
        registry.add("xiaoyao.upload-config.cms-ftp-server.ftp-host-password", () -> "cms-secret");
    }
}
