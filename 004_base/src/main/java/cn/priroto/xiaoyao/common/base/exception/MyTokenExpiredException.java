/*
 * Extends the JWT library's TokenExpiredException with its own code and message fields, filled
 * either from a plain message or from an IServiceExceptionCode. Both constructors also pass the
 * message to the parent class.
 */
package cn.priroto.xiaoyao.common.base.exception;

import com.auth0.jwt.exceptions.TokenExpiredException;

/**
 * TOKEN自定义异常
 */
public class MyTokenExpiredException extends TokenExpiredException {
    private static final long serialVersionUID = -7076928975713577708L;

    protected String code;
    protected String message;

    /**
     * 直接使用错误msg形式
     *
     * @param message 错误提示语
     */
    public MyTokenExpiredException(String message) {
        // This message-only form leaves code null.
        super(message);

        this.message = message;
    }

    /**
     * 直接使用错误编码定义获取错误msg
     *
     * @param exception 错误code
     */
    public MyTokenExpiredException(IServiceExceptionCode exception) {
        super(exception.getExceptionMessage());

        this.code = exception.getExceptionCode();
        this.message = exception.getExceptionMessage();
    }
}
