/*
 * Holds the settings for one FTP server: host, port, account and password, plus an open flag and a
 * boolean named mobile. It has only plain getters and setters, and XiaoyaoUploadConfig keeps one
 * instance of it as cmsFtpServer.
 */
package cn.priroto.xiaoyao.common.base.config.upload;

public class CmsFtpServer {
    /**
     * Package-private and false until setIsOpen(true) runs; its accessors are named
     * getIsOpen/setIsOpen, so the property name they expose is isOpen.
     */
    boolean isOpen=false;
    private String ftpHostName;//ftp地址
    /**
     * An Integer rather than an int, so the port stays null until it is set.
     */
    private Integer ftpHostPort;//ftp端口
    private String ftoHostUserName;//ftp账号
    private String ftpHostPassword;//ftp密码
    /**
     * Also package-private, and false by default like isOpen.
     */
    boolean mobile;


    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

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
    public boolean getMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }
}
