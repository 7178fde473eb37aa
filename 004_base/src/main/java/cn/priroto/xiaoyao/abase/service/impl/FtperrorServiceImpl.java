/*
 * Records a failed FTP transfer by writing an error-level log line and then inserting one row into
 * S_FTPERROR_T. The row's CREATEDATE holds epoch milliseconds.
 */
package cn.priroto.xiaoyao.abase.service.impl;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 上传文件错误记录：写入 S_FTPERROR_T
 */
@Service
public class FtperrorServiceImpl implements FtperrorService {

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	private final JdbcTemplate jdbcTemplate;

	public FtperrorServiceImpl(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public void saveError(String localPath, String remotePath, String host, String error) {
		log.error("【FTP上传失败】host={}, local={}, remote={}, error={}", host, localPath, remotePath, error);
		// The log comes first, so the failure is still logged if the insert throws. A database
		// error is not caught here and reaches the caller.
		jdbcTemplate.update("INSERT INTO S_FTPERROR_T (LOCALPATH, REMOTEPATH, HOST, ERRORMSG, CREATEDATE) VALUES (?,?,?,?,?)",
				localPath, remotePath, host, error, System.currentTimeMillis());
	}
}
