/*
 * Shortcut builders for ResultVo: success carries the system success message with optional data,
 * and error carries the system error message or a given one.
 */
package cn.priroto.xiaoyao.common.base.vo;

import cn.priroto.xiaoyao.common.base.constant.CommonsConstants;

/**
 * ResultVo 的快捷构造
 */
public class ResultVoUtil {

	@SuppressWarnings("rawtypes")
	public static ResultVo success() {
		return new ResultVo(ResultVo.SUCCESS, CommonsConstants.SYS_DO_SUCCESS);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static ResultVo success(Object data) {
		// Builds on the no-data success, so both success forms share the same code and message.
		ResultVo resultVo = success();
		resultVo.setData(data);
		return resultVo;
	}

	@SuppressWarnings("rawtypes")
	public static ResultVo error() {
		// Delegates so that both error forms go through one constructor call.
		return error(CommonsConstants.SYS_DO_ERROR);
	}

	@SuppressWarnings("rawtypes")
	public static ResultVo error(String message) {
		return new ResultVo(ResultVo.ERROR, message);
	}
}
