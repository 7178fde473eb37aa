/*
 * Sends one local file per call to a fixed FTP server. Each uploadFile call opens the local file,
 * connects with a 10-second timeout, checks the greeting, logs in, and switches to passive binary
 * mode. It then walks into the remote folders one at a time, creating missing ones, stores the
 * file and logs out. Every IOException along the way is logged and recorded through
 * FtperrorService, and the call returns false. The connection is closed in all cases. Instances
 * keep only immutable settings and create a new FTPClient for each call.
 */
package cn.priroto.xiaoyao.cms.util;

import cn.priroto.xiaoyao.abase.service.FtperrorService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uploads generated pages to the CMS FTP server. Each upload opens its own connection, so the
 * server need not be up at startup. A failed upload is recorded through FtperrorService with this
 * server's ip:port as host.
 */
public class CmsFtpUpload {
    private final Logger log = LoggerFactory.getLogger(CmsFtpUpload.class);
    private final String ftpHostName;
    private final int ftpHostPort;
    private final String ftpUserName;
    private final String ftpPassword;
    private final FtperrorService ftperrorService;
    private final String localHost;

    public CmsFtpUpload(String ftpHostName, Integer ftpHostPort, String ftoHostUserName, String ftpHostPassword,
                        FtperrorService ftperrorService, String localHostIp, String localHostPort) {
        this.ftpHostName = ftpHostName;
        // A null port falls back to the standard FTP port, 21.
        this.ftpHostPort = null == ftpHostPort ? FTP.DEFAULT_PORT : ftpHostPort;
        this.ftpUserName = ftoHostUserName;
        this.ftpPassword = ftpHostPassword;
        this.ftperrorService = ftperrorService;
        // The two parts are joined as given. This value is only used as the host in recorded
        // failures.
        this.localHost = localHostIp + ":" + localHostPort;
    }

    /**
     * Stores the local file as fileName in remoteDir, a path below the FTP login folder ("" = that
     * folder; "/" or "\" separators); missing folders are created and an existing file replaced.
     */
    public boolean uploadFile(String remoteDir, String fileName, String localFilePath) {
        // A null remoteDir means the login folder. Backslashes become slashes so the path can be
        // split on one separator.
        String dir = null == remoteDir ? "" : remoteDir.replace('\\', '/');
        FTPClient ftp = new FTPClient();
        // The local file is opened before connecting, so a missing local file fails as an
        // IOException and is recorded without contacting the server.
        try (InputStream in = new FileInputStream(localFilePath)) {
            ftp.setControlEncoding("UTF-8");
            // This limits only the time to establish the connection.
            ftp.setConnectTimeout(10000);
            ftp.connect(ftpHostName, ftpHostPort);
            // The greeting must be a 2xx reply, and a login that returns false is also treated as
            // refused.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(ftpUserName, ftpPassword)) {
                throw new IOException("login refused: " + ftp.getReplyString());
            }
            // Passive mode is set after login and before any transfer. Binary type keeps page
            // bytes unchanged, without line-ending conversion.
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // Example: "\a\b//c" becomes "/a/b//c" and splits into "", "a", "b", "", "c". Empty
            // parts are skipped, and each step is a relative change of folder, so a leading
            // separator still lands below the login folder. A part is created only when changing
            // into it fails.
            for (String part : dir.split("/")) {
                if (!part.isEmpty() && !ftp.changeWorkingDirectory(part)
                        && !(ftp.makeDirectory(part) && ftp.changeWorkingDirectory(part))) {
                    throw new IOException("cannot create folder " + part + ": " + ftp.getReplyString());
                }
            }
            // The file is stored in the current folder reached by the loop above, replacing any
            // file of the same name.
            if (!ftp.storeFile(fileName, in)) {
                throw new IOException("store refused: " + ftp.getReplyString());
            }
            // The logout reply is not checked; reaching this line counts as success.
            ftp.logout();
            return true;
        } catch (IOException e) {
            // dir is printed right after the port, so "a/b" and "index.html" appear as
            // host:21a/b/index.html.
            log.error("ftp upload {} -> {}:{}{}/{} failed: {}", localFilePath, ftpHostName, ftpHostPort, dir, fileName, e.getMessage());
            try {
                // The remote path is recorded as dir + "/" + fileName, so an empty dir records
                // "/index.html".
                ftperrorService.saveError(localFilePath, dir + "/" + fileName, localHost,
                        ftpHostName + ":" + ftpHostPort + " " + e.getMessage());
            } catch (RuntimeException re) {
                // A failure to record the error is only logged, so the caller still gets false
                // rather than an exception.
                log.error("ftp error not recorded: {}", re.getMessage());
            }
            return false;
        } finally {
            // Runs after success and after failure alike. It disconnects only when a connection
            // exists, and errors while disconnecting are ignored.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ignored) {
                    // 连接已断开
                }
            }
        }
    }
}
