/*
 * Serves the login page and the main page, each with the configured web settings in the model, and
 * handles the form login and the logout, all at URLs taken from xiaoyao.webconfig properties. A
 * login passes five checks in a fixed order: blank username, blank password, retry limit, user
 * lookup with password check, and the enabled flag. Only a request that passes all five reaches
 * userTokenService.login, whose result is returned as the response. Logout clears the server
 * session for the request's token if it can, then always writes an empty cookie and reports
 * success.
 */
package cn.priroto.xiaoyao.framework.security.controller;

import cn.priroto.xiaoyao.admin.service.impl.UserTokenServiceImpl;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.CommonsConstants;
import cn.priroto.xiaoyao.common.base.constant.RequestParameterConstans;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.User;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录页、登录处理、退出、登录后的主页
 */
@Controller
public class LoginController {

    @Autowired
    private UserTokenServiceImpl userTokenService;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @GetMapping("${xiaoyao.webconfig.login-page}")
    public String loginPage(Model model) {
        model.addAttribute("webconfig", xiaoyaoConfig.getWebconfig());
        return "/login";
    }

    /**
     * Both the root path and the configured login-success URL render the same main view.
     */
    @GetMapping({"/", "${xiaoyao.webconfig.login-success-url}"})
    public String mainPage(Model model) {
        model.addAttribute("webconfig", xiaoyaoConfig.getWebconfig());
        return "/main";
    }

    /**
     * 表单登录：username、password；密码错误计入重试次数，达上限后在 password-max-retry-time 分钟内拒绝
     */
    @PostMapping("${xiaoyao.webconfig.login-processing-url}")
    @ResponseBody
    public ResultVo login(HttpServletRequest request, HttpServletResponse response) {
        String loginname = request.getParameter(RequestParameterConstans.LOGIN_USERNAME);
        String password = request.getParameter(RequestParameterConstans.LOGIN_PASSWORD);
        // isBlank rejects null, empty and whitespace-only values. The password is never trimmed,
        // so a password made only of spaces is treated as missing.
        if (StringUtils.isBlank(loginname)) {
            return ResultVoUtil.error(CommonsConstants.SYS_SECURITY_USERNAME_NULL);
        }
        if (StringUtils.isBlank(password)) {
            return ResultVoUtil.error(CommonsConstants.SYS_SECURITY_PASSWORD_NULL);
        }
        // The limit is checked before the user is looked up. A username at its limit is therefore
        // refused even with the right password, and no password check runs for it.
        if (userTokenService.passwordMaxRetry(loginname)) {
            return ResultVoUtil.error("密码错误次数过多，请" + xiaoyaoConfig.getWebconfig().getPasswordMaxRetryTime() + "分钟后再试");
        }
        User user = userTokenService.findByLoginname(loginname);
        // An unknown user and a wrong password take the same path and return the same message.
        // Both add a retry for the submitted login name.
        if (null == user || !userTokenService.validateUserPassword(user, password)) {
            userTokenService.savePasswordMaxRetry(loginname);
            return ResultVoUtil.error(CommonsConstants.SYS_SECURITY_U_P_ERROR);
        }
        // Only an explicit 0 rejects the account; a null enabled value counts as enabled. This
        // check runs after the password check, so a wrong password on a disabled account still
        // adds a retry.
        if (null != user.getEnabled() && user.getEnabled() == 0) {
            return ResultVoUtil.error(CommonsConstants.SYS_LOGIN_ERROR);
        }
        return userTokenService.login(user, request, response);
    }

    @RequestMapping("${xiaoyao.webconfig.logout-processing-url}")
    @ResponseBody
    public ResultVo logout(HttpServletRequest request, HttpServletResponse response) {
        // The token may be blank, invalid or already expired.
        String token = RequestBaseUtil.getToken(request);
        try {
            // A RuntimeException here is swallowed, so logout still clears the cookie and reports
            // success when no session exists.
            userTokenService.removeSessionUser(token);
        } catch (RuntimeException e) {
            // 令牌无效或已过期：会话已不存在
        }
        // This writes an empty value with 0 as the last argument, and it runs whether or not a
        // session was removed.
        userTokenService.writeCookie(response, "", 0);
        return ResultVoUtil.success();
    }
}
