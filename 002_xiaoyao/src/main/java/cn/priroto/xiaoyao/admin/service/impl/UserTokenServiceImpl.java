/*
 * Issues and verifies HMAC256-signed JWTs, and keeps each login's AdminUserModel in the cache
 * region sys_session_user_key under the token's token id. login enforces the per-account session
 * limit against the online rows, signs a token, caches the model, records an online row and a
 * login log, then returns the token in the response, a cookie and the result body. refreshToken
 * moves the cached model and the online row to a newly built token, and removeSessionUser deletes
 * both and logs the logout. Request-time lookups decode the raw token and read the cache by its
 * token id, and failed password attempts are counted per login name in Redis.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.dataobject.Useronline;
import cn.priroto.xiaoyao.admin.service.LogService;
import cn.priroto.xiaoyao.admin.service.RolesService;
import cn.priroto.xiaoyao.admin.service.UserOnLineService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.admin.service.UserTenantService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoWebconfigProperties;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.exception.CommonExceptionCodeEnum;
import cn.priroto.xiaoyao.common.base.exception.MyTokenExpiredException;
import cn.priroto.xiaoyao.common.base.service.UserTokenOnlineService;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.UserUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;
import cn.priroto.xiaoyao.framework.security.service.FlowableUserLoginService;
import com.auth0.jwt.JWT;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.DecodedJWT;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 登录令牌与会话：JWT（xiaoyao.webconfig.jwt-key 签名）携带 UserToken，会话 AdminUserModel 按令牌ID缓存
 */
@Service
public class UserTokenServiceImpl implements UserTokenService {

    /**
     * Every session entry lives in this one cache region, and its key is the token id rather than
     * the login name.
     */
    public static final String CACHE_SESSION_USER = "sys_session_user_key";
    private static final String PASSWORD_RETRY_KEY = "sys_password_retry:";

    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private ICacheManager cacheManager;
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    /**
     * When the property is absent the prefix is "xiaoyao".
     */
    @Value("${xiaoyao.cache-prefix:xiaoyao}")
    private String cachePrefix;
    @Autowired
    @Lazy
    private UserService userService;
    @Autowired
    @Lazy
    private RolesService rolesService;
    @Autowired
    @Lazy
    private UserTenantService userTenantService;
    @Autowired
    @Lazy
    private LogService logService;
    @Autowired
    @Lazy
    private UserTokenOnlineService userTokenOnlineService;
    @Autowired
    @Lazy
    private UserOnLineService userOnLineService;
    /**
     * Through ObjectProvider the service still starts when no FlowableUserLoginService bean
     * exists; getIfAvailable then returns null.
     */
    @Autowired
    private ObjectProvider<FlowableUserLoginService> flowableUserLoginService;

    private XiaoyaoWebconfigProperties webconfig() {
        return xiaoyaoConfig.getWebconfig();
    }

    private User toSessionUser(cn.priroto.xiaoyao.admin.dataobject.User user) {
        // Copies the matching properties of the admin entity into the session User type; a missing
        // user stays null.
        return null == user ? null : BeanUtil.copyProperties(user, User.class);
    }

    @Override
    public User findByLoginname(String loginname) {
        return toSessionUser(userService.findByLoginname(loginname));
    }

    @Override
    public User findByUserid(Long userid) {
        return toSessionUser(userService.findById(userid));
    }

    /**
     * 签发 JWT：声明为 UserToken 的字段，有效期 cookie-max-age 秒
     */
    public String createToken(UserToken userToken) {
        // The expiry is written back onto the caller's UserToken. Example: issuedAt 1,000,000 ms
        // with a cookie max age of 1800 s gives 1,000,000 + 1,800,000 = 2,800,000 ms. The 1000L
        // makes the multiplication long.
        userToken.setExpiresAt(userToken.getIssuedAt() + webconfig().getCookieMaxAge() * 1000L);
        // The signing key is read from config on each call, and getUserToken must verify with the
        // same key.
        return JWT.create()
                .withClaim("tokenid", userToken.getTokenid())
                .withClaim("tokenuuid", userToken.getTokenuuid())
                .withClaim("userid", userToken.getUserid())
                .withClaim("loginname", userToken.getLoginname())
                .withClaim("username", userToken.getUsername())
                .withIssuedAt(new Date(userToken.getIssuedAt()))
                .withExpiresAt(new Date(userToken.getExpiresAt()))
                .sign(Algorithm.HMAC256(webconfig().getJwtKey()));
    }

