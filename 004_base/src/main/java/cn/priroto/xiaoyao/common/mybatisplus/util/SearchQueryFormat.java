/*
 * Builds a MyBatis-Plus QueryWrapper from SearchQuery conditions. Request conditions, then the
 * dto's role-scope conditions, are merged into one ordered map; each SearchQueryForm is mapped to
 * a column through the dto and added as one AND-ed condition chosen by its operator. Entries that
 * are not a SearchQueryForm, and fields the dto does not map, add nothing. A separate overload
 * adds sorting to an existing wrapper.
 */
package cn.priroto.xiaoyao.common.mybatisplus.util;

import cn.hutool.core.util.ReflectUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQueryConstant;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQueryForm;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SearchQuery（请求条件 + 角色数据范围）-> QueryWrapper。
 * 字段经 dto.getQueryFiled 映射为属性名，再按驼峰转下划线得到列；映射不到的条件丢弃。
 */
public class SearchQueryFormat {

	public static <T> QueryWrapper<T> queryStringFormat(SearchQuery searchQuery, BaseDto dto) {
		// With no prefix, columns are used unqualified.
		return queryStringFormat(searchQuery, dto, null);
	}

	public static <T> QueryWrapper<T> queryStringFormat(SearchQuery searchQuery, BaseDto dto, String prefix) {
		QueryWrapper<T> queryWrapper = new QueryWrapper<>();
		Map<String, Object> query = new LinkedHashMap<>();
		if (searchQuery != null) {
			query.putAll(searchQuery.getQuery());
		}
		// Role scope is read reflectively from a field named searchQueryrolesShowleave and is put
		// after the request conditions, so under the same key it replaces the request's condition.
		Object rolesQuery = dto == null ? null : ReflectUtil.getFieldValue(dto, "searchQueryrolesShowleave");
		if (rolesQuery instanceof SearchQuery) {
			query.putAll(((SearchQuery) rolesQuery).getQuery());
		}
		// Example: prefix "t" becomes "t.", so column clue_City becomes t.clue_City; a column that
		// already contains a dot keeps its own qualifier.
		if (StringUtils.isNotEmpty(prefix) && !prefix.endsWith(".")) {
			prefix = prefix + ".";
		}
		for (Object entry : query.values()) {
			if (!(entry instanceof SearchQueryForm)) {
				continue;
			}
			SearchQueryForm form = (SearchQueryForm) entry;
			String column = column(dto, form.getField());
			if (column == null) {
				continue;
			}
			if (StringUtils.isNotEmpty(prefix) && !column.contains(".")) {
				column = prefix + column;
			}
			addCondition(queryWrapper, column, form.getOp(), form.getValue());
		}
		return queryWrapper;
	}

	/**
	 * 排序：asc 升序，其他降序
	 */
	public static <T> void queryStringFormat(QueryWrapper<T> queryWrapper, String orderField, String orderDir) {
		// A blank field adds no ordering; orderField is used as the column exactly as given, and
		// any orderDir other than asc (ignoring case), including null, sorts descending.
		if (StringUtils.isBlank(orderField)) {
			return;
		}
		if ("asc".equalsIgnoreCase(orderDir)) {
			queryWrapper.orderByAsc(orderField);
		} else {
			queryWrapper.orderByDesc(orderField);
		}
	}

	private static String column(BaseDto dto, String field) {
		if (dto == null || field == null) {
			return null;
		}
		// The field is tried as given and then upper-cased, so name can match a mapping registered
		// as NAME; null from both drops the condition.
		String column = dto.getQueryFiled(field);
		if (column == null) {
			column = dto.getQueryFiled(field.toUpperCase());
		}
		// 映射值是属性名：驼峰属性对应下划线列（clueCity -> clue_City）
		return column == null ? null : column.replaceAll("([a-z0-9])([A-Z])", "$1_$2");
	}

	private static <T> void addCondition(QueryWrapper<T> queryWrapper, String column, String op, Object value) {
		// A null op is treated as equal, and any op not listed below also ends in eq.
		switch (op == null ? SearchQueryConstant.SEARCH_EQUAL : op) {
			case SearchQueryConstant.SEARCH_EQUAL_NOT:
				queryWrapper.ne(column, value);
				break;
			case SearchQueryConstant.SEARCH_LIKE:
				queryWrapper.like(column, value);
				break;
			case SearchQueryConstant.SEARCH_GREATER:
				queryWrapper.gt(column, value);
				break;
			case SearchQueryConstant.SEARCH_GREATER_EQUAL:
				queryWrapper.ge(column, value);
				break;
			case SearchQueryConstant.SEARCH_LESS:
				queryWrapper.lt(column, value);
				break;
			case SearchQueryConstant.SEARCH_LESS_EQUAL:
				queryWrapper.le(column, value);
				break;
			case SearchQueryConstant.SEARCH_IN:
				Collection<?> in = values(value);
				// An empty IN list is written as 1=0, so the query returns no rows, while an empty
				// NOT IN adds no restriction at all.
				if (in.isEmpty()) {
					queryWrapper.apply("1=0");
				} else {
					queryWrapper.in(column, in);
				}
				break;
			case SearchQueryConstant.SEARCH_NOTIN:
				Collection<?> notIn = values(value);
				if (!notIn.isEmpty()) {
					queryWrapper.notIn(column, notIn);
				}
				break;
			default:
				queryWrapper.eq(column, value);
		}
	}

	private static Collection<?> values(Object value) {
		if (value instanceof Collection) {
			return (Collection<?>) value;
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		// Example: "1,2" gives ["1","2"]; an array is wrapped as a list; null gives an empty list,
		// which makes IN match nothing.
		return value == null ? Arrays.asList() : Arrays.asList(value.toString().split(","));
	}
}
