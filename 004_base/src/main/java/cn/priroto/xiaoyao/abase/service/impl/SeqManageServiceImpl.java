/*
 * Builds business numbers from a prefix made of systemcode, categoryformtype and deptcodeno,
 * followed by a zero-padded per-prefix counter. The counter lives in the S_SEQ_T table, so
 * numbering continues across restarts. The MySQL upsert and the LAST_INSERT_ID read must run on
 * one connection, which the transaction provides.
 */
package cn.priroto.xiaoyao.abase.service.impl;

import cn.priroto.xiaoyao.abase.service.SeqManageService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Map;

/**
 * 业务编号：前缀（systemcode + categoryformtype + deptcodeno）+ 按前缀递增、补零到 number 位的序号，
 * 计数器存于 S_SEQ_T，重启后继续
 */
@Service
public class SeqManageServiceImpl implements SeqManageService {

	private final JdbcTemplate jdbcTemplate;

	public SeqManageServiceImpl(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	@Transactional
	public String getSeqNextNo(Map<String, String> map) {
		// Missing keys add nothing to the prefix. Example: systemcode "A", deptcodeno "D1" and no
		// categoryformtype give "AD1".
		String prefix = StringUtils.defaultString(map.get("systemcode")) + StringUtils.defaultString(map.get("categoryformtype"))
				+ StringUtils.defaultString(map.get("deptcodeno"));
		// A new prefix is inserted with 1; an existing one is raised by 1 in the same statement.
		// LAST_INSERT_ID(expr) also stores the new value for this connection.
		jdbcTemplate.update("INSERT INTO S_SEQ_T (SEQKEY, SEQVALUE) VALUES (?, LAST_INSERT_ID(1)) "
				+ "ON DUPLICATE KEY UPDATE SEQVALUE = LAST_INSERT_ID(SEQVALUE + 1)", prefix);
		// This reads the value stored by the upsert above, not a value written by another session.
		Long next = jdbcTemplate.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
		// A missing or non-numeric width falls back to 6. Example: counter 42 gives "000042".
		// leftPad never cuts, so with width 3 the counter 1234 stays "1234".
		int digits = StringUtils.isNumeric(map.get("number")) ? Integer.parseInt(map.get("number")) : 6;
		return prefix + StringUtils.leftPad(String.valueOf(next), digits, '0');
	}
}