    @Override
    public UserToken getUserToken(String token) {
        DecodedJWT jwt;
        try {
            // verify checks both the signature and the expiry. Only an expired token is turned
            // into MyTokenExpiredException; other verification failures leave as the JWT library's
            // own exceptions.
            jwt = JWT.require(Algorithm.HMAC256(webconfig().getJwtKey())).build().verify(token);
        } catch (TokenExpiredException e) {
            throw new MyTokenExpiredException(CommonExceptionCodeEnum.DATA_IS_EXPIRED);
        }
        UserToken userToken = UserToken.builder()
                .tokenid(jwt.getClaim("tokenid").asString())
                .tokenuuid(jwt.getClaim("tokenuuid").asString())
                .userid(jwt.getClaim("userid").asString())
                .loginname(jwt.getClaim("loginname").asString())
                .username(jwt.getClaim("username").asString())
                .issuedAt(jwt.getIssuedAt().getTime())
                .expiresAt(jwt.getExpiresAt().getTime())
                .build();
        // A token whose signature verified is still rejected as DATA_TOKEN_NULL when its ids fail
        // UserUtils.validateId.
        if (!UserUtils.validateId(userToken)) {
            throw new MyTokenExpiredException(CommonExceptionCodeEnum.DATA_TOKEN_NULL);
        }
        return userToken;
    }

    @Override
    public User getSessionUserFromCache(HttpServletRequest request) {
        AdminUserModel model = (AdminUserModel) getSessionAdminUserModelFromCache(request);
        // Null when the request carries no usable token or no session is cached for it.
        return null == model ? null : model.getUser();
    }

