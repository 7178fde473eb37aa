/*
 * Collects fixed Chinese message strings shown to users for operation success or failure, login,
 * captcha checks, data still in use, duplicate accounts, empty uploads and password changes.
 * Because they are interface fields, they are public static final even without the modifiers.
 */
package cn.priroto.xiaoyao.common.base.constant;

public interface CommonsConstants {

    public static final String SYS_DO_SUCCESS = "成功。";
    public static final String SYS_DO_ERROR = "失败。";
    public static final String SYS_LOGIN_ERROR = "认证失败";
    public static final String SYS_ERROR = "非法访问";
    /**
     * These four captcha messages cover, in order, a failed match, a value that could not be read
     * from the request, a code missing from the session, and an empty value.
     */
    public static final String SYS_VALIDATE_CODE_ERROR = "验证码校验失败";
    public static final String SYS_VALIDATE_CODE_NULL_REQUEST = "获取验证码的值失败";
    public static final String SYS_VALIDATE_CODE_NULL_SESSION = "验证码不存在";
    public static final String SYS_VALIDATE_CODE_NULL = "验证码的值不能为空";
    public static final String SYS_SECURITY_USERNAME_NULL = "登录账号不能为空！";
    public static final String SYS_SECURITY_PASSWORD_NULL = "密码不能为空";
    /**
     * This message names both the account and the password, while the _VALIDATE variant below
     * names only the password.
     */
    public static final String SYS_SECURITY_U_P_ERROR = "账号或密码不正确";
    public static final String SYS_SECURITY_U_P_ERROR_VALIDATE = "密码不正确";
    public static final String SYS_DATA_IS_USE = "当前信息已经被使用，请先解除使用关系";
    public static final String SYS_USER_IS_HAVE="当前账号已经存在";
    public static final String SYS_FILE_NULL= "失败，文件不能为空.";
    public static final String SYS_USER_PASSWORD_V_N_RE= "新密码与确认密码不正确";
    public static final String SYS_USER_PASSWORD_V_OLD= "原始密码输入错误";
    public static final String SYS_USER_PASSWORD_N_ERROR = "新密码输入错误";

}
