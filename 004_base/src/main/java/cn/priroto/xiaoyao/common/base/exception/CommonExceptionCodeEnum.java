/*
 * Lists common error cases as code and message pairs that implement IServiceExceptionCode, so
 * MyTokenExpiredException can take one and copy both. getCode and getName return the same fields
 * as getExceptionCode and getExceptionMessage.
 */
package cn.priroto.xiaoyao.common.base.exception;

public enum CommonExceptionCodeEnum implements IServiceExceptionCode {
	DATA_TOKEN_NULL("0001001001001","token错误"),
	PARAM_NOTVALID("0001001001002","参数不能为空"),
	DATA_IS_EXPIRED("0001001001004","token失效。"),
	DATA_IS_NFAILURE("0001001001003","失败"),
	DATA_IS_NOUSER("0001001001006","用户不存在"),
	/**
	 * Its code is the word "ERROR", where the other constants use digit strings.
	 */
	DATA_IS_NOUSER_CODE("ERROR","验证码错误"),
	ACCOUNT_DATA_GROUP_FAILD("0001001001005","当前信息错误");
	private String code;
	private String message;
	CommonExceptionCodeEnum(String code, String name) {
		this.code = code;
		this.message = name;
	}
	public String getCode() {
		return code;
	}

	public String getName() {
		return message;
	}

	@Override
	public String getExceptionMessage() {
		return message;
	}
	@Override
	public String getExceptionCode() {
		return code;
	}

}
