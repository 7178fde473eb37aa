/*
 * Unchecked exception for business errors that carries only a message.
 */
package cn.priroto.xiaoyao.common.base.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }
}
