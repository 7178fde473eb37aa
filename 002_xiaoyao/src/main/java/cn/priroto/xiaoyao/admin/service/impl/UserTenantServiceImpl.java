/*
 * Keeps the rows that link a user to tenants. saveUserTenant runs removeUserTenant and then
 * inserts one row per distinct non-blank tenant id, all inside one transaction, so a runtime
 * failure during the inserts also undoes the delete. listUserTenant reads a user's link rows and
 * loads the matching Tenant records in a single batch query. listCount and listMobileCount pass
 * their two arguments as a parameter map to DAO count queries, and a null count becomes 0.
 */
package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.TenantMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.UserTenantMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Tenant;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.dataobject.UserTenant;
import cn.priroto.xiaoyao.admin.service.UserTenantService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;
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
 * User-tenant links (S_USER_TENANT_T). saveUserTenant replaces all links of one user; a null or
 * empty tenant array only removes them.
 */
@Service
public class UserTenantServiceImpl extends BaseServiceImpl<UserTenantMybatisDao, UserTenant> implements UserTenantService {

    private static final Logger log = LoggerFactory.getLogger(UserTenantServiceImpl.class);
    @Autowired
    private UserTenantMybatisDao usertenantmybatisdao;
    @Autowired
    private TenantMybatisDao tenantMybatisDao;

    @Override
    @Transactional
    public void saveUserTenant(String[] tenantId, Long userId, User user) {
        // Without a user id nothing is deleted or inserted.
        if (null == userId) {
            return;
        }
        //先清空原有关系
        this.removeUserTenant(userId);
        if (null == tenantId || tenantId.length == 0) {
            return;
        }
        // Blank entries are skipped and repeated ids are stored once.
        Set<Long> tenantIds = new LinkedHashSet<>();
        // Example: {"3", " 3 ", "", "7"} stores tenants 3 and 7, in that order. An entry that is
        // not a number makes Long.valueOf throw NumberFormatException, and the transaction then
        // rolls back the delete that already ran.
        for (String tid : tenantId) {
            if (StringUtils.isNotBlank(tid)) {
                tenantIds.add(Long.valueOf(tid.trim()));
            }
        }
        // Every row inserted in one call shares this timestamp, in epoch milliseconds.
        long now = System.currentTimeMillis();
        for (Long tid : tenantIds) {
            UserTenant userTenant = new UserTenant();
            userTenant.setUserid(userId);
            userTenant.setTenantid(tid);
            userTenant.setStatus(1);
            // createuser stays null when no acting user is given.
            userTenant.setCreateuser(null == user ? null : user.getLoginname());
            userTenant.setCreatedate(now);
            usertenantmybatisdao.insert(userTenant);
        }
    }

    @Override
    public int removeUserTenant(Long id) {
        if (null == id) {
            return 0;
        }
        QueryWrapper<UserTenant> queryWrapper = new QueryWrapper<>();
        // The delete matches on the USERID column only, so it removes the user's links to every
        // tenant. The DAO reports how many rows were removed.
        queryWrapper.eq("USERID", id);
        return usertenantmybatisdao.delete(queryWrapper);
    }

    @Override
    public List<Tenant> listUserTenant(Long userId) {
        List<Tenant> list = new ArrayList<>();
        if (null == userId) {
            return list;
        }
        QueryWrapper<UserTenant> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("USERID", userId);
        List<UserTenant> listUT = usertenantmybatisdao.selectList(queryWrapper);
        // The LinkedHashSet drops repeated tenant ids and skips rows whose tenant id is null.
        Set<Long> tenantIds = new LinkedHashSet<>();
        for (UserTenant userTenant : listUT) {
            if (null != userTenant.getTenantid()) {
                tenantIds.add(userTenant.getTenantid());
            }
        }
        // The batch query is skipped when the set is empty, so a user with no links gets an empty
        // list and no tenant query is run.
        if (!tenantIds.isEmpty()) {
            list.addAll(tenantMybatisDao.selectBatchIds(tenantIds));
        }
        return list;
    }

    @Override
    public Long listCount(String oauthid, String tenantid) {
        Map<String, Object> params = new HashMap<>();
        params.put("oauthid", oauthid);
        params.put("tenantid", tenantid);
        Long count = usertenantmybatisdao.listCount(params);
        // A null count from the DAO is reported as 0.
        return null == count ? 0L : count;
    }

    @Override
    public Long listMobileCount(String mobile, String tenantid) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("tenantid", tenantid);
        Long count = usertenantmybatisdao.listMobileCount(params);
        return null == count ? 0L : count;
    }
}
