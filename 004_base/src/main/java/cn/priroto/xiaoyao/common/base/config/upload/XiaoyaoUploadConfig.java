/*
 * Groups the upload settings: a storage type, a file-name prefix, two FTP server setting objects
 * and the path of an FDFS client config file, each with a getter and setter. The default type
 * "none" equals SystemConstants.SYS_UPLOAD_TYPE_NONE, and the comment on the field lists ftp and
 * fdfs as the other values.
 */
package cn.priroto.xiaoyao.common.base.config.upload;

/**
 * 文件上传配置
 */
public class XiaoyaoUploadConfig {
    /* 可选: none/ftp/fdfs */
    private String type = "none";

    //上传文件前綴
    private String prefix = "";

    /**
     * Neither server object gets a default, so both stay null until their setters are called.
     */
    private FtpServer ftpServer;

    private CmsFtpServer cmsFtpServer;

    /* FDFS 配置文件 */
    private String fdfs_client_path = "fdfs_client.conf";

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public FtpServer getFtpServer() {
        return ftpServer;
    }

    public void setFtpServer(FtpServer ftpServer) {
        this.ftpServer = ftpServer;
    }

    public String getFdfs_client_path() {
        return fdfs_client_path;
    }

    public void setFdfs_client_path(String fdfs_client_path) {
        this.fdfs_client_path = fdfs_client_path;
    }

    public CmsFtpServer getCmsFtpServer() {
        return cmsFtpServer;
    }

    public void setCmsFtpServer(CmsFtpServer cmsFtpServer) {
        this.cmsFtpServer = cmsFtpServer;
    }
}
