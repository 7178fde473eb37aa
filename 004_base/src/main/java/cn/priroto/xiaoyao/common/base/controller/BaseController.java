/*
 * Builds a SearchQuery from the request parameters that start with a prefix. SearchQueryUtil
 * collects those parameters, each value is parsed as a JSON object, and each object whose value is
 * usable gets its field name and is added to the query.
 */
package cn.priroto.xiaoyao.common.base.controller;

import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQueryUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.lang3.StringUtils;

public class BaseController {

	/**
	 * 获取以指定前缀开头的请求参数，并转换为查询条件
	 */
    public SearchQuery getParametersStartingWithToSearchJson(ServletRequest request, String prefix) {
		Map<String, Object> params = SearchQueryUtil.getParametersStartingWith(request, prefix);
		SearchQuery searchQuery = new  SearchQuery();
		// A null or empty map returns an empty SearchQuery, not null.
		if (null != params && params.size() > 0) {
			Iterator<Map.Entry<String,Object>> iterator = params.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry<String,Object> entry =  iterator.next();
				// Each value must be JSON object text, and a null value fails at toString.
				JSONObject obj = JSON.parseObject(entry.getValue().toString());
				String value = obj.getString("value");
				// Skips blank values and the literal strings "null" and "undefined". For example,
				// the key name with {"value":"abc"} is added as {"value":"abc","field":"name"}.
				if (StringUtils.isNotBlank(value) && !"null".equals(value) && !"undefined".equals(value)) {
					obj.put("field", entry.getKey());
					searchQuery.addJsonQuery(obj);
				}
			}
		}
		return searchQuery;
    }
}
