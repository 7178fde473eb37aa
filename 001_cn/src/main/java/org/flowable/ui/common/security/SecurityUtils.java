/*
 * Resolves the user behind the current HTTP request for Flowable UI code. Each lookup gets the
 * UserTokenService bean, reads a token from the request, and first asks the cache for a session
 * model. If the cache returns null, it falls back to the Spring Security principal. It then
 * unwraps an AdminUserModel into its FlowableAppUser. A static assumed user, set by assumeUser and
 * cleared by clearAssumeUser, overrides only getCurrentUserObject.
 */
package org.flowable.ui.common.security;

import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.flowable.idm.api.User;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Utility class for Spring Security.
 */
public class SecurityUtils {

    /**
     * One static value shared by every thread; while non-null, getCurrentUserObject returns it
     * without reading the request.
     */
    private static   User assumeUser;

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private SecurityUtils() {
    }

    /**
     * Get the login of the current user.
     *
     * @return the login of the current user
     */
    public static String getCurrentUserId() {

        // Stays null when there is no token, no AdminUserModel, or no Flowable user inside it.
        String result = null;

        UserTokenService userTokenService = SpringUtils.getBean(UserTokenService.class);

        // Needs a request bound to the current thread; Spring's currentRequestAttributes throws
        // IllegalStateException when none is bound.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String token = RequestBaseUtil.getToken(request);

        // A blank token returns null before the cache or the security context is consulted.
        if (StringUtils.isBlank(token)){
            return result;
        }

        // The cached session model wins; the security-context principal is used only when the
        // cache returns null.
        Object userTokenModel = userTokenService.getSessionAdminUserModelFromCache(request);
        if(null == userTokenModel){
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            userTokenModel = authentication.getPrincipal();
        }

        // A principal of any other type leaves the result null.
        if(null != userTokenModel && userTokenModel instanceof AdminUserModel){
            AdminUserModel userModel = (AdminUserModel) userTokenModel;
            FlowableAppUser principal = (FlowableAppUser) userModel.getFlowableUser();
            if(null != principal){
                result = principal.getUsername();
            }
        }

        return result;
    }

    /**
     * 获取当前登录用户user对象.
     *
     *
     * @return 用户login对象.
     */
    public static User getCurrentUserObject() {

        // Checked before any request lookup, so an assumed user is returned even when no request
        // is bound to the thread.
        if (assumeUser != null) {
            return assumeUser;
        }

        User user = null;

        UserTokenService userTokenService = SpringUtils.getBean(UserTokenService.class);

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String token = RequestBaseUtil.getToken(request);

        Object userTokenModel = null;
        // Unlike the other lookups, a blank token does not return early; it skips the cache and
        // goes straight to the security context.
        if (StringUtils.isNotBlank(token)){
            userTokenModel = userTokenService.getSessionAdminUserModelFromCache(request);
        }

        if(null == userTokenModel){
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            userTokenModel = authentication.getPrincipal();
        }

        if(null != userTokenModel && userTokenModel instanceof AdminUserModel){
            AdminUserModel userModel = (AdminUserModel) userTokenModel;
            FlowableAppUser principal = (FlowableAppUser) userModel.getFlowableUser();
            if(null != principal){
                // Returns the wrapped Flowable User object rather than the username string.
                user = principal.getUserObject();
            }
        }

        return user;
    }


    /**
     * 获取当前登录用户对象.
     *
     * @return 用户login对象.
     */
    public static FlowableAppUser getCurrentFlowableAppUser() {

        FlowableAppUser principal = null;

        UserTokenService userTokenService = SpringUtils.getBean(UserTokenService.class);

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String token = RequestBaseUtil.getToken(request);

        // A blank token gives null here too, and the assumed user is not considered.
        if (StringUtils.isBlank(token)){
            return null;
        }

        Object userTokenModel = userTokenService.getSessionAdminUserModelFromCache(request);
        if(null == userTokenModel){
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            userTokenModel = authentication.getPrincipal();
        }

        if(null != userTokenModel && userTokenModel instanceof AdminUserModel){
            AdminUserModel userModel = (AdminUserModel) userTokenModel;
            // The Flowable user is returned as stored, so the result can still be null even when
            // the model was found.
            principal = (FlowableAppUser) userModel.getFlowableUser();
        }

        return principal;
    }

    /**
     * Returns true only when the token is non-blank, the model is an AdminUserModel holding a
     * Flowable user, and one of that user's authorities equals capability exactly; for example,
     * "admin" does not match an authority "ADMIN".
     */
    public static boolean currentUserHasCapability(String capability) {

        UserTokenService userTokenService = SpringUtils.getBean(UserTokenService.class);

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String token = RequestBaseUtil.getToken(request);

        if (StringUtils.isBlank(token)){
            return false;
        }

        Object userTokenModel = userTokenService.getSessionAdminUserModelFromCache(request);
        if(null == userTokenModel){
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            userTokenModel = authentication.getPrincipal();
        }

        if(null != userTokenModel && userTokenModel instanceof AdminUserModel){
            AdminUserModel userModel = (AdminUserModel) userTokenModel;
            FlowableAppUser principal = (FlowableAppUser) userModel.getFlowableUser();
            if(null == principal){
                return false;
            }
            for (GrantedAuthority grantedAuthority : principal.getAuthorities()) {
                // Exact, case-sensitive comparison; the loop stops at the first match, and no
                // match falls through to false.
                if (capability.equals(grantedAuthority.getAuthority())) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Takes effect for all threads until clearAssumeUser is called, and only for
     * getCurrentUserObject.
     */
    public static void assumeUser(User user) {
        assumeUser = user;
    }

    /**
     * Restores request-based lookup in getCurrentUserObject.
     */
    public static void clearAssumeUser() {
        assumeUser = null;
    }
}
