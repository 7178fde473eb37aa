/*
 * Runs once per request and tries to authenticate it from a token, but never blocks it, since the
 * chain is always continued. The token is resolved to a UserToken, and its token id selects a
 * cached session user. Authentication is set only when that user exists and the online record for
 * the login name and token id is updated in at least one row. Once authenticated, a token with
 * less than half its lifetime left is refreshed. Any RuntimeException is logged at debug level,
 * and the request goes on.
 */
package cn.priroto.xiaoyao.framework.security.filter;

import cn.priroto.xiaoyao.common.base.service.UserTokenOnlineService;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

/**
 * 每个请求：令牌 -> UserToken -> 缓存的会话用户（在线记录仍在）-> 安全上下文；更新在线记录，过半有效期时换新令牌
 */
public class TokenAuthenticationFilter extends OncePerRequestFilter {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    private final UserTokenService userTokenService;
    private final UserTokenOnlineService userTokenOnlineService;

    public TokenAuthenticationFilter(UserTokenService userTokenService, UserTokenOnlineService userTokenOnlineService) {
        this.userTokenService = userTokenService;
        this.userTokenOnlineService = userTokenOnlineService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
        String token = RequestBaseUtil.getToken(request);
        // A request without a token skips every lookup and continues unauthenticated.
        if (StringUtils.isNotBlank(token)) {
            try {
                UserToken userToken = userTokenService.getUserToken(token);
                Object adminUserModel = userTokenService.getSessionUserFromCache(userToken.getTokenid());
                // a session whose online row is gone (forced out) is not logged in
                if (null != adminUserModel && userTokenOnlineService.updateModel(userToken.getLoginname(), userToken.getTokenid()) > 0) {
                    userTokenService.updateAuthentication(adminUserModel, request);
                    long now = System.currentTimeMillis();
                    // Example: issued at 0 and expiring at 60 minutes. At minute 35, 25 minutes
                    // remain, which is less than 30, so the token is refreshed. At minute 20, 40
                    // minutes remain and nothing happens. The half uses long division.
                    if (userToken.getExpiresAt() - now < (userToken.getExpiresAt() - userToken.getIssuedAt()) / 2) {
                        userTokenService.refreshToken(userToken, token, request);
                    }
                }
            } catch (RuntimeException e) {
                // Failures from getUserToken, the cache or the online update leave the request
                // unauthenticated. A failure inside refreshToken comes after updateAuthentication,
                // so the authentication already set stays in place.
                log.debug("【令牌无效】{}", e.getMessage());
            }
        }
        chain.doFilter(request, response);
    }
}
