/*
 * The local save decides the result; the optional FTP copy runs afterwards, and its failure is
 * only logged and recorded. The generated-name overload feeds the explicit-name one, which builds
 * the absolute disk file and the slash-separated web path from the same filepath + fileName.
 * ftpUpload opens one connection per file, enters or creates each directory of the web path,
 * stores the file, and disconnects in finally.
 */
package cn.priroto.xiaoyao.upload.upload;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.config.upload.FtpServer;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.util.UUIDUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传：保存到 web.uploadPath + filepath + fileName；upload-config.type 为 ftp 时再传到 ftp-server 的同一路径
 * （失败记入 FtperrorService，本地结果不变）。fdfs 无客户端，按 none 处理。
 * 成功时 code 为 OK，message 为磁盘绝对路径，otherMessage 为以 / 分隔的 web 路径。
 */
public class UploadSpringUtil {
    private static Logger log = LoggerFactory.getLogger(UploadSpringUtil.class);

    /**
     * 文件名自动生成：UUID + 原文件扩展名
     */
    public static ResultVo springUpload(MultipartFile file, XiaoyaoConfig config, String filepath,
            FtperrorService ftperrorService) {
        // Example: "a.tar.gz" gives ext "gz", while a name without an extension, or a null name,
        // gives the bare UUID.
        String ext = FilenameUtils.getExtension(file.getOriginalFilename());
        String fileName = UUIDUtils.getUUID() + (StringUtils.isBlank(ext) ? "" : "." + ext);
        return springUpload(file, config, filepath, fileName, ftperrorService);
    }

    public static ResultVo springUpload(MultipartFile file, XiaoyaoConfig config, String filepath, String fileName,
            FtperrorService ftperrorService) {
        // filepath is joined with no separator added, so it should end with one: uploadPath
        // "/data/", filepath "img/" and name "a.png" give /data/img/a.png.
        File dest = new File(config.getWeb().getUploadPath() + filepath + fileName).getAbsoluteFile();
        // Both File.separator and backslash become /, so "img\a.png" turns into "img/a.png" on any
        // platform.
        String webPath = (filepath + fileName).replace(File.separator, "/").replace("\\", "/");
        try {
            // Missing directories are created first so transferTo can write the file; an
            // IOException here comes back as an error result carrying its message.
            dest.getParentFile().mkdirs();
            file.transferTo(dest);
        } catch (IOException e) {
            log.error("文件保存失败：" + dest + "，" + e.getMessage());
            return ResultVoUtil.error(e.getMessage());
        }
        // Without an upload config the type is null and no FTP copy is made; the FTP outcome never
        // changes the returned success.
        String type = null == config.getUploadConfig() ? null : config.getUploadConfig().getType();
        if (SystemConstants.SYS_UPLOAD_TYPE_FTP.equals(type)) {
            ftpUpload(dest, webPath, config.getUploadConfig().getFtpServer(), ftperrorService);
        }
        return new ResultVo(ResultVo.SUCCESS, dest.getAbsolutePath(), webPath);
    }

    /**
     * 传到 FTP 登录目录下的 remotePath，逐级建目录
     */
    private static void ftpUpload(File local, String remotePath, FtpServer server, FtperrorService ftperrorService) {
        String host = null == server ? null : server.getFtpHostName();
        FTPClient ftp = new FTPClient();
        ftp.setControlEncoding("UTF-8");
        try {
            if (StringUtils.isBlank(host)) {
                throw new IOException("未配置 upload-config.ftp-server");
            }
            // When no port is configured, it falls back to FTP.DEFAULT_PORT (21).
            ftp.connect(host, null == server.getFtpHostPort() ? FTP.DEFAULT_PORT : server.getFtpHostPort());
            // connect does not throw on a refusal reply, so the reply code is checked here; a
            // failed login also raises IOException, so both reach the catch that records the
            // error.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                    || !ftp.login(server.getFtoHostUserName(), server.getFtpHostPassword())) {
                throw new IOException("FTP 登录失败：" + ftp.getReplyString());
            }
            // Passive mode makes the client open the data connection, and binary type keeps the
            // file bytes from being changed by ASCII translation.
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // Example: "img/sub/a.png" gives idx 7, directories "img" and "sub", and file "a.png";
            // a path with no / gives idx -1, no directories, and the whole path as the file name.
            int idx = remotePath.lastIndexOf('/');
            for (String dir : remotePath.substring(0, Math.max(idx, 0)).split("/")) {
                // Each part is entered relative to the current directory, so the walk starts from
                // the login directory; an existing directory is only entered, and a missing one is
                // created and then entered.
                if (dir.isEmpty() || ftp.changeWorkingDirectory(dir)) {
                    continue;
                }
                if (!ftp.makeDirectory(dir) || !ftp.changeWorkingDirectory(dir)) {
                    throw new IOException("FTP 建目录失败：" + dir + "，" + ftp.getReplyString());
                }
            }
            // The working directory is already the target, so only the last path part is sent as
            // the name; try-with-resources closes the stream even when storeFile fails.
            try (InputStream in = new FileInputStream(local)) {
                if (!ftp.storeFile(remotePath.substring(idx + 1), in)) {
                    throw new IOException("FTP 上传失败：" + ftp.getReplyString());
                }
            }
            ftp.logout();
        } catch (IOException e) {
            // The local file stays where it is; the error record keeps the local path, remote
            // path, host and message.
            log.error("FTP 上传失败：" + remotePath + "，" + e.getMessage());
            if (null != ftperrorService) {
                ftperrorService.saveError(local.getAbsolutePath(), remotePath, host, e.getMessage());
            }
        } finally {
            // Disconnect runs on every path that connected, including failures at login, while
            // creating directories or during the transfer.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                    log.error(e.getMessage());
                }
            }
        }
    }
}
