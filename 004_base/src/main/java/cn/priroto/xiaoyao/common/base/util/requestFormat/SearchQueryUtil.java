/*
 * Turns filter input into SearchQueryForm conditions inside a map the caller owns, keyed by field
 * name, and collects request parameters that share a prefix. The JSON-string overload parses the
 * text and hands it to the JSONObject overload, which checks the field and operator and then fills
 * the form. filterMap holds the accepted operator names and decides whether an op is kept.
 */
package cn.priroto.xiaoyao.common.base.util.requestFormat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.util.WebUtils;

import javax.servlet.ServletRequest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询条件解析：请求参数、JSON 文本 -> SearchQueryForm
 */
public class SearchQueryUtil {

	/**
	 * 条件名 -> SQL 运算符
	 */
	public static Map<String, String> filterMap = new HashMap<>();

	static {
		filterMap.put(SearchQueryConstant.SEARCH_EQUAL, "=");
		filterMap.put(SearchQueryConstant.SEARCH_EQUAL_NOT, "<>");
		filterMap.put(SearchQueryConstant.SEARCH_LIKE, "like");
		filterMap.put(SearchQueryConstant.SEARCH_GREATER, ">");
		filterMap.put(SearchQueryConstant.SEARCH_GREATER_EQUAL, ">=");
		filterMap.put(SearchQueryConstant.SEARCH_LESS, "<");
		filterMap.put(SearchQueryConstant.SEARCH_LESS_EQUAL, "<=");
		filterMap.put(SearchQueryConstant.SEARCH_IN, "in");
		filterMap.put(SearchQueryConstant.SEARCH_NOTIN, "not in");
	}

	/**
	 * Blank text adds nothing to query and leaves it unchanged.
	 */
	public static void queryStringFormat(String fvalue, Map<String, Object> query) {
		if (StringUtils.isNotBlank(fvalue)) {
			queryStringFormat(JSON.parseObject(fvalue), query);
		}
	}

	/**
	 * JSON 键：field、op（默认 equal）、value、type、rulesOp、tablenameother
	 */
	public static void queryStringFormat(JSONObject json, Map<String, Object> query) {
		String field = json.getString("field");
		if (StringUtils.isBlank(field)) {
			return;
		}
		String op = json.getString("op");
		// A missing op or one that is not a filterMap key falls back to equal, so the form always
		// carries an op that filterMap knows.
		if (!filterMap.containsKey(op)) {
			op = SearchQueryConstant.SEARCH_EQUAL;
		}
		SearchQueryForm form = new SearchQueryForm();
		form.setField(field);
		form.setOp(op);
		Object value = json.get("value");
		// For in and not in, a String value is split on commas, so "1,2,3" becomes ["1","2","3"];
		// any value that is not a String passes through unchanged.
		if ((SearchQueryConstant.SEARCH_IN.equals(op) || SearchQueryConstant.SEARCH_NOTIN.equals(op)) && value instanceof String) {
			value = Arrays.asList(((String) value).split(","));
		}
		form.setValue(value);
		form.setType(json.getString("type"));
		form.setRulesOp(json.getString("rulesOp"));
		if (json.containsKey("tablenameother")) {
			form.setTablenameother(json.getString("tablenameother"));
		}
		// The map is keyed by field, so a second condition on the same field replaces the first.
		query.put(field, form);
	}

	/**
	 * 取以 prefix 开头的请求参数（去掉前缀），空值不取
	 */
	public static Map<String, Object> getParametersStartingWith(ServletRequest request, String prefix) {
		// With prefix "search_", the parameter search_name=tom gives name -> tom; entries whose
		// value is null or blank text are then removed from the returned map.
		Map<String, Object> params = WebUtils.getParametersStartingWith(request, prefix);
		params.values().removeIf(v -> v == null || StringUtils.isBlank(v.toString()));
		return params;
	}
}
