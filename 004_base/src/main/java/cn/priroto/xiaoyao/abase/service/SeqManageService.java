package cn.priroto.xiaoyao.abase.service;

import java.util.Map;

/**
 * 业务编号
 */
public interface SeqManageService {

	/**
	 * map: systemcode、categoryformtype、deptcodeno 组成前缀，number 为序号位数
	 */
	String getSeqNextNo(Map<String, String> map);
}
