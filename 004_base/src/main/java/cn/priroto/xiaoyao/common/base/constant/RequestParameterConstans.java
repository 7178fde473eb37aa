/*
 * Names the keys used for the login form, the captcha type and the cached code token.
 */
package cn.priroto.xiaoyao.common.base.constant;

public interface RequestParameterConstans {

    //缓存定义前缀
    String CACHE_CODE_PARAMETER="codeToken";
    /**
     * Has the same value as SystemConstants.X_ACCESS_TOKEN.
     */
    String LOGIN_TOKEN_NAME="logintoken";
    //验证码和校验规则
    String CACHE_NAME="type";
    String CACHE_MATH="math";
    String CACHE_CHAR="char";

	/*************************登录参数定义********************************/
    String LOGIN_USERNAME="username";

    String LOGIN_PASSWORD="password";

    String LOGIN_LOGINCODE="logincode";

    String LOGIN_CODETOKEN="codetoken";
}
