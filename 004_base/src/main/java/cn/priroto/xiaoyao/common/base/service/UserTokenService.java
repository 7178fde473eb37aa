/*
 * Declares a contract for user lookup by login name or id, token lookup by token string, session
 * users read from a cache by request or by login name, password checks with a retry limit tracked
 * per login name, token refresh that returns a ResultVo, and two counts taken per tenant id and
 * user id.
 */
package cn.priroto.xiaoyao.common.base.service;

import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.base.vo.UserToken;

import javax.servlet.http.HttpServletRequest;

public interface UserTokenService {
    User findByLoginname(String loginname);
    User findByUserid(Long userid);


    UserToken getUserToken(String token);

    /**
     * The two getSessionUserFromCache overloads differ in key and result: the request form returns
     * a User, while the login-name form returns a plain Object.
     */
    public User getSessionUserFromCache(HttpServletRequest request);

    public Object getSessionAdminUserModelFromCache(HttpServletRequest request);

    public Object getSessionUserFromCache(String loginname);

    public  boolean validateUserPassword(User user,String password);

    void savePasswordMaxRetry(String loginname);

    Object formatUserToAdminUserModel(User user);

    boolean passwordMaxRetry(String loginname);
    void saveSessionUser(Object user) ;

    public ResultVo refreshToken(UserToken userToken, String loginToken, HttpServletRequest request);

    void updateAuthentication(Object user,HttpServletRequest request);

    boolean removeSessionUser(String token) ;

    void changeSessionUserSearchShowleave(User user, String showleave) ;

    Long listCount(String tenantId, String userId);

    Long listMobileCount(String tenantId, String userId);
}