    @Override
    public Object getSessionAdminUserModelFromCache(HttpServletRequest request) {
        String token = RequestBaseUtil.getToken(request);
        // A request without a token gets null, and nothing is decoded.
        if (StringUtils.isBlank(token)) {
            return null;
        }
        try {
            return getSessionUserFromCache(getUserToken(token).getTokenid());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * @param loginname 令牌ID（会话缓存的键）
     */
    @Override
    public Object getSessionUserFromCache(String loginname) {
        return cacheManager.get(CACHE_SESSION_USER, loginname);
    }

    @Override
    public boolean validateUserPassword(User user, String password) {
        // The session User is copied back into the admin entity type because UserService checks
        // passwords against that type.
        return userService.validateUserPassword(BeanUtil.copyProperties(user, cn.priroto.xiaoyao.admin.dataobject.User.class), password);
    }

    /** The retry counter's key, under the cache prefix like every cache key, so programs on other databases keep their own. */
    private String passwordRetryKey(String loginname) {
        // Example: prefix "xiaoyao" and login "admin" give "xiaoyao:sys_password_retry:admin".
        return cachePrefix + ":" + PASSWORD_RETRY_KEY + loginname;
    }

    @Override
    public void savePasswordMaxRetry(String loginname) {
        String key = passwordRetryKey(loginname);
        // increment creates the key at 1 when it is absent.
        stringRedisTemplate.opsForValue().increment(key);
        // The expiry is reset on every failure, so the counter disappears passwordMaxRetryTime
        // minutes after the latest failed attempt, not the first.
        stringRedisTemplate.expire(key, webconfig().getPasswordMaxRetryTime(), TimeUnit.MINUTES);
    }

    @Override
    public boolean passwordMaxRetry(String loginname) {
        int max = webconfig().getPasswordMaxRetryCount();
        String count = stringRedisTemplate.opsForValue().get(passwordRetryKey(loginname));
        // A maximum of 0 or less turns the check off, and a missing key means no recent failures.
        // Example: max 5 with a stored "5" returns true, and with "4" returns false.
        return max > 0 && null != count && Integer.parseInt(count) >= max;
    }

    @Override
    public Object formatUserToAdminUserModel(User user) {
        AdminUserModel model = new AdminUserModel();
        model.setUser(user);
        // The model's authorities are the user's permission strings; updateAuthentication later
        // turns them into granted authorities.
        model.getAuthorities().addAll(user.getPermissions());
        FlowableUserLoginService flowable = flowableUserLoginService.getIfAvailable();
        // A Flowable user is attached only when haveFlowable is on and the bean exists.
        if (xiaoyaoConfig.getWeb().isHaveFlowable() && null != flowable) {
            model.setFlowableUser(flowable.flowableUserLogin(user));
        }
        return model;
    }

    @Override
    public void saveSessionUser(Object user) {
        AdminUserModel model = (AdminUserModel) user;
        // The model must already carry a UserToken, because its token id is the cache key; saving
        // again under the same id overwrites the entry.
        cacheManager.put(CACHE_SESSION_USER, model.getUserToken().getTokenid(), model);
    }

    /**
     * 登录成功：签发令牌、缓存会话、写在线记录与登录日志，令牌放入响应头与 Cookie
     */
    public ResultVo login(User user, HttpServletRequest request, HttpServletResponse response) {
        int maxLoginSession = webconfig().getMaxLoginSession();
        if (maxLoginSession > 0) {
            // The login's existing online rows come back oldest first, ordered by CREATEDATE.
            List<Useronline> online = userOnLineService.list(Wrappers.<Useronline>query().eq("LOGINNAME", user.getLoginname()).orderByAsc("CREATEDATE"));
            // When the account is at or over the limit and kicking out old sessions is off, the
            // login is refused and nothing is changed.
            if (online.size() >= maxLoginSession && !webconfig().isKillOutAfter()) {
                return ResultVoUtil.error("当前账号登录数已达上限");
            }
            // Removes just enough of the oldest sessions that the new login brings the count back
            // to the limit. Example: limit 3 with 4 rows removes subList(0, 2), the two oldest,
            // leaving 2 plus the new one. With 1 row the bound is max(0, -1) = 0, so none are
            // removed.
            for (Useronline old : online.subList(0, Math.max(0, online.size() - maxLoginSession + 1))) {
                // The cached session and the online row are both dropped, so the evicted token no
                // longer resolves to a user.
                cacheManager.remove(CACHE_SESSION_USER, old.getToken());
                userOnLineService.removeById(old.getId());
            }
        }
        UserToken userToken = user.getFormatUserToken();
        // createToken sets the expiry on this same UserToken, so it runs before the model stores
        // it and the cached token carries the expiry.
        String token = createToken(userToken);
        AdminUserModel model = (AdminUserModel) formatUserToAdminUserModel(user);
        model.setUserToken(userToken);
        saveSessionUser(model);
        // The boolean result is ignored, so the login goes on even if no online row is written.
        userTokenOnlineService.insertmodel(user.getLoginname(), request, userToken.getTokenid());
        logService.addLog(SystemConstants.WEB_LOG_TYPR_SYS_USE_LOGIN, "登录", userToken, SystemConstants.LOGIN_TYPE_FORM);
        return tokenResult(token, user, response);
    }

    private ResultVo tokenResult(String token, User user, HttpServletResponse response) {
        // The token goes to UserUtils.loginSuccess with the response, and then into the cookie.
        UserUtils.loginSuccess(token, response);
        writeCookie(response, token, webconfig().getCookieMaxAge());
        Map<String, Object> data = new HashMap<>();
        data.put(SystemConstants.X_ACCESS_TOKEN, token);
        // The returned user copy has its password property left out.
        data.put("user", BeanUtil.copyProperties(user, User.class, "password"));
        return ResultVoUtil.success(data);
    }

    public void writeCookie(HttpServletResponse response, String token, int maxAge) {
        // Nothing is written when cookies are turned off or there is no response to write to;
        // refreshToken takes its response from the request context.
        if (!webconfig().isCookieopen() || null == response) {
            return;
        }
        Cookie cookie = new Cookie(webconfig().getCookieName(), token);
        cookie.setPath(webconfig().getCookiePath());
        // The domain is set only when one is configured; without it the browser ties the cookie to
        // the request host.
        if (StringUtils.isNotBlank(webconfig().getCookieDomain())) {
            cookie.setDomain(webconfig().getCookieDomain());
        }
        // In the Servlet cookie API a max age of 0 deletes the cookie and a negative one keeps it
        // only for the browser session.
        cookie.setMaxAge(maxAge);
        // HttpOnly hides the cookie from page scripts.
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }

    @Override
    public ResultVo refreshToken(UserToken userToken, String loginToken, HttpServletRequest request) {
        AdminUserModel model = (AdminUserModel) getSessionUserFromCache(userToken.getTokenid());
        // A refresh only works while the old session is still cached; otherwise the caller gets
        // the DATA_IS_EXPIRED message.
        if (null == model) {
            return ResultVoUtil.error(CommonExceptionCodeEnum.DATA_IS_EXPIRED.getExceptionMessage());
        }
        // The new token is built from the cached user, so changes saved into the session, such as
        // the role conditions set in changeSessionUserSearchShowleave, carry over.
        UserToken newToken = model.getUser().getFormatUserToken();
        String token = createToken(newToken);
        model.setUserToken(newToken);
        // The entry under the old token id is removed before the model is saved under the new one,
        // so the old token stops resolving here.
        cacheManager.remove(CACHE_SESSION_USER, userToken.getTokenid());
        saveSessionUser(model);
        // The online row for the old token is replaced by one for the new token.
        userOnLineService.remove(Wrappers.<Useronline>query().eq("TOKEN", userToken.getTokenid()));
        userTokenOnlineService.insertmodel(newToken.getLoginname(), request, newToken.getTokenid());
        // The response comes from the current request context; currentRequestAttributes throws
        // IllegalStateException when the call runs outside a request.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        return tokenResult(token, model.getUser(), response);
    }

    @Override
    public void updateAuthentication(Object user, HttpServletRequest request) {
        AdminUserModel model = (AdminUserModel) user;
        // The whole model is the principal and there are no credentials. This three-argument
        // constructor creates an already authenticated token, with each permission string as a
        // SimpleGrantedAuthority.
        UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(model, null,
                model.getAuthorities().stream().map(SimpleGrantedAuthority::new).collect(Collectors.toList()));
        // The details hold the request's remote address and session id.
        authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
        // This affects only the security context of the current request's thread.
        SecurityContextHolder.getContext().setAuthentication(authentication);
    }

    @Override
    public boolean removeSessionUser(String token) {
        // An invalid or expired token throws here, before anything is removed or logged.
        UserToken userToken = getUserToken(token);
        // The result tells whether a session was cached; the removal and the logout log happen
        // either way.
        boolean had = null != getSessionUserFromCache(userToken.getTokenid());
        cacheManager.remove(CACHE_SESSION_USER, userToken.getTokenid());
        userOnLineService.remove(Wrappers.<Useronline>query().eq("TOKEN", userToken.getTokenid()));
        logService.addLog(SystemConstants.WEB_LOG_TYPR_SYS_USE_LOGOUT, "退出", userToken, null);
        return had;
    }

    /**
     * @param showleave 会话的令牌（调用方传入原始令牌）
     */
    @Override
    public void changeSessionUserSearchShowleave(User user, String showleave) {
        UserToken userToken = getUserToken(showleave);
        AdminUserModel model = (AdminUserModel) getSessionUserFromCache(userToken.getTokenid());
        // When no session is cached for the token, nothing changes.
        if (null == model) {
            return;
        }
        cn.priroto.xiaoyao.admin.dataobject.User adminUser = BeanUtil.copyProperties(user, cn.priroto.xiaoyao.admin.dataobject.User.class);
        // The role conditions are recomputed through RolesService from the user's roles.
        Map<String, Object> rolesShowleave = rolesService.getRolesConditionMap(adminUser);
        user.setRolesShowleave(rolesShowleave);
        user.setSearchQueryrolesShowleave(rolesService.getRolesCondition(rolesShowleave));
        // Only the user is replaced, so the model's authorities and token stay as they were
        // cached.
        model.setUser(user);
        saveSessionUser(model);
    }

    @Override
    public Long listCount(String tenantId, String userId) {
        // userId goes to UserTenantService as its first argument (oauthid) and tenantId as its
        // second.
        return userTenantService.listCount(userId, tenantId);
    }

    @Override
    public Long listMobileCount(String tenantId, String userId) {
        // userId goes to UserTenantService as its first argument (mobile) and tenantId as its
        // second.
        return userTenantService.listMobileCount(userId, tenantId);
    }
}
