package cn.priroto.xiaoyao.common.base.util.requestFormat;

/**
 * 查询所需常量
 */
public class SearchQueryConstant {
	/***
	 * 条件：等于
	 */
	public final static String SEARCH_EQUAL="equal";
	/**
	 * 条件：不等于
	 */
	public final static String SEARCH_EQUAL_NOT="notequal";
	/**
	 * 条件：模糊
	 */
	public final static String SEARCH_LIKE="like";	
	/**
	 * 条件：大于
	 */
	public final static String SEARCH_GREATER="greater";
	/**
	 * 条件：大于等于
	 */
	public final static String SEARCH_GREATER_EQUAL="greaterorequal";
	/**
	 * 条件：小于
	 */
	public final static String SEARCH_LESS="less";
	/**
	 * 条件：小于等于
	 */
	public final static String SEARCH_LESS_EQUAL="lessorequal";
	/**
	 * 条件：包含
	 */
	public final static String SEARCH_IN="in";
	/**
	 * 条件：不包含
	 */
	public final static String SEARCH_NOTIN="notin";
}
