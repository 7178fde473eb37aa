package cn.priroto.xiaoyao.admin.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.cache.CacheAdminConstants;
import cn.priroto.xiaoyao.admin.dataDao.ResourcemethodMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.ResourcesMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesresourceMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.SysmethodMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Resourcemethod;
import cn.priroto.xiaoyao.admin.dataobject.Resources;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.vo.User;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Resources (menus, S_RESOURCES_T), their methods (S_SYSMETHOD_T through S_RESOURCEMETHOD_T) and
 * what the roles of a user hold of them (S_ROLESRESOURCE_T).
 *
 * A resource map is keyed by the id of the first-level resource (RPARENTID 0) a resource belongs
 * to; each value holds that root and every enabled resource below it, ordered by PRIORITYPE,
 * each with its methodList.
 *
 * Caches (regions of CacheAdminConstants):
 * <ul>
 * <li>SYS_RESOURCE_ALL / SYS_RESOURCE_ALL_KEY: getResource();</li>
 * <li>SYS_RESOURCE_OTHER_SHOW_ALL / SYS_RESOURCE_OTHER_SHOW_ALL_KEY: getResourceForOther();</li>
 * <li>SYS_ROLES_METHOD / role id: resource id to granted methods of one role;</li>
 * <li>SYS_ROLES_METHOD / SYS_ROLES_METHOD_SUPER: resource id to every method (system users);</li>
 * <li>SYS_ROLES_RESOURCE_URL / role id: the URLs of a role (filled by RolesServiceImpl).</li>
 * </ul>
 * refreshCacheResource(roleId) evicts the role's entries; saving, editing or deleting a resource
 * evicts all of them.
 */
@Service
public class ResourcesServiceImpl extends BaseServiceImpl<ResourcesMybatisDao, Resources> implements ResourcesService {

    private static final Logger log = LoggerFactory.getLogger(ResourcesServiceImpl.class);
    @Autowired
    private ResourcesMybatisDao resourcesmybatisdao;
    @Autowired
    private SysmethodMybatisDao sysmethodMybatisDao;
    @Autowired
    private ResourcemethodMybatisDao resourcemethodMybatisDao;
    @Autowired
    private RolesresourceMybatisDao rolesresourceMybatisDao;
    @Autowired
    private RolesMybatisDao rolesMybatisDao;
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private ICacheManager iCacheManager;

