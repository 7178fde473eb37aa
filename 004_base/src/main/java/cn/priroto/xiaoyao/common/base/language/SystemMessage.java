/*
 * Shared table of Chinese user-facing message texts covering access errors, uploads, verification
 * codes, login, password changes, approval workflow and menu handling. Interface fields are
 * implicitly public static final, so each entry is a compile-time String constant that any class
 * can read without an instance.
 */
package cn.priroto.xiaoyao.common.base.language;

/**
 * 1：框架级的使用 
 */
public interface SystemMessage {
    /**
     * Compile-time constants are inlined into the classes that read them, so changing a text here
     * needs those callers recompiled as well.
     */
    public static final String SYS_ERROR                       = "非法访问";
    public static final String SYS_FAIL                        = "错误";

    /**
     * These four are single words without punctuation, unlike the full-sentence messages further
     * down.
     */
    public static final String SYS_MOBILE                      = "手机号";
    public static final String SYS_REGISTER                    = "注册";
    public static final String SYS_ACTIVATION                  = "激活";
    public static final String SYS_EMAIL                       = "邮箱";

    /**
     * Only these two success and failure texts end with a full stop.
     */
    public static final String SYS_DO_SUCCESS                  = "成功。";
    public static final String SYS_DO_ERROR                    = "失败。";

    public static final String SYS_DO_USER_ERROR               = "用户";
    public static final String SYS_REPEAT_ERROR                = "已经存在";
    public static final String SYS_FILE_TYPE_ERROR             = "文件类型不正确";
    public static final String SYS_FILE_NULL                   = "失败，文件不能为空.";
    public static final String SYS_LOGIN_TYPE_ERROR            = "登录处错误";
    /**
     * Verification-code messages separate a missing handler, a failed check, a value missing from
     * the request or the session, and an empty value.
     */
    public static final String SYS_VALIDATE_ERROR              = "验证码处理器不存在";
    public static final String SYS_VALIDATE_CODE_ERROR         = "验证码校验失败";
    public static final String SYS_VALIDATE_CODE_NULL_REQUEST  = "获取验证码的值失败";
    public static final String SYS_VALIDATE_CODE_NULL_SESSION  = "验证码不存在";
    public static final String SYS_VALIDATE_CODE_NULL          = "验证码的值不能为空";
    public static final String SYS_SECURITY_USERNAME_NULL      = "登录账号不能为空！";
    public static final String SYS_SECURITY_PASSWORD_NULL      = "密码不能为空";
    public static final String SYS_SECURITY_U_P_ERROR          = "账号或密码不正确";
    public static final String SYS_SECURITY_U_P_ERROR_VALIDATE = "密码不正确";
    public static final String SYS_DATA_IS_USE                 = "当前信息已经被使用，请先解除使用关系";
    public static final String SYS_USER_IS_HAVE                = "当前账号已经存在";
    public static final String SYS_MESSAGE_NAME                = "通知";
    public static final String SYS_MESSAGE_REMIND              = "提醒";

    public static final String SYS_OAUTH_USER_NONE             = "用户不存在";
    public static final String SYS_WORK_TO_DO                  = "需要填写";

    /**
     * Approval-workflow texts: leave request, pending approval, approval finished, creation
     * failure and revocation.
     */
    public static final String SYS_OA_TYPE_LEAVE               = "请假申请";
    public static final String SYS_OA_TO_DO                    = "需要审批";
    public static final String SYS_OA_TO_CLOSE                 = "审批完毕";
    public static final String SYS_OA_START_ERROR              = "流程创建失败";
    public static final String SYS_OA_START_CANCLE             = "流程撤销";

    /**
     * Password-change checks report the new or confirmation password and the old password
     * separately.
     */
    public static final String SYS_USER_PASSWORD_V_N_RE        = "新密码与确认密码不正确";
    public static final String SYS_USER_PASSWORD_V_OLD         = "原始密码输入错误";
    public static final String SYS_USER_PASSWORD_N_ERROR       = "新密码输入错误";
    public static final String SYS_USER_PASSWORD_N_V_ERROR     = "确认密码输入错误";

    /**
     * Menu texts cover an occupied position, a duplicate menu key and a missing first-level menu.
     */
    public static final String SYS_WEIXIN_MENU_HAVE            = "当前位置已经存在信息";
    public static final String SYS_WEIXIN_MENU_HAVE_KEY        = "已经存在相同的 '菜单KEY'，请修改";
    public static final String SYS_WEIXIN_MENU_ROOT_NONE       = "请先添加一级菜单";

}
