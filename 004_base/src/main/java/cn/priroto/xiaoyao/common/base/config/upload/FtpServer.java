/*
 * Carries the four FTP connection settings (host name, port, account and password) as private
 * fields with matching getters and setters and no other logic. XiaoyaoUploadConfig keeps one as
 * ftpServer, and CmsFtpServer repeats the same fields and adds two boolean flags.
 */
package cn.priroto.xiaoyao.common.base.config.upload;

public class FtpServer {
    private String ftpHostName;//ftp地址
    /**
     * Boxed, so an unset port reads as null rather than 0.
     */
    private Integer ftpHostPort;//ftp端口
    private String ftoHostUserName;//ftp账号
    private String ftpHostPassword;//ftp密码

    public String getFtpHostName() {
        return ftpHostName;
    }

    public void setFtpHostName(String ftpHostName) {
        this.ftpHostName = ftpHostName;
    }

    public Integer getFtpHostPort() {
        return ftpHostPort;
    }

    public void setFtpHostPort(Integer ftpHostPort) {
        this.ftpHostPort = ftpHostPort;
    }

    public String getFtoHostUserName() {
        return ftoHostUserName;
    }

    public void setFtoHostUserName(String ftoHostUserName) {
        this.ftoHostUserName = ftoHostUserName;
    }

    public String getFtpHostPassword() {
        return ftpHostPassword;
    }

    public void setFtpHostPassword(String ftpHostPassword) {
        this.ftpHostPassword = ftpHostPassword;
    }
}
