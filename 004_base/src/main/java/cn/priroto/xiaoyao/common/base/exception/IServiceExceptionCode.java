package cn.priroto.xiaoyao.common.base.exception;

/**
 * 业务异常枚举定义接口类(所有业务异常类均需统一定义异常编码)
 */
public interface IServiceExceptionCode {
	
	/**
	 * 返回异常枚举定义message
	 */
	public String getExceptionMessage();
	
	/**
	 * 返回异常枚举定义code
	 */
	public String getExceptionCode();
}
