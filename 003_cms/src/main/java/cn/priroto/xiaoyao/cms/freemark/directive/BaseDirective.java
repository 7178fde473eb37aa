/*
 * Shared helpers for the FreeMarker directives. They read the raw parameter map as strings, or as
 * ints with a default, and build the BeansWrapper that subclasses use to expose Java objects as
 * loop variables.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.BeansWrapperBuilder;
import freemarker.template.Configuration;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BaseDirective {
	public BeansWrapper getBeansWrapper() {
		// A new wrapper is built on every call, fixed to the 2.3.23 compatibility level.
		BeansWrapper beansWrapper = new BeansWrapperBuilder(Configuration.VERSION_2_3_23).build();
		return beansWrapper;
	}

	/**
	 * A blank name or a missing parameter gives "". Otherwise the value's toString is returned, so
	 * a numeric 5 gives "5".
	 */
	public String getParam(Map params, String name) {
		String value = "";
		if (StringUtils.isNotBlank(name) && null != params.get(name)) {
			value = params.get(name).toString();
		}
		return value;
	}

	public String getParam(Map params, String name, String defaultValue) {
		String value = defaultValue;
		if (StringUtils.isNotBlank(name) && null != params.get(name)) {
			value = params.get(name).toString();
		}
		return value;
	}

	/**
	 * Any failure falls back to defaultValue, whether the parameter is missing or its text is not
	 * a number. "3" gives 3, while "abc" or an absent key gives the default.
	 */
	public int getParamInt(Map params, String name, int defaultValue) {
		int value = defaultValue;
		if (StringUtils.isNotBlank(name)) {
			try {
				value = Integer.parseInt(params.get(name).toString());
			} catch (Exception e) {
				// 参数缺失或不是数字时使用默认值
			}
		}
		return value;
	}

}
