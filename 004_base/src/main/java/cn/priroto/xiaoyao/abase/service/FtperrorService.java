package cn.priroto.xiaoyao.abase.service;

/**
 * 上传文件错误记录
 */
public interface FtperrorService {

	/**
	 * 记录一次失败的 FTP 传输
	 */
	void saveError(String localPath, String remotePath, String host, String error);
}
