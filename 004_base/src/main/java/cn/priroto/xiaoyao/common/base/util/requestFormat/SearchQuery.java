package cn.priroto.xiaoyao.common.base.util.requestFormat;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询封装
 */
public class SearchQuery implements Serializable  {

	private final Logger log = LoggerFactory.getLogger(this.getClass());
	private static final long serialVersionUID = 7991431227775165087L;
	/**
	 * Maps a field name to a SearchQueryForm from the add methods, or to any object from
	 * addObject.
	 */
	private Map<String, Object> query = new HashMap<String, Object>();
	/**
	 * 主动设置成员SearchQuery query的query信息
	 * 方式：
	 * 调用SearchQuery.setSearchQuery(外部SearchQuery);
	 * @param searchQuery
	 */
	public void setSearchQuery(SearchQuery searchQuery){
		if(null != searchQuery){
			// Copies the entries over, replacing keys that already exist here. The values are
			// shared between both queries.
			this.query.putAll(searchQuery.getQuery());
		}	
	}
/**********************************************添加条件：String**********************************************/
	
	/**
	 * 添加json查询条件
	 * @param fvalue
	 */
	public void addJsonQuery(String fvalue)
	{
		SearchQueryUtil.queryStringFormat(fvalue,query);
	}
	/**
	 * 添加json查询条件
	 * @param jsonObject
	 */
	public void addJsonQuery(JSONObject jsonObject)
	{
		SearchQueryUtil.queryStringFormat(jsonObject,query);
	}
	/**
	 * 添加自定义对象（内部对象自行拼接过滤条件）
	 * @param field
	 * @param value
	 */
	public void addObject(String field,Object value)
	{
		// Overwrites any existing entry for the field, without the duplicate check that addQuery
		// applies.
		this.query.put(field, value);
	}
	/**
	 * 添加查询条件--等于
	 * @param field
	 * @param value
	 */
	public void addEqual(String field,String value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_EQUAL);
	}
	
	/**
	 * 添加查询条件--不等于
	 * @param field
	 * @param value
	 */
	public void addNotEqual(String field,String value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_EQUAL_NOT);
	}
	/**
	 * 添加查询条件--like
	 * @param field
	 * @param value
	 */
	public void addLike(String field,String value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LIKE);
	}
	/**
	 * 添加查询条件--in
	 * @param field
	 * @param value
	 */
	public void addIn(String field,List<String> value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_IN);
	}	
	/**
	 * 添加查询条件--in
	 * @param field
	 * @param value
	 */
	public void addInLong(String field,List<Long> value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_IN);
	}
	/**
	 * 添加查询条件--in（object）
	 * @param field
	 * @param value
	 */
	public void addInObject(String field,@SuppressWarnings("rawtypes") List value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_IN);
	}
	/**
	 * 添加查询条件--in
	 * @param field
	 * @param value
	 */
	public void addIn(String field,String[] value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_IN);
	}
	/**
	 * 添加查询条件--notIn
	 * @param field
	 * @param value
	 */
	public void addNotIn(String field,List<String> value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_NOTIN);
	}
	/**
	 * 添加查询条件--notIn（object）
	 * @param field
	 * @param value
	 */
	public void addNotInObject(String field,@SuppressWarnings("rawtypes") List value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_NOTIN);
	}
	/**
	 * 添加查询条件--notIn
	 * @param field
	 * @param value
	 */
	public void addNotIn(String field,String[] value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_NOTIN);
	}
/**********************************************添加条件：number**********************************************/
	/**
	 * 添加查询条件--大于
	 * @param field
	 * @param value
	 */
	public void addGreater(String field,Integer value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER);
	}
	/**
	 * 添加查询条件--大于
	 * @param field
	 * @param value
	 */
	public void addGreater(String field,BigDecimal value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER);
	}
	/**
	 * 添加查询条件--大于
	 * @param field
	 * @param value
	 */
	public void addGreater(String field,Date value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER);
	}
	/**
	 * 添加查询条件--大于等于
	 * @param field
	 * @param value
	 */
	public void addGreaterEqual(String field,Integer value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER_EQUAL);
	}
	/**
	 * 添加查询条件--大于等于
	 * @param field
	 * @param value
	 */
	public void addGreaterEqual(String field,BigDecimal value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER_EQUAL);
	}
	/**
	 * 添加查询条件--大于等于 
	 * @param field
	 * @param value
	 */
	public void addGreaterEqual(String field,Date value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_GREATER_EQUAL);
	}
	/**
	 * 添加查询条件--小于
	 * @param field
	 * @param value
	 */
	public void addLess(String field,Integer value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS);
	}
	/**
	 * 添加查询条件--小于
	 * @param field
	 * @param value
	 */
	public void addLess(String field,BigDecimal value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS);
	}
	/**
	 * 添加查询条件--小于
	 * @param field
	 * @param value
	 */
	public void addLess(String field,Date value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS);
	}
	/**
	 * 添加查询条件--小于等于
	 * @param field
	 * @param value
	 */
	public void addLessEqual(String field,Integer value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS_EQUAL);
	}
	/**
	 * 添加查询条件--小于等于
	 * @param field
	 * @param value
	 */
	public void addLessEqual(String field,BigDecimal value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS_EQUAL);
	}
	/**
	 * 添加查询条件--小于等于
	 * @param field
	 * @param value
	 */
	public void addLessEqual(String field,Date value) {
		addQuery(field, value, SearchQueryConstant.SEARCH_LESS_EQUAL);
	}
	
	/**
	 * 整合查询条件到query
	 * @param field 字段
	 * @param value  字段值
	 * @param filter 过滤条件
	 */
	private void addQuery(String field, Object value,
			String filter) {
		// Invalid input is only logged and skipped, never thrown, so callers cannot tell that a
		// condition was dropped.
		if (null != field && (!"".equals(field.trim()))) {
			// A null value is never a String, so it falls into the else branch. Blank text is
			// rejected, but empty lists and arrays are accepted.
			if (value instanceof String) {
				if (null == value || ("".equals(value.toString().trim()))) {
					log.error("【添加搜索条件】字符串-value-错误，value不能为空");
					return;
				}
			}else{
				if (null == value ) {
					log.error("【添加搜索条件】对象-value-错误，value不能为空");
					return;
				}			
			}
			// Only the first condition per field is kept, e.g. addGreater followed by addLess on
			// the same field keeps only greater.
			if (null != query.get(field)) {
				log.error("【添加搜索条件】-query-错误，query已经存在数据,field={}", field);
				return;
			}
			SearchQueryForm lf = new SearchQueryForm();
			lf.setField(field);
			lf.setDataOp(SearchQueryUtil.filterMap.get(filter));
			lf.setOp(filter);
			lf.setValue(value);
			query.put(field, lf);
		} else {
			log.error("【添加搜索条件】-addEqualQuery-错误，field不能为空");
		}
	}
	/**
	 * 返回请求体里的query
	 * @return query
	 */
	public Map<String, Object> getQuery() {
		// Returns the live map, so changes made by the caller affect this query.
		return query;
	}
}
