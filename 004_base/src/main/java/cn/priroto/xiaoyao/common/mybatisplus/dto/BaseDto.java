package cn.priroto.xiaoyao.common.mybatisplus.dto;

/**
 * 可查询的实体：把查询字段名映射为列名（白名单）
 */
public interface BaseDto {

	/**
	 * @return 查询字段对应的列，null 表示不可查询
	 */
	String getQueryFiled(String filedname);
}