    /** Orders resources by PRIORITYPE, unset last. */
    private static final Comparator<Resources> BY_PRIORITYPE =
            Comparator.comparing(Resources::getPrioritype, Comparator.nullsLast(Comparator.naturalOrder()));

    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, List<Resources>> getResource() {
        Map<Long, List<Resources>> map = (Map<Long, List<Resources>>) iCacheManager.get(CacheAdminConstants.SYS_RESOURCE_ALL, CacheAdminConstants.SYS_RESOURCE_ALL_KEY);
        if (null == map) {
            synchronized (this) {
                map = groupByRoot(resourcesmybatisdao.selectListTree());
                iCacheManager.put(CacheAdminConstants.SYS_RESOURCE_ALL, CacheAdminConstants.SYS_RESOURCE_ALL_KEY, map);
            }
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, List<Resources>> getResourceForOther() {
        Map<Long, List<Resources>> map = (Map<Long, List<Resources>>) iCacheManager.get(CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL, CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL_KEY);
        if (null == map) {
            synchronized (this) {
                map = groupByRoot(resourcesmybatisdao.selectListOtherShowTree());
                iCacheManager.put(CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL, CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL_KEY, map);
            }
        }
        return map;
    }

    /**
     * Drops the groups whose first-level resource has OTHERSHOW = 1 (shown on other platforms
     * only), so they stay off the backstage navigation. The given map is not changed.
     */
    @Override
    public Map<Long, List<Resources>> selectRemoveOtherShow(Map<Long, List<Resources>> otherlist) {
        Map<Long, List<Resources>> result = new LinkedHashMap<>();
        if (null == otherlist) {
            return result;
        }
        for (Map.Entry<Long, List<Resources>> entry : otherlist.entrySet()) {
            Resources root = null;
            for (Resources resources : entry.getValue()) {
                if (entry.getKey().equals(resources.getId())) {
                    root = resources;
                    break;
                }
            }
            if (null != root && Integer.valueOf(SystemConstants.SYS_R_MODEL_USE).equals(root.getOthershow())) {
                continue;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Removes from me every resource (by id) that also occurs in otherlist; groups left empty are
     * dropped. Neither map is changed.
     */
    @Override
    public Map<Long, List<Resources>> selectRemoveOtherShow(Map<Long, List<Resources>> otherlist, Map<Long, List<Resources>> me) {
        Map<Long, List<Resources>> result = new LinkedHashMap<>();
        if (null == me) {
            return result;
        }
        Set<Long> otherIds = new LinkedHashSet<>();
        for (Resources resources : flatten(otherlist)) {
            otherIds.add(resources.getId());
        }
        for (Map.Entry<Long, List<Resources>> entry : me.entrySet()) {
            List<Resources> list = entry.getValue().stream().filter(r -> !otherIds.contains(r.getId())).collect(Collectors.toList());
            if (!list.isEmpty()) {
                result.put(entry.getKey(), new ArrayList<>(list));
            }
        }
        return result;
    }

    /**
     * The menu tree of the user: the first-level resources of me, each with childListResource
     * nested by RPARENTID, ordered by PRIORITYPE. System users get all of me; other users get the
     * resources granted to their enabled roles plus the parents of those, as far as they are in
     * me. The nodes are copies, so the cached maps are not changed.
     */
    @Override
    public List<Resources> selectListByRolesTree(Map<Long, List<Resources>> me, User user) {
        List<Resources> all = flatten(me);
        Map<Long, Resources> index = new LinkedHashMap<>();
        for (Resources resources : all) {
            index.put(resources.getId(), resources);
        }
        Set<Long> allowed = allowedResourceIds(index, user);

        Map<Long, Resources> nodes = new LinkedHashMap<>();
        for (Long id : allowed) {
            Resources copy = BeanUtil.copyProperties(index.get(id), Resources.class);
            copy.setChildListResource(new ArrayList<>());
            nodes.put(id, copy);
        }
        List<Resources> roots = new ArrayList<>();
        for (Resources node : nodes.values()) {
            Resources parent = null == node.getRparentid() ? null : nodes.get(node.getRparentid());
            if (null != parent && parent != node) {
                parent.getChildListResource().add(node);
            } else {
                roots.add(node);
            }
        }
        for (Resources node : nodes.values()) {
            node.getChildListResource().sort(BY_PRIORITYPE);
        }
        roots.sort(BY_PRIORITYPE);
        return roots;
    }

    /**
     * The methods of one resource that the user holds, split for the page:
     * {"Jsptoolbar": [...], "JspOperation": [...]}. ISCOLUMN 0 (or unset) puts a method on the
     * toolbar, 2 in the operation column, 1 in both. Each entry carries the Sysmethod fields (id as
     * a string) plus resourcebefor / resourceafter, the method's URLs for this resource.
     */
    @Override
    public JSONObject getResourceMethod(Long id, User user) {
        JSONArray toolbar = new JSONArray();
        JSONArray operation = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(SystemConstants.SYS_JSP_TOOLSBAR, toolbar);
        jsonObject.put(SystemConstants.SYS_JSP_OPERATION, operation);
        if (null == id || null == user) {
            return jsonObject;
        }
        List<Sysmethod> methods;
        if (isSysUser(user)) {
            methods = superMethods().get(id);
        } else {
            Map<Long, Sysmethod> union = new LinkedHashMap<>();
            for (Long roleId : roleIdsOf(user)) {
                List<Sysmethod> granted = roleMethods(roleId).get(id);
                if (null != granted) {
                    for (Sysmethod sysmethod : granted) {
                        union.put(sysmethod.getId(), sysmethod);
                    }
                }
            }
            methods = new ArrayList<>(union.values());
        }
        if (null == methods || methods.isEmpty()) {
            return jsonObject;
        }
        methods = new ArrayList<>(methods);
        methods.sort(Comparator.comparing(Sysmethod::getCono, Comparator.nullsLast(Comparator.naturalOrder())));
        Map<Long, Resourcemethod> urls = resourceMethodUrls(id);
        for (Sysmethod sysmethod : methods) {
            JSONObject cell = methodJson(sysmethod, urls.get(sysmethod.getId()));
            Integer iscolumn = sysmethod.getIscolumn();
            if (SystemConstants.ADMIN_METHOD_SYS_COLUMN.equals(iscolumn)) {
                operation.add(cell);
            } else if (SystemConstants.ADMIN_METHOD_SYS_COLUMNANDTOOLS.equals(iscolumn)) {
                toolbar.add(cell);
                operation.add(cell);
            } else {
                toolbar.add(cell);
            }
        }
        return jsonObject;
    }

    /**
     * The resource row as a JSONObject (ids as strings) with its methodList, each method as in
     * getResourceMethod. Null when the id is blank, not a number or unknown.
     */
    @Override
    public JSONObject getObjectByResourceid(String id) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        Resources resources;
        try {
            resources = resourcesmybatisdao.selectById(Long.decode(id.trim()));
        } catch (NumberFormatException e) {
            log.warn("非法的资源主键：{}", id);
            return null;
        }
        if (null == resources) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", String.valueOf(resources.getId()));
        jsonObject.put("resourcename", resources.getResourcename());
        jsonObject.put("rparentid", null == resources.getRparentid() ? null : resources.getRparentid().toString());
        jsonObject.put("rootid", null == resources.getRootid() ? null : resources.getRootid().toString());
        jsonObject.put("resourcetype", resources.getResourcetype());
        jsonObject.put("prioritype", resources.getPrioritype());
        jsonObject.put("resource", resources.getResource());
        jsonObject.put("resourcelist", resources.getResourcelist());
        jsonObject.put("resourcedesc", resources.getResourcedesc());
        jsonObject.put("enabled", resources.getEnabled());
        jsonObject.put("riocnimage", resources.getRiocnimage());
        jsonObject.put("othershow", resources.getOthershow());
        JSONArray methodList = new JSONArray();
        Map<Long, Resourcemethod> urls = resourceMethodUrls(resources.getId());
        for (Sysmethod sysmethod : sysmethodMybatisDao.listSysmethod(resources.getId().toString())) {
            methodList.add(methodJson(sysmethod, urls.get(sysmethod.getId())));
        }
        jsonObject.put("methodList", methodList);
        return jsonObject;
    }

    /**
     * The caller (RolesController after a grant change) passes a role id: evicts that role's URL
     * and method entries, and the resource maps.
     */
    @Override
    public void refreshCacheResource(Long resourceId) {
        if (null != resourceId) {
            iCacheManager.remove(CacheAdminConstants.SYS_ROLES_RESOURCE_URL, resourceId.toString());
            iCacheManager.remove(CacheAdminConstants.SYS_ROLES_METHOD, resourceId.toString());
        }
        iCacheManager.remove(CacheAdminConstants.SYS_ROLES_METHOD, CacheAdminConstants.SYS_ROLES_METHOD_SUPER);
        iCacheManager.remove(CacheAdminConstants.SYS_RESOURCE_ALL, CacheAdminConstants.SYS_RESOURCE_ALL_KEY);
        iCacheManager.remove(CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL, CacheAdminConstants.SYS_RESOURCE_OTHER_SHOW_ALL_KEY);
    }

    /**
     * Flat jsTree nodes [{id, pId, name}] for the grant page: a resource node has the resource id
     * and pId = RPARENTID ("0" for a first-level resource); a method node has the id
     * "resourceId_methodId" and pId = the resource id. saveRolesResource reads these ids back.
     * System users see every resource and method of selectCache; other users only what their
     * roles hold (and the parents of those resources).
     */
    @Override
    public JSONArray getResourceMethodTree(Map<Long, List<Resources>> selectCache, User user) {
        JSONArray jsoncells = new JSONArray();
        List<Resources> all = flatten(selectCache);
        Map<Long, Resources> index = new LinkedHashMap<>();
        for (Resources resources : all) {
            index.put(resources.getId(), resources);
        }
        boolean sys = isSysUser(user);
        Set<Long> allowed = allowedResourceIds(index, user);
        // 非系统用户只能授予自己拥有的方法
        Map<Long, Set<Long>> grantedMethods = new HashMap<>();
        if (!sys) {
            for (Long roleId : roleIdsOf(user)) {
                for (Map.Entry<Long, ArrayList<Sysmethod>> entry : roleMethods(roleId).entrySet()) {
                    Set<Long> set = grantedMethods.computeIfAbsent(entry.getKey(), k -> new LinkedHashSet<>());
                    for (Sysmethod sysmethod : entry.getValue()) {
                        set.add(sysmethod.getId());
                    }
                }
            }
        }
        for (Long id : allowed) {
            Resources resources = index.get(id);
            JSONObject jsoncell = new JSONObject();
            jsoncell.put("id", resources.getId().toString());
            jsoncell.put("pId", null == resources.getRparentid() ? "0" : resources.getRparentid().toString());
            jsoncell.put("name", resources.getResourcename());
            jsoncells.add(jsoncell);
            if (null == resources.getMethodList()) {
                continue;
            }
            Set<Long> granted = grantedMethods.get(id);
            for (Sysmethod sysmethod : resources.getMethodList()) {
                if (!sys && (null == granted || !granted.contains(sysmethod.getId()))) {
                    continue;
                }
                JSONObject methodcell = new JSONObject();
                methodcell.put("id", resources.getId() + SystemConstants.SYS_ROOT_PRIFIX + sysmethod.getId());
                methodcell.put("pId", resources.getId().toString());
                methodcell.put("name", sysmethod.getMethodname());
                jsoncells.add(methodcell);
            }
        }
        return jsoncells;
    }

    @Override
    public boolean save(Resources entity) {
        boolean isok = super.save(entity);
        clearResourceCache();
        return isok;
    }

    @Override
    public boolean updateById(Resources entity) {
        boolean isok = super.updateById(entity);
        clearResourceCache();
        return isok;
    }

    /**
     * Deletes the resources and the pages under them, together with their method rows and the role grants on them.
     */
    @Override
    @Transactional
    public int deleteByIdMore(String ids) {
        List<Long> resourceIds = idList(ids).stream().map(Long::valueOf).collect(Collectors.toCollection(ArrayList::new));
        if (resourceIds.isEmpty()) {
            return 0;
        }
        // the pages under a deleted resource go with it
        for (int i = 0; i < resourceIds.size(); i++) {
            for (Resources child : resourcesmybatisdao.selectList(new QueryWrapper<Resources>().eq("RPARENTID", resourceIds.get(i)))) {
                if (!resourceIds.contains(child.getId())) {
                    resourceIds.add(child.getId());
                }
            }
        }
        QueryWrapper<Resourcemethod> queryWrapperRM = new QueryWrapper<>();
        queryWrapperRM.in("RESOURCEID", resourceIds);
        resourcemethodMybatisDao.delete(queryWrapperRM);
        QueryWrapper<Rolesresource> queryWrapperRR = new QueryWrapper<>();
        queryWrapperRR.in("RESOURCEID", resourceIds);
        rolesresourceMybatisDao.delete(queryWrapperRR);
        int isok = resourcesmybatisdao.deleteBatchIds(resourceIds);
        clearResourceCache();
        return isok;
    }

    /**
     * Evicts every resource cache, the entries of all roles included.
     */
    private void clearResourceCache() {
        for (Roles roles : rolesMybatisDao.selectList(null)) {
            refreshCacheResource(roles.getId());
        }
        refreshCacheResource(null);
    }

    /**
     * Groups a PRIORITYPE-ordered list by its first-level resource. The group order follows the
     * first-level resources.
     */
    private LinkedHashMap<Long, List<Resources>> groupByRoot(List<Resources> list) {
        LinkedHashMap<Long, List<Resources>> map = new LinkedHashMap<>();
        if (null == list) {
            return map;
        }
        Map<Long, Resources> index = new HashMap<>();
        for (Resources resources : list) {
            index.put(resources.getId(), resources);
        }
        for (Resources resources : list) {
            if (isTop(resources)) {
                map.put(resources.getId(), new ArrayList<>());
            }
        }
        for (Resources resources : list) {
            map.computeIfAbsent(rootIdOf(resources, index), k -> new ArrayList<>()).add(resources);
        }
        return map;
    }

    private boolean isTop(Resources resources) {
        return null == resources.getRparentid() || resources.getRparentid() <= 0;
    }

    /**
     * Climbs RPARENTID inside the list up to a first-level resource. When a parent is missing from
     * the list (disabled), the stored ROOTID is used.
     */
    private Long rootIdOf(Resources resources, Map<Long, Resources> index) {
        Resources cur = resources;
        int guard = 0;
        while (!isTop(cur) && index.containsKey(cur.getRparentid()) && guard++ < 100) {
            cur = index.get(cur.getRparentid());
        }
        if (isTop(cur)) {
            return cur.getId();
        }
        return (null != resources.getRootid() && resources.getRootid() > 0) ? resources.getRootid() : cur.getId();
    }

    private List<Resources> flatten(Map<Long, List<Resources>> map) {
        List<Resources> all = new ArrayList<>();
        if (null != map) {
            for (List<Resources> list : map.values()) {
                if (null != list) {
                    all.addAll(list);
                }
            }
        }
        return all;
    }

    /**
     * The ids of index the user may see: all for system users, else the resources granted to his
     * roles plus their parents within index. Keeps the order of index.
     */
    private Set<Long> allowedResourceIds(Map<Long, Resources> index, User user) {
        Set<Long> allowed = new LinkedHashSet<>();
        if (null == user) {
            return allowed;
        }
        if (isSysUser(user)) {
            allowed.addAll(index.keySet());
            return allowed;
        }
        Set<Long> granted = new LinkedHashSet<>();
        for (Long roleId : roleIdsOf(user)) {
            granted.addAll(roleMethods(roleId).keySet());
        }
        Set<Long> withParents = new LinkedHashSet<>();
        for (Long id : granted) {
            Resources cur = index.get(id);
            int guard = 0;
            while (null != cur && withParents.add(cur.getId()) && !isTop(cur) && guard++ < 100) {
                cur = index.get(cur.getRparentid());
            }
        }
        for (Long id : index.keySet()) {
            if (withParents.contains(id)) {
                allowed.add(id);
            }
        }
        return allowed;
    }

    /**
     * Resource id to granted methods of one role (an empty list for a resource granted without
     * methods). Cache SYS_ROLES_METHOD, key = role id.
     */
    @SuppressWarnings("unchecked")
    private HashMap<Long, ArrayList<Sysmethod>> roleMethods(Long roleId) {
        HashMap<Long, ArrayList<Sysmethod>> map = (HashMap<Long, ArrayList<Sysmethod>>) iCacheManager.get(CacheAdminConstants.SYS_ROLES_METHOD, roleId.toString());
        if (null == map) {
            synchronized (this) {
                map = new HashMap<>();
                for (Resources resources : resourcesmybatisdao.selectListResourceByRolesid(roleId)) {
                    map.put(resources.getId(), null == resources.getMethodList() ? new ArrayList<>() : new ArrayList<>(resources.getMethodList()));
                }
                iCacheManager.put(CacheAdminConstants.SYS_ROLES_METHOD, roleId.toString(), map);
            }
        }
        return map;
    }

    /**
     * Resource id to every method of every enabled resource, for system users. Cache
     * SYS_ROLES_METHOD, key SYS_ROLES_METHOD_SUPER.
     */
    @SuppressWarnings("unchecked")
    private HashMap<Long, ArrayList<Sysmethod>> superMethods() {
        HashMap<Long, ArrayList<Sysmethod>> map = (HashMap<Long, ArrayList<Sysmethod>>) iCacheManager.get(CacheAdminConstants.SYS_ROLES_METHOD, CacheAdminConstants.SYS_ROLES_METHOD_SUPER);
        if (null == map) {
            synchronized (this) {
                map = new HashMap<>();
                for (Resources resources : flatten(getResource())) {
                    map.put(resources.getId(), null == resources.getMethodList() ? new ArrayList<>() : new ArrayList<>(resources.getMethodList()));
                }
                iCacheManager.put(CacheAdminConstants.SYS_ROLES_METHOD, CacheAdminConstants.SYS_ROLES_METHOD_SUPER, map);
            }
        }
        return map;
    }

    /**
     * The ids of the user's enabled roles (user.roleslist holds admin Roles).
     */
    private List<Long> roleIdsOf(User user) {
        List<Long> roleIds = new ArrayList<>();
        if (null == user || null == user.getRoleslist()) {
            return roleIds;
        }
        for (Object obj : user.getRoleslist()) {
            if (obj instanceof Roles) {
                Roles roles = (Roles) obj;
                if (null != roles.getId() && !Integer.valueOf(SystemConstants.SYS_R_MODEL_NO_USE).equals(roles.getEnabled())) {
                    roleIds.add(roles.getId());
                }
            } else if (null != obj) {
                Object id = BeanUtil.getProperty(obj, "id");
                if (null != id) {
                    roleIds.add(Long.valueOf(id.toString()));
                }
            }
        }
        return roleIds;
    }

    /**
     * Method id to the S_RESOURCEMETHOD_T row of one resource.
     */
    private Map<Long, Resourcemethod> resourceMethodUrls(Long resourceId) {
        Map<Long, Resourcemethod> map = new HashMap<>();
        QueryWrapper<Resourcemethod> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("RESOURCEID", resourceId);
        for (Resourcemethod rm : resourcemethodMybatisDao.selectList(queryWrapper)) {
            map.put(rm.getMethodid(), rm);
        }
        return map;
    }

    private JSONObject methodJson(Sysmethod sysmethod, Resourcemethod rm) {
        JSONObject cell = new JSONObject();
        cell.put("id", String.valueOf(sysmethod.getId()));
        cell.put("methodname", sysmethod.getMethodname());
        cell.put("methoddesc", sysmethod.getMethoddesc());
        cell.put("iconmage", sysmethod.getIconmage());
        cell.put("methodkey", sysmethod.getMethodkey());
        cell.put("mtype", sysmethod.getMtype());
        cell.put("iscolumn", sysmethod.getIscolumn());
        cell.put("actionmethod", sysmethod.getActionmethod());
        cell.put("cono", sysmethod.getCono());
        cell.put("resourcebefor", null == rm ? null : rm.getResourcebefor());
        cell.put("resourceafter", null == rm ? null : rm.getResourceafter());
        return cell;
    }

    private boolean isSysUser(User user) {
        String sysLoginUser = xiaoyaoConfig.getWebconfig().getSysLoginUser();
        return null != user && null != user.getIssys() && StringUtils.isNotBlank(sysLoginUser)
                && user.isUserIsSys(sysLoginUser.split(","));
    }
}
