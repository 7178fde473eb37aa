package cn.priroto.xiaoyao.admin.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.dataDao.DepartmentMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.PostMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserobjectMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserpostMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserrolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.dataobject.Post;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.Userobject;
import cn.priroto.xiaoyao.admin.dataobject.Userpost;
import cn.priroto.xiaoyao.admin.dataobject.Userroles;
import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.admin.service.RolesService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.admin.service.UserTenantService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.exception.ServiceException;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Users (S_USER_T) with their links: roles (S_USERROLES_T), department (S_USEROBJECT_T), post
 * (S_USERPOST_T) and tenants (S_USER_TENANT_T).
 *
 * findByLoginname and findById return the full session data the login needs: roleslist and
 * rolesname, deptlist / department / departmentId / departname / departmentRootId, userpost,
 * tenantList, permissions (the URLs of the enabled roles' grants), rolesShowleave and
 * searchQueryrolesShowleave (the row scope). findByLoginname also keeps the stored password
 * hash, which the login check (validateUserPassword) needs.
 *
 * Passwords are BCrypt hashes (BCryptPasswordEncoder).
 */
@Service
public class UserServiceImpl extends BaseServiceImpl<UserMybatisDao, User> implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    private static final BCryptPasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    @Autowired
    private UserMybatisDao usermybatisdao;
    @Autowired
    private UserrolesMybatisDao userrolesMybatisDao;
    @Autowired
    private UserobjectMybatisDao userobjectMybatisDao;
    @Autowired
    private UserpostMybatisDao userpostMybatisDao;
    @Autowired
    private DepartmentMybatisDao departmentMybatisDao;
    @Autowired
    private PostMybatisDao postMybatisDao;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private RolesService rolesService;
    @Autowired
    private UserTenantService userTenantService;
    /**
     * Lazy: the UserTokenService implementation uses this service as well.
     */
    @Autowired
    @Lazy
    private UserTokenService userTokenService;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    /**
     * The user with this login name, with the full session data (see the class comment), or null.
     */
    @Override
    public User findByLoginname(String loginName) {
        if (StringUtils.isBlank(loginName)) {
            return null;
        }
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("LOGINNAME", loginName);
        List<User> list = usermybatisdao.selectList(queryWrapper);
        if (null == list || list.isEmpty()) {
            return null;
        }
        User user = list.get(0);
        formatUserSession(user);
        return user;
    }

    @Override
    public User selectById(String id) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        return usermybatisdao.selectById(Long.valueOf(id.trim()));
    }

    /**
     * The wrapper uses the aliases u (S_USER_T) and uo (S_USEROBJECT_T); each row carries
     * departmentId and departname of the user's department.
     */
    @Override
    public IPage<User> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<User> queryWrapper) {
        Page<User> page = new Page<>(paramterPage.getStart(), paramterPage.getPagesize());
        return usermybatisdao.selectListPageAlias(page, queryWrapper);
    }

    @Override
    public List<User> selectUserById(List<Long> ids) {
        return selectIn("ID", ids);
    }

    /** The users whose column holds one of the values; none for no values. */
    private List<User> selectIn(String column, List<?> values) {
        if (null == values || values.isEmpty()) {
            return new ArrayList<>();
        }
        return usermybatisdao.selectList(new QueryWrapper<User>().in(column, values));
    }

    @Override
    public List<String> selectUserNameById(List<Long> ids) {
        List<String> loginnames = new ArrayList<>();
        for (User user : this.selectUserById(ids)) {
            loginnames.add(user.getLoginname());
        }
        return loginnames;
    }

    /**
     * The login names of the users whose USERNAME is in the list.
     */
    @Override
    public ArrayList<String> selectLoginNameByLoginname(List<String> loginNames) {
        ArrayList<String> result = new ArrayList<>();
        for (User user : selectIn("USERNAME", loginNames)) {
            result.add(user.getLoginname());
        }
        return result;
    }

    /**
     * The ids (as strings) of the users whose LOGINNAME is in the list.
     */
    @Override
    public ArrayList<String> selectLoginNameByLoginNameToId(List<String> loginNames) {
        ArrayList<String> result = new ArrayList<>();
        for (User user : selectIn("LOGINNAME", loginNames)) {
            result.add(user.getId().toString());
        }
        return result;
    }

    @Override
    public List<User> selectSearchList(QueryWrapper<User> queryWrapper) {
        return usermybatisdao.selectListAlias(queryWrapper);
    }

    /**
     * Inserts the user with a BCrypt hash of the given password (the configured default password
     * when none is given), then the links: one S_USERROLES_T row per role id, the department
     * (departmentId, unless it is the default 0) and the post (userpost). The id is filled in on
     * the user.
     */
    @Override
    @Transactional
    public int save(User user, String[] rolesId) {
        String password = StringUtils.isNotBlank(user.getPassword()) ? user.getPassword() : defaultPassword();
        if (StringUtils.isBlank(password)) {
            throw new ServiceException("未配置用户默认密码（xiaoyao.webconfig.user-default-password）");
        }
        long now = System.currentTimeMillis();
        user.setPassword(PASSWORD_ENCODER.encode(password));
        user.setPsdupdatetime(now);
        if (null == user.getCreatedate()) {
            user.setCreatedate(now);
        }
        if (null == user.getIssys()) {
            user.setIssys(0);
        }
        if (null == user.getEnabled()) {
            user.setEnabled(SystemConstants.SYS_R_MODEL_USE);
        }
        int isok = usermybatisdao.insert(user);
        if (isok > 0) {
            saveUserRoles(user.getId(), rolesId);
            if (hasDepartmentId(user)) {
                saveUserDept(user.getId(), user.getDepartmentId());
            }
            if (null != user.getUserpost()) {
                saveUserPost(user.getId(), user.getUserpost());
            }
        }
        return isok;
    }

    @Override
    @Transactional
    public int saveOrUpdate(User user, String[] rolesId) {
        if (null != user.getId() && null != usermybatisdao.selectById(user.getId())) {
            return this.editUser(user, rolesId);
        }
        return this.save(user, rolesId);
    }

    /**
     * The session user as an admin User: the session vo.User copied property by property, with
     * departmentId, departname, departmentRootId and department taken over as they are (the
     * deptlist setter would derive them again). Null without a session.
     */
    @Override
    public User getSessionUser(HttpServletRequest request) {
        cn.priroto.xiaoyao.common.base.vo.User sessionUser = userTokenService.getSessionUserFromCache(request);
        if (null == sessionUser) {
            return null;
        }
        User user = BeanUtil.copyProperties(sessionUser, User.class);
        user.setDepartmentId(sessionUser.getDepartmentId());
        user.setDepartname(sessionUser.getDepartname());
        user.setDepartmentRootId(sessionUser.getDepartmentRootId());
        if (sessionUser.getDepartment() instanceof Department) {
            user.setDepartment((Department) sessionUser.getDepartment());
        }
        return user;
    }

    /**
     * Updates the user without touching PASSWORD / PSDUPDATETIME, then replaces the role links
     * with rolesId (none given clears them), the department link when departmentId is set (not
     * the default 0) and the post link when userpost is set.
     */
    @Override
    @Transactional
    public int editUser(User user, String[] rolesId) {
        if (null == user || null == user.getId()) {
            return 0;
        }
        // 不在此处修改密码
        user.setPassword(null);
        user.setPsdupdatetime(null);
        int isok = usermybatisdao.updateById(user);
        if (isok > 0) {
            //更新之前清空原有关系
            saveUserRoles(user.getId(), rolesId);
            if (hasDepartmentId(user)) {
                saveUserDept(user.getId(), user.getDepartmentId());
            }
            if (null != user.getUserpost()) {
                saveUserPost(user.getId(), user.getUserpost());
            }
        }
        return isok;
    }

    /**
     * Sets the password back to the configured default (BCrypt hash). 0 when no default is
     * configured or the user does not exist.
     */
    @Override
    public int resertPassword(Long id) {
        String password = defaultPassword();
        if (null == id || StringUtils.isBlank(password)) {
            log.warn("未配置用户默认密码，无法重置用户密码");
            return 0;
        }
        return updatePassword(id, password);
    }

    /**
     * Deletes the user and all his links. Admin accounts (ISSYS 1 or named in
     * webconfig.sys-login-user) are kept and give 0.
     */
    @Override
    @Transactional
    public int cutuser(Long id) {
        if (null == id) {
            return 0;
        }
        User user = usermybatisdao.selectById(id);
        if (null == user || isAdminAccount(user)) {
            return 0;
        }
        return deleteUserCascade(id);
    }

    /**
     * 1 when password matches the stored hash of loginUser and the new password was stored,
     * else 0.
     */
    @Override
    public int editUserPassword(User loginUser, String password, String newPwd) {
        if (null == loginUser || null == loginUser.getId() || StringUtils.isBlank(password) || StringUtils.isBlank(newPwd)) {
            return 0;
        }
        User stored = usermybatisdao.selectById(loginUser.getId());
        if (null == stored || StringUtils.isBlank(stored.getPassword()) || !PASSWORD_ENCODER.matches(password, stored.getPassword())) {
            return 0;
        }
        return updatePassword(stored.getId(), newPwd) > 0 ? 1 : 0;
    }

    /**
     * True when the stored password still is the configured default password.
     */
    @Override
    public boolean validatePassword(Long userId) {
        String password = defaultPassword();
        if (null == userId || StringUtils.isBlank(password)) {
            return false;
        }
        User stored = usermybatisdao.selectById(userId);
        return null != stored && StringUtils.isNotBlank(stored.getPassword()) && PASSWORD_ENCODER.matches(password, stored.getPassword());
    }

    @Override
    public boolean haveLoginname(String loginName) {
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("LOGINNAME", loginName);
        return usermybatisdao.selectCount(queryWrapper).intValue() > 0;
    }

    @Override
    public boolean haveLoginname(String loginName, String id) {
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("LOGINNAME", loginName);
        queryWrapper.ne(StringUtils.isNotBlank(id), "ID", StringUtils.isNotBlank(id) ? Long.valueOf(id.trim()) : null);
        return usermybatisdao.selectCount(queryWrapper).intValue() > 0;
    }

    /**
     * Checks loginPwd against the stored BCrypt hash: the row of requestUser.id (else of its
     * loginname) is read; when neither finds a row, requestUser.password is taken as the hash.
     */
    @Override
    public boolean validateUserPassword(User requestUser, String loginPwd) {
        if (null == requestUser || StringUtils.isEmpty(loginPwd)) {
            return false;
        }
        User stored = null;
        if (null != requestUser.getId()) {
            stored = usermybatisdao.selectById(requestUser.getId());
        } else if (StringUtils.isNotBlank(requestUser.getLoginname())) {
            QueryWrapper<User> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("LOGINNAME", requestUser.getLoginname());
            List<User> list = usermybatisdao.selectList(queryWrapper);
            stored = (null == list || list.isEmpty()) ? null : list.get(0);
        }
        String hash = null == stored ? requestUser.getPassword() : stored.getPassword();
        if (StringUtils.isBlank(hash)) {
            return false;
        }
        try {
            return PASSWORD_ENCODER.matches(loginPwd, hash);
        } catch (IllegalArgumentException e) {
            log.warn("用户密码不是BCrypt格式：{}", requestUser.getLoginname());
            return false;
        }
    }

    /**
     * The user with the full session data (see the class comment; the edit form reads deptlist,
     * departmentId, departname, rolesname, userpost and tenantList of it), or null.
     */
    @Override
    public User findById(Long userId) {
        if (null == userId) {
            return null;
        }
        User user = usermybatisdao.selectById(userId);
        if (null == user) {
            return null;
        }
        formatUserSession(user);
        return user;
    }

    /**
     * Deletes the users of the comma-separated ids with their links; admin accounts are skipped.
     * Returns the number of users deleted.
     */
    @Override
    @Transactional
    public int deleteMore(String id) {
        int count = 0;
        for (String tempid : idList(id)) {
            count += this.cutuser(Long.valueOf(tempid));
        }
        return count;
    }

    /**
     * Keys: "loginname" (LIKE on LOGINNAME) and / or "username" (LIKE on USERNAME); both given
     * match either.
     */
    @Override
    public List<String> selectLoginname(Map<String, Object> params) {
        return usermybatisdao.selectLoginname(params);
    }

    @Override
    public int updateUserBan(List<String> ids) {
        if (null == ids || ids.isEmpty()) {
            return 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        return usermybatisdao.updateUserBan(params);
    }

    /**
     * The enabled users holding the role.
     */
    @Override
    public List<User> selectRolesUser(Long roleId) {
        if (null == roleId) {
            return new ArrayList<>();
        }
        QueryWrapper<Userroles> queryWrapperUR = new QueryWrapper<>();
        queryWrapperUR.eq("ROLESID", roleId);
        Set<Long> userIds = new LinkedHashSet<>();
        for (Userroles userroles : userrolesMybatisDao.selectList(queryWrapperUR)) {
            userIds.add(userroles.getUserid());
        }
        if (userIds.isEmpty()) {
            return new ArrayList<>();
        }
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("ID", userIds);
        queryWrapper.eq("ENABLED", SystemConstants.SYS_R_MODEL_USE);
        queryWrapper.orderByAsc("SORTING");
        return usermybatisdao.selectList(queryWrapper);
    }

    /**
     * The enabled users whose USERNAME contains the text (all enabled users for a blank text).
     */
    @Override
    public List<User> selectUserLikeName(String username) {
        QueryWrapper<User> queryWrapper = new QueryWrapper<>();
        queryWrapper.like(StringUtils.isNotBlank(username), "USERNAME", username);
        queryWrapper.eq("ENABLED", SystemConstants.SYS_R_MODEL_USE);
        queryWrapper.orderByAsc("SORTING");
        return usermybatisdao.selectList(queryWrapper);
    }

    @Override
    public boolean enabledUser(Long userId) {
        return updateEnabled(userId, SystemConstants.SYS_R_MODEL_NO_USE);
    }

    @Override
    public boolean enabledInvertUser(Long userId) {
        return updateEnabled(userId, SystemConstants.SYS_R_MODEL_USE);
    }

    /**
     * Fills the non-column fields of a loaded user: departments (the setter derives departmentId,
     * department and departname), departmentRootId, roles (roleslist, rolesname), post, tenants,
     * then the permissions (URLs) of the enabled roles and the row scope.
     */
    private void formatUserSession(User user) {
        Long userId = user.getId();
        // 部门
        List<Department> deptlist = departmentMybatisDao.selectDeptByUserid(userId);
        if (null == deptlist || deptlist.isEmpty()) {
            user.setDeptlist(new ArrayList<>());
            user.setDepartmentId(SystemConstants.SYS_ROOT_TPYE);
            user.setDepartname("系统");
            user.setDepartmentRootId(SystemConstants.SYS_ROOT_TPYE);
        } else {
            user.setDeptlist(new ArrayList<>(deptlist));
            user.setDepartmentRootId(rootDepartmentId(user.getDepartment()));
        }
        // 角色
        List<Roles> roleslist = rolesService.selectRolesByUserid(userId);
        user.formatRolesList(null == roleslist ? new ArrayList<>() : new ArrayList<>(roleslist));
        // 岗位
        List<Post> posts = postMybatisDao.selectPostByUserid(userId);
        user.setUserpost((null == posts || posts.isEmpty()) ? null : posts.get(0).getId());
        // 租户
        user.setTenantList(new ArrayList<>(userTenantService.listUserTenant(userId)));
        // 权限（启用角色授权的URL）
        Set<String> permissions = new HashSet<>();
        for (Roles roles : user.getRoleslist()) {
            if (!Integer.valueOf(SystemConstants.SYS_R_MODEL_NO_USE).equals(roles.getEnabled())) {
                permissions.addAll(rolesService.getUrlByRoles(roles.getId()));
            }
        }
        user.setPermissions(permissions);
        // 数据权限范围
        Map<String, Object> rolesShowleave = rolesService.getRolesConditionMap(user);
        user.setRolesShowleave(rolesShowleave);
        user.setSearchQueryrolesShowleave(rolesService.getRolesCondition(rolesShowleave));
    }

    /**
     * The top department of dept: dept itself when its PARENTID is 0 or -1, else its stored
     * DEPARTROOT, else what DepartmentService.selectRootDepartid finds.
     */
    private Long rootDepartmentId(Department dept) {
        if (null == dept) {
            return SystemConstants.SYS_ROOT_TPYE;
        }
        if (null == dept.getParentid() || dept.getParentid() <= 0) {
            return dept.getId();
        }
        if (null != dept.getDepartroot()) {
            return dept.getDepartroot();
        }
        Department root = departmentService.selectRootDepartid(dept);
        return null == root ? dept.getId() : root.getId();
    }

    private void saveUserRoles(Long userId, String[] rolesId) {
        QueryWrapper<Userroles> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", userId);
        userrolesMybatisDao.delete(queryWrapper);
        if (null == rolesId) {
            return;
        }
        Set<Long> roleIds = new LinkedHashSet<>();
        for (String roleId : rolesId) {
            if (StringUtils.isNotBlank(roleId)) {
                // 表单可能以逗号分隔提交多个角色
                for (String one : roleId.split(",")) {
                    if (StringUtils.isNotBlank(one)) {
                        roleIds.add(Long.valueOf(one.trim()));
                    }
                }
            }
        }
        for (Long roleId : roleIds) {
            Userroles userroles = new Userroles();
            userroles.setUserid(userId);
            userroles.setRolesid(roleId);
            userrolesMybatisDao.insert(userroles);
        }
    }

    private void saveUserDept(Long userId, Long departId) {
        QueryWrapper<Userobject> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", userId);
        userobjectMybatisDao.delete(queryWrapper);
        Userobject userobject = new Userobject();
        userobject.setUserid(userId);
        userobject.setDepartid(departId);
        userobjectMybatisDao.insert(userobject);
    }

    private void saveUserPost(Long userId, Long postId) {
        QueryWrapper<Userpost> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", userId);
        userpostMybatisDao.delete(queryWrapper);
        Userpost userpost = new Userpost();
        userpost.setUserid(userId);
        userpost.setPostid(postId);
        userpostMybatisDao.insert(userpost);
    }

    /**
     * Deletes the user row and its role, department, post and tenant links.
     */
    private int deleteUserCascade(Long userId) {
        QueryWrapper<Userroles> queryWrapperUR = new QueryWrapper<>();
        queryWrapperUR.eq("USERID", userId);
        userrolesMybatisDao.delete(queryWrapperUR);
        QueryWrapper<Userobject> queryWrapperUO = new QueryWrapper<>();
        queryWrapperUO.eq("USERID", userId);
        userobjectMybatisDao.delete(queryWrapperUO);
        QueryWrapper<Userpost> queryWrapperUP = new QueryWrapper<>();
        queryWrapperUP.eq("USERID", userId);
        userpostMybatisDao.delete(queryWrapperUP);
        userTenantService.removeUserTenant(userId);
        return usermybatisdao.deleteById(userId);
    }

    private int updatePassword(Long userId, String password) {
        UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
        updateWrapper.set("PASSWORD", PASSWORD_ENCODER.encode(password));
        updateWrapper.set("PSDUPDATETIME", System.currentTimeMillis());
        updateWrapper.eq("ID", userId);
        return usermybatisdao.update(null, updateWrapper);
    }

    private boolean updateEnabled(Long userId, int enabled) {
        if (null == userId) {
            return false;
        }
        UpdateWrapper<User> updateWrapper = new UpdateWrapper<>();
        updateWrapper.set("ENABLED", enabled);
        updateWrapper.eq("ID", userId);
        return usermybatisdao.update(null, updateWrapper) > 0;
    }

    /**
     * A department was chosen on the form: departmentId set and not the default 0 ("系统").
     */
    private boolean hasDepartmentId(User user) {
        return null != user.getDepartmentId() && !SystemConstants.SYS_ROOT_TPYE.equals(user.getDepartmentId());
    }

    /**
     * Accounts deleteMore and cutuser keep: ISSYS 1, or the login name is listed in
     * webconfig.sys-login-user.
     */
    private boolean isAdminAccount(User user) {
        if (Integer.valueOf(SystemConstants.ADMIN_IS_SYS).equals(user.getIssys())) {
            return true;
        }
        String sysLoginUser = xiaoyaoConfig.getWebconfig().getSysLoginUser();
        return StringUtils.isNotBlank(sysLoginUser) && Arrays.asList(sysLoginUser.split(",")).contains(user.getLoginname());
    }

    private String defaultPassword() {
        return xiaoyaoConfig.getWebconfig().getUserDefaultPassword();
    }
}
