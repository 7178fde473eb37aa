/*
 * Finds the resource-method rows a role is granted. It reads the role's grants in
 * S_ROLESRESOURCE_T and keeps those that have a resource id and, when a method list is given, a
 * listed method. Each kept grant becomes a resource/method pair key. One query with IN conditions
 * on both columns then fetches candidate rows, and the pair set drops any combination that was not
 * actually granted.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.ResourcemethodMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.RolesresourceMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Resourcemethod;
import cn.priroto.xiaoyao.admin.dataobject.Rolesresource;
import cn.priroto.xiaoyao.admin.dataobject.Sysmethod;
import cn.priroto.xiaoyao.admin.service.ResourcemethodService;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Resource-method rows (S_RESOURCEMETHOD_T). The table has no single key column (its key is
 * RESOURCEID + METHODID), so the by-id members of BaseService do not apply to it.
 */
@Service
public class ResourcemethodServiceImpl extends BaseServiceImpl<ResourcemethodMybatisDao, Resourcemethod> implements ResourcemethodService {

    private static final Logger log = LoggerFactory.getLogger(ResourcemethodServiceImpl.class);
    @Autowired
    private ResourcemethodMybatisDao resourcemethodmybatisdao;
    @Autowired
    private RolesresourceMybatisDao rolesresourceMybatisDao;

    /**
     * The resource-method rows of the (RESOURCEID, MEID) pairs granted to the role in
     * S_ROLESRESOURCE_T. A non-null methodlist limits them to those methods; null means no limit.
     */
    @Override
    public List<Resourcemethod> selectListRM(String rolesId, List<Sysmethod> methodlist) {
        // Every early exit returns this same empty list, so callers never get null.
        List<Resourcemethod> result = new ArrayList<>();
        if (StringUtils.isBlank(rolesId)) {
            return result;
        }
        // null marks "no method filter". An empty methodlist instead builds an empty set, which
        // rejects every grant and yields an empty result.
        Set<Long> methodIds = null;
        if (null != methodlist) {
            methodIds = new HashSet<>();
            for (Sysmethod sysmethod : methodlist) {
                methodIds.add(sysmethod.getId());
            }
        }
        QueryWrapper<Rolesresource> queryWrapper = new QueryWrapper<>();
        // The role id is trimmed and parsed as a decimal long. A non-numeric id is not caught
        // here, so its NumberFormatException reaches the caller.
        queryWrapper.eq("ROLEID", Long.valueOf(rolesId.trim()));
        // Grants without a method id are excluded in SQL, so every pair built below names a
        // method.
        queryWrapper.isNotNull("MEID");
        List<Rolesresource> grants = rolesresourceMybatisDao.selectList(queryWrapper);

        // 授权的（资源，方法）对
        Set<String> pairs = new HashSet<>();
        Set<Long> resourceIds = new HashSet<>();
        Set<Long> grantMethodIds = new HashSet<>();
        for (Rolesresource grant : grants) {
            if (null == grant.getResourceid() || (null != methodIds && !methodIds.contains(grant.getMeid()))) {
                continue;
            }
            // Resource 10 with method 4 gives the key "10" + SYS_ROOT_PRIFIX + "4". The same key
            // is rebuilt from each fetched row for the match.
            pairs.add(grant.getResourceid() + SystemConstants.SYS_ROOT_PRIFIX + grant.getMeid());
            resourceIds.add(grant.getResourceid());
            grantMethodIds.add(grant.getMeid());
        }
        // Returns before the second query when no grant survived the filters.
        if (pairs.isEmpty()) {
            return result;
        }
        QueryWrapper<Resourcemethod> queryWrapperRM = new QueryWrapper<>();
        queryWrapperRM.in("RESOURCEID", resourceIds);
        // The two IN lists allow cross combinations. Grants (10,4) and (11,5) would also fetch a
        // stored (10,5) row, which the pair check below removes.
        queryWrapperRM.in("METHODID", grantMethodIds);
        for (Resourcemethod rm : resourcemethodmybatisdao.selectList(queryWrapperRM)) {
            if (pairs.contains(rm.getResourceid() + SystemConstants.SYS_ROOT_PRIFIX + rm.getMethodid())) {
                result.add(rm);
            }
        }
        return result;
    }
}
