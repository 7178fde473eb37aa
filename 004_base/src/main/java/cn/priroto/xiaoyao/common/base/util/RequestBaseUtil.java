/*
 * Reads the login token from a request and fills a new bean from request parameters by property
 * name. The Spring configuration is looked up only when the cookie fallback is reached.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.core.bean.BeanDesc;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.convert.Convert;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.RequestParameterConstans;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import org.apache.commons.lang3.StringUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 请求工具：令牌读取、请求参数转对象
 */
public class RequestBaseUtil {

	/**
	 * 令牌：请求头 logintoken，再请求参数 logintoken，再（开启时）Cookie
	 */
	public static String getToken(HttpServletRequest request) {
		String token = request.getHeader(SystemConstants.X_ACCESS_TOKEN);
		if (StringUtils.isBlank(token)) {
			token = request.getParameter(RequestParameterConstans.LOGIN_TOKEN_NAME);
		}
		// Cookies are consulted only when both the header and the parameter are blank and the
		// cookie option is enabled.
		if (StringUtils.isBlank(token) && request.getCookies() != null) {
			XiaoyaoConfig config = SpringUtils.getBean(XiaoyaoConfig.class);
			if (config.getWebconfig().isCookieopen()) {
				// The loop does not stop at the first match, so when several cookies share the
				// name, the last one wins.
				for (Cookie cookie : request.getCookies()) {
					if (cookie.getName().equals(config.getWebconfig().getCookieName())) {
						token = cookie.getValue();
					}
				}
			}
		}
		return token;
	}

	/**
	 * 新建 clazz 对象，按属性名把请求参数（容器已解码，类型转换）写入
	 */
	public static Object reflects(HttpServletRequest request, Class<?> clazz) throws InstantiationException, IllegalAccessException, UnsupportedEncodingException, InvocationTargetException {
		Object object;
		try {
			// The class needs a no-argument constructor; a missing one is reported as
			// InstantiationException.
			object = clazz.getDeclaredConstructor().newInstance();
		} catch (NoSuchMethodException e) {
			throw new InstantiationException(e.getMessage());
		}
		BeanDesc beanDesc = BeanUtil.getBeanDesc(clazz);
		for (PropDesc prop : beanDesc.getProps()) {
			String value = request.getParameter(prop.getFieldName());
			Method setter = prop.getSetter();
			// Absent parameters and properties without a setter are skipped, so they keep their
			// constructor defaults. Example: parameter age=18 with an int age property calls
			// setAge(18) after conversion.
			if (value == null || setter == null) {
				continue;
			}
			setter.invoke(object, (Object) Convert.convert(prop.getFieldType(), value));
		}
		return object;
	}
}
