package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.cache.CacheAdminConstants;
import cn.priroto.xiaoyao.admin.dataDao.BackstageopenurlMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.ResourcesMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesdeptidMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesresourceMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserrolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Backstageopenurl;
import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.dataobject.Resourcemethod;
import cn.priroto.xiaoyao.admin.dataobject.Resources;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.Rolesdeptid;
import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.Userroles;
import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.admin.service.ResourcemethodService;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
import cn.priroto.xiaoyao.admin.service.RolesService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Roles (S_ROLES_T), their grants (S_ROLESRESOURCE_T: ROLEID, RESOURCEID, MEID), their custom
 * department scope (S_ROLESDEPTID_T) and the row scope of a user built from the roles' SHOWLEAVEL.
 *
 * The row scope: getRolesConditionMap(user) gives a map with the keys
 * <ul>
 * <li>{@link #SCOPE_SHOWLEAVEL}: the widest level found (0, 1, 2, 3, 4, 5 or 9),</li>
 * <li>{@link #SCOPE_LISTDEPT}: the department ids (as strings) the user may see; absent when the
 * user may see everything, empty when nothing,</li>
 * <li>{@link #SCOPE_CREATEUSER}: the login name, only when the user may see just his own data.</li>
 * </ul>
 * getRolesCondition(map) turns it into the SearchQuery that every list applies:
 * addIn("listdept", ids) and, for own data only, addEqual("CREATEUSER", loginname).
 */
@Service
public class RolesServiceImpl extends BaseServiceImpl<RolesMybatisDao, Roles> implements RolesService {

    private static final Logger log = LoggerFactory.getLogger(RolesServiceImpl.class);

    /** Key of the widest data level in the row-scope map. */
    public static final String SCOPE_SHOWLEAVEL = "showleavel";
    /** Key of the department ids in the row-scope map and in the SearchQuery. */
    public static final String SCOPE_LISTDEPT = "listdept";
    /** Key of the creator login name in the row-scope map and in the SearchQuery. */
    public static final String SCOPE_CREATEUSER = "CREATEUSER";

    @Autowired
    private RolesMybatisDao rolesmybatisdao;
    @Autowired
    private RolesresourceMybatisDao rolesresourceMybatisDao;
    @Autowired
    private RolesdeptidMybatisDao rolesdeptidMybatisDao;
    @Autowired
    private UserrolesMybatisDao userrolesMybatisDao;
    @Autowired
    private ResourcesMybatisDao resourcesMybatisDao;
    @Autowired
    private BackstageopenurlMybatisDao backstageopenurlMybatisDao;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private ResourcemethodService resourcemethodService;
    @Autowired
    private ResourcesService resourcesService;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private ICacheManager iCacheManager;

    @Override
    public List<Roles> selectRolesByUserid(Long userId) {
        if (null == userId) {
            return new ArrayList<>();
        }
        return rolesmybatisdao.selectRolesByUserid(userId);
    }

    /**
     * The wrapper comes from RolesController: it holds the join condition r.deptid=dept.ID and the
     * order by r.SORTING.
     */
    @Override
    public IPage<Roles> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<Roles> queryWrapper) {
        Page<Roles> page = new Page<>(paramterPage.getStart(), paramterPage.getPagesize());
        return rolesmybatisdao.selectRolesList(page, queryWrapper);
    }

    /**
     * Deletes the roles with their grants and custom departments. Refuses while any user still
     * holds one of them, naming those roles.
     */
    @Override
    @Transactional
    public ResultVo deleteIdMore(String ids) {
        List<Long> roleIds = toLongList(ids);
        if (roleIds.isEmpty()) {
            return ResultVoUtil.error();
        }
        //通过用户角色关系表判断当前角色是否被用户使用
        QueryWrapper<Userroles> queryWrapperUR = new QueryWrapper<>();
        queryWrapperUR.in("ROLESID", roleIds);
        List<Userroles> listUR = userrolesMybatisDao.selectList(queryWrapperUR);
        if (null != listUR && !listUR.isEmpty()) {
            Set<Long> usedRoleIds = new LinkedHashSet<>();
            for (Userroles userroles : listUR) {
                usedRoleIds.add(userroles.getRolesid());
            }
            StringBuffer sb = new StringBuffer();
            for (Roles roles : rolesmybatisdao.selectBatchIds(usedRoleIds)) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append(roles.getRolename());
            }
            return ResultVoUtil.error("失败！请先删除“" + sb.toString() + "”的用户信息！");
        }
        QueryWrapper<Rolesresource> queryWrapperRR = new QueryWrapper<>();
        queryWrapperRR.in("ROLEID", roleIds);
        rolesresourceMybatisDao.delete(queryWrapperRR);
        QueryWrapper<Rolesdeptid> queryWrapperRD = new QueryWrapper<>();
        queryWrapperRD.in("ROLESID", roleIds);
        rolesdeptidMybatisDao.delete(queryWrapperRD);
        int isok = rolesmybatisdao.deleteBatchIds(roleIds);
        for (Long roleId : roleIds) {
            resourcesService.refreshCacheResource(roleId);
        }
        return isok > 0 ? ResultVoUtil.success() : ResultVoUtil.error();
    }

    /**
     * The URLs the role may call: RESOURCE and RESOURCELIST of each enabled resource granted to it,
     * plus RESOURCEBEFOR and RESOURCEAFTER of each granted (resource, method) pair. Read through
     * the cache region SYS_ROLES_RESOURCE_URL, keyed by role id; ResourcesService.refreshCacheResource
     * evicts it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getUrlByRoles(Long id) {
        if (null == id) {
            return new HashSet<>();
        }
        HashSet<String> urls = (HashSet<String>) iCacheManager.get(CacheAdminConstants.SYS_ROLES_RESOURCE_URL, id.toString());
        if (null == urls) {
            synchronized (this) {
                urls = new HashSet<>();
                Set<Long> resourceIds = new HashSet<>();
                List<Resources> listResources = resourcesMybatisDao.selectListResourceByRolesid(id);
                for (Resources resources : listResources) {
                    resourceIds.add(resources.getId());
                    addUrl(urls, resources.getResource());
                    addUrl(urls, resources.getResourcelist());
                }
                for (Resourcemethod rm : resourcemethodService.selectListRM(id.toString(), null)) {
                    // 停用的资源不开放其方法地址
                    if (resourceIds.contains(rm.getResourceid())) {
                        addUrl(urls, rm.getResourcebefor());
                        addUrl(urls, rm.getResourceafter());
                    }
                }
                iCacheManager.put(CacheAdminConstants.SYS_ROLES_RESOURCE_URL, id.toString(), urls);
            }
        }
        return urls;
    }

    /**
     * Every URL of S_BACKSTAGEOPENURL_T, open to all. Read through the cache region
     * SYS_PUBLIC_RESOURCE_URL under SYS_PUBLIC_RESOURCE_KEY.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getUrlPublic() {
        HashSet<String> urls = (HashSet<String>) iCacheManager.get(CacheAdminConstants.SYS_PUBLIC_RESOURCE_URL, CacheAdminConstants.SYS_PUBLIC_RESOURCE_KEY);
        if (null == urls) {
            synchronized (this) {
                urls = new HashSet<>();
                for (Backstageopenurl openurl : backstageopenurlMybatisDao.selectList(null)) {
                    addUrl(urls, openurl.getUrl());
                }
                iCacheManager.put(CacheAdminConstants.SYS_PUBLIC_RESOURCE_URL, CacheAdminConstants.SYS_PUBLIC_RESOURCE_KEY, urls);
            }
        }
        return urls;
    }

    /**
     * Builds the row scope of the user from the SHOWLEAVEL of his enabled roles (the roles in
     * user.roleslist; when that list is empty they are loaded by user id). System users (ISSYS 1
     * and named in webconfig.sys-login-user) see everything. Levels of several roles add up:
     * 5 (all) wins; otherwise the department ids of levels 1, 3, 4 and 9 are joined; level 2 alone
     * gives the user's own data (creator = login name) inside his own department; 0 or no role
     * gives nothing. Department levels need user.departmentId (and departmentRootId for level 4);
     * a user without a department (departmentId 0 and an empty deptlist) gets no department ids
     * from them.
     */
    @Override
    public Map<String, Object> getRolesConditionMap(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (null == user) {
            map.put(SCOPE_SHOWLEAVEL, SystemConstants.ROLES_SHOWLEAVEL_0);
            map.put(SCOPE_LISTDEPT, new ArrayList<String>());
            return map;
        }
        if (isSysUser(user)) {
            map.put(SCOPE_SHOWLEAVEL, SystemConstants.ROLES_SHOWLEAVEL_5);
            return map;
        }
        List<Roles> roleslist = user.getRoleslist();
        if ((null == roleslist || roleslist.isEmpty()) && null != user.getId()) {
            roleslist = this.selectRolesByUserid(user.getId());
        }
        boolean haveDept = hasDepartment(user);
        Long departmentId = user.getDepartmentId();
        Long departmentRootId = null == user.getDepartmentRootId() ? departmentId : user.getDepartmentRootId();

        boolean all = false;
        boolean self = false;
        int deptLevel = SystemConstants.ROLES_SHOWLEAVEL_0;
        Set<String> depts = new LinkedHashSet<>();
        if (null != roleslist) {
            for (Object obj : roleslist) {
                if (!(obj instanceof Roles)) {
                    continue;
                }
                Roles roles = (Roles) obj;
                // 停用的角色不参与数据权限
                if (null != roles.getEnabled() && roles.getEnabled() == SystemConstants.SYS_R_MODEL_NO_USE) {
                    continue;
                }
                // 未设置时按默认值 2（仅本人数据）
                int showleavel = null == roles.getShowleavel() ? SystemConstants.ROLES_SHOWLEAVEL_2 : roles.getShowleavel();
                switch (showleavel) {
                    case SystemConstants.ROLES_SHOWLEAVEL_1:
                        if (haveDept) {
                            depts.add(departmentId.toString());
                        }
                        break;
                    case SystemConstants.ROLES_SHOWLEAVEL_2:
                        self = true;
                        break;
                    case SystemConstants.ROLES_SHOWLEAVEL_3:
                        if (haveDept) {
                            addAll(depts, departmentService.childDeptId(departmentId));
                        }
                        break;
                    case SystemConstants.ROLES_SHOWLEAVEL_4:
                        if (haveDept) {
                            addAll(depts, departmentService.childDeptId(departmentRootId));
                        }
                        break;
                    case SystemConstants.ROLES_SHOWLEAVEL_5:
                        all = true;
                        break;
                    case SystemConstants.ROLES_SHOWLEAVEL_9:
                        addAll(depts, departmentService.selectDepartIdByRoleid(roles.getId()));
                        break;
                    default:
                        break;
                }
                if (showleavel != SystemConstants.ROLES_SHOWLEAVEL_2 && showleavel != SystemConstants.ROLES_SHOWLEAVEL_5
                        && showleavel > deptLevel) {
                    deptLevel = showleavel;
                }
            }
        }
        if (all) {
            map.put(SCOPE_SHOWLEAVEL, SystemConstants.ROLES_SHOWLEAVEL_5);
        } else if (!depts.isEmpty()) {
            map.put(SCOPE_SHOWLEAVEL, deptLevel);
            map.put(SCOPE_LISTDEPT, new ArrayList<>(depts));
        } else if (self) {
            map.put(SCOPE_SHOWLEAVEL, SystemConstants.ROLES_SHOWLEAVEL_2);
            ArrayList<String> ownDept = new ArrayList<>();
            if (haveDept) {
                ownDept.add(departmentId.toString());
            }
            map.put(SCOPE_LISTDEPT, ownDept);
            map.put(SCOPE_CREATEUSER, user.getLoginname());
        } else {
            map.put(SCOPE_SHOWLEAVEL, SystemConstants.ROLES_SHOWLEAVEL_0);
            map.put(SCOPE_LISTDEPT, new ArrayList<String>());
        }
        return map;
    }

    /**
     * The SearchQuery of the row scope: addIn("listdept", ids) when the map holds department ids
     * (an empty list matches nothing) and addEqual("CREATEUSER", loginname) for own data only. A
     * null map or a map without those keys gives an empty SearchQuery (no restriction).
     */
    @Override
    @SuppressWarnings("unchecked")
    public SearchQuery getRolesCondition(Map<String, Object> map) {
        SearchQuery searchQuery = new SearchQuery();
        if (null == map) {
            return searchQuery;
        }
        Object listdept = map.get(SCOPE_LISTDEPT);
        if (listdept instanceof List) {
            List<String> deptIds = new ArrayList<>();
            for (Object deptId : (List<Object>) listdept) {
                if (null != deptId) {
                    deptIds.add(deptId.toString());
                }
            }
            searchQuery.addIn(SCOPE_LISTDEPT, deptIds);
        }
        Object createuser = map.get(SCOPE_CREATEUSER);
        if (null != createuser && StringUtils.isNotBlank(createuser.toString())) {
            searchQuery.addEqual(SCOPE_CREATEUSER, createuser.toString());
        }
        return searchQuery;
    }

    /**
     * The enabled roles of one department, ordered by SORTING. Both callers pass the optional
     * request parameter userid as isClassParth: the roles that user holds come back with
     * ishave = true. Roles with ISSYS = 1 are offered to system users only.
     */
    @Override
    public List<Roles> selectListByDept(Long deptId, Long isClassParth, User user) {
        if (null == deptId) {
            return new ArrayList<>();
        }
        QueryWrapper<Roles> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("DEPTID", deptId);
        queryWrapper.eq("ENABLED", SystemConstants.SYS_R_MODEL_USE);
        if (!isSysUser(user)) {
            // 只有系统管理员可以授予系统角色
            queryWrapper.and(w -> w.ne("ISSYS", SystemConstants.ADMIN_IS_SYS).or().isNull("ISSYS"));
        }
        queryWrapper.orderByDesc("SORTING");
        List<Roles> list = rolesmybatisdao.selectList(queryWrapper);
        if (null != isClassParth && null != list && !list.isEmpty()) {
            Set<Long> haveRoles = new HashSet<>();
            for (Roles roles : rolesmybatisdao.selectRolesByUserid(isClassParth)) {
                haveRoles.add(roles.getId());
            }
            for (Roles roles : list) {
                roles.setIshave(haveRoles.contains(roles.getId()));
            }
        }
        return list;
    }

    @Override
    public List<Rolesresource> selectRolesresource(Long roleId) {
        if (null == roleId) {
            return new ArrayList<>();
        }
        QueryWrapper<Rolesresource> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("ROLEID", roleId);
        return rolesresourceMybatisDao.selectList(queryWrapper);
    }

    /**
     * Saves the grant page of one role. The caller passes (rolesid, resourceMethod, rolesDepts,
     * showleavel):
     * <ul>
     * <li>resourceMethod: comma-separated node ids of the grant tree (getResourceMethodTree):
     * "resourceId_methodId" grants a method of a resource, a bare "resourceId" grants the resource
     * (menu) alone. They replace every S_ROLESRESOURCE_T row of the role.</li>
     * <li>rolesDepts: comma-separated department ids, stored in S_ROLESDEPTID_T (replacing the old
     * rows) when the role's level is 9 (custom); for any other level the rows are cleared.</li>
     * <li>showleavel: the new SHOWLEAVEL of the role; blank keeps the stored one.</li>
     * </ul>
     * Returns false when the role does not exist.
     */
    @Override
    @Transactional
    public boolean saveRolesResource(String rolesId, String resourceId, String methodId, String nameno) {
        if (StringUtils.isBlank(rolesId)) {
            return false;
        }
        Long roleId = Long.valueOf(rolesId.trim());
        Roles roles = rolesmybatisdao.selectById(roleId);
        if (null == roles) {
            return false;
        }
        //先清空原有授权
        QueryWrapper<Rolesresource> queryWrapperRR = new QueryWrapper<>();
        queryWrapperRR.eq("ROLEID", roleId);
        rolesresourceMybatisDao.delete(queryWrapperRR);

        Map<String, Rolesresource> grants = new LinkedHashMap<>();
        if (StringUtils.isNotBlank(resourceId)) {
            for (String node : resourceId.split(",")) {
                Rolesresource rolesresource = parseGrant(roleId, node);
                if (null != rolesresource) {
                    grants.put(rolesresource.getResourceid() + SystemConstants.SYS_ROOT_PRIFIX + rolesresource.getMeid(), rolesresource);
                }
            }
        }
        for (Rolesresource rolesresource : grants.values()) {
            rolesresourceMybatisDao.insert(rolesresource);
        }

        Integer showleavel = roles.getShowleavel();
        if (StringUtils.isNotBlank(nameno)) {
            showleavel = Integer.valueOf(nameno.trim());
            Roles rolesLevel = new Roles();
            rolesLevel.setId(roleId);
            rolesLevel.setShowleavel(showleavel);
            rolesmybatisdao.updateById(rolesLevel);
        }

        QueryWrapper<Rolesdeptid> queryWrapperRD = new QueryWrapper<>();
        queryWrapperRD.eq("ROLESID", roleId);
        rolesdeptidMybatisDao.delete(queryWrapperRD);
        if (null != showleavel && showleavel == SystemConstants.ROLES_SHOWLEAVEL_9) {
            for (Long deptId : new LinkedHashSet<>(toLongList(methodId))) {
                Rolesdeptid rolesdeptid = new Rolesdeptid();
                rolesdeptid.setRolesid(roleId);
                rolesdeptid.setDeptid(deptId);
                rolesdeptidMybatisDao.insert(rolesdeptid);
            }
        }
        resourcesService.refreshCacheResource(roleId);
        return true;
    }

    @Override
    public List<Rolesdeptid> selectRolesDept(Long rolesId) {
        if (null == rolesId) {
            return new ArrayList<>();
        }
        QueryWrapper<Rolesdeptid> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("ROLESID", rolesId);
        return rolesdeptidMybatisDao.selectList(queryWrapper);
    }

    @Override
    public List<Roles> selectRolesByKey(String loginName) {
        QueryWrapper<Roles> queryWrapper = new QueryWrapper<>();
        queryWrapper.like(StringUtils.isNotBlank(loginName), "ROLENAME", loginName);
        queryWrapper.orderByDesc("SORTING");
        return rolesmybatisdao.selectList(queryWrapper);
    }

    /**
     * One grant-tree node id: "resourceId_methodId" or "resourceId". Unreadable ids are skipped.
     */
    private Rolesresource parseGrant(Long roleId, String node) {
        if (StringUtils.isBlank(node)) {
            return null;
        }
        String[] parts = node.trim().split(SystemConstants.SYS_ROOT_PRIFIX);
        try {
            Rolesresource rolesresource = new Rolesresource();
            rolesresource.setRoleid(roleId);
            rolesresource.setResourceid(Long.valueOf(parts[0].trim()));
            if (parts.length > 1 && StringUtils.isNotBlank(parts[1])) {
                rolesresource.setMeid(Long.valueOf(parts[1].trim()));
            }
            return rolesresource;
        } catch (NumberFormatException e) {
            log.warn("无法识别的授权节点：{}", node);
            return null;
        }
    }

    private boolean isSysUser(User user) {
        String sysLoginUser = xiaoyaoConfig.getWebconfig().getSysLoginUser();
        return null != user && null != user.getIssys() && StringUtils.isNotBlank(sysLoginUser)
                && user.isUserIsSys(sysLoginUser.split(","));
    }

    /**
     * A user has a department when his deptlist is not empty, or when departmentId is set to
     * something other than the default 0 ("系统").
     */
    private boolean hasDepartment(User user) {
        if (null == user.getDepartmentId()) {
            return false;
        }
        List<Department> deptlist = user.getDeptlist();
        return (null != deptlist && !deptlist.isEmpty()) || !SystemConstants.SYS_ROOT_TPYE.equals(user.getDepartmentId());
    }

    private void addAll(Set<String> depts, List<Long> deptIds) {
        if (null != deptIds) {
            for (Long deptId : deptIds) {
                if (null != deptId) {
                    depts.add(deptId.toString());
                }
            }
        }
    }

    private void addUrl(Set<String> urls, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        for (String one : url.split(",")) {
            if (StringUtils.isNotBlank(one)) {
                urls.add(one.trim());
            }
        }
    }

    private List<Long> toLongList(String ids) {
        List<Long> list = new ArrayList<>();
        if (StringUtils.isBlank(ids)) {
            return list;
        }
        for (String id : ids.split(",")) {
            if (StringUtils.isNotBlank(id)) {
                list.add(Long.valueOf(id.trim()));
            }
        }
        return list;
    }
}
