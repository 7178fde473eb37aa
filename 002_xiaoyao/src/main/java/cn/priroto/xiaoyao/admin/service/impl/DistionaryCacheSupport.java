package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.cache.CacheAdminConstants;
import cn.priroto.xiaoyao.admin.dataDao.DistionarygroupMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.DistionarytypeMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The dictionary caches shared by the item, group and type services, with their keys and the
 * eviction each write needs.
 *
 * Regions (CacheAdminConstants):
 * - SYS_DIASDIASTIONARY_MODEL_BYID: one item, key = item id.
 * - SYS_DIASDIASTIONARY_GROUP_MODEL_BYID: one group row (no items), key = group id.
 * - SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO: group lists with their items, key "type_" + type
 *   code (the groups of a type) or "group_" + group code (the groups with that code, each with
 *   its type).
 *
 * ICacheManager removes by key only, so every write evicts the keys of the rows it touches,
 * before and after the change.
 */
@Component
class DistionaryCacheSupport {

    static final String TYPE_KEY_PREFIX = "type_";
    static final String GROUP_KEY_PREFIX = "group_";

    @Autowired
    private ICacheManager iCacheManager;
    @Autowired
    private DistionarygroupMybatisDao distionarygroupmybatisdao;
    @Autowired
    private DistionarytypeMybatisDao distionarytypemybatisdao;

    static String typeCodeKey(String typeCode) {
        return TYPE_KEY_PREFIX + typeCode;
    }

    static String groupCodeKey(String groupCode) {
        return GROUP_KEY_PREFIX + groupCode;
    }

    Object get(String region, String key) {
        return iCacheManager.get(region, key);
    }

    void put(String region, String key, Object value) {
        iCacheManager.put(region, key, value);
    }

    /* ---------------------------------- eviction ---------------------------------- */

    /**
     * An item changed: its by-id entry, the code entry of its group and the code entry of its type.
     */
    void evictItem(Distionary distionary) {
        if (null == distionary) {
            return;
        }
        if (null != distionary.getId()) {
            iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_MODEL_BYID, distionary.getId().toString());
        }
        if (null != distionary.getDistionatygroupid()) {
            evictGroup(distionarygroupmybatisdao.selectById(distionary.getDistionatygroupid()));
        }
        // 字典项自身也记录分类主键，可能与分组的分类不同，两者都清除
        evictTypeCodeKey(distionary.getDistionarytypeid());
    }

    /**
     * A group changed, or one of its items: its by-id entry, its code entry and the code entry of
     * its type (whose list holds the group).
     */
    void evictGroup(Distionarygroup distionarygroup) {
        if (null == distionarygroup) {
            return;
        }
        if (null != distionarygroup.getId()) {
            iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYID, distionarygroup.getId().toString());
        }
        if (StringUtils.isNotBlank(distionarygroup.getCodeno())) {
            iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, groupCodeKey(distionarygroup.getCodeno()));
        }
        evictTypeCodeKey(distionarygroup.getDistionarytypeid());
    }

    /**
     * A type changed: its code entry, and the code entries of its groups, which carry the type.
     */
    void evictType(Distionarytype distionarytype) {
        if (null == distionarytype) {
            return;
        }
        if (StringUtils.isNotBlank(distionarytype.getCodeno())) {
            iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, typeCodeKey(distionarytype.getCodeno()));
        }
        if (null != distionarytype.getId()) {
            List<Distionarygroup> groups = distionarygroupmybatisdao.selectList(
                    new QueryWrapper<Distionarygroup>().eq("DISTIONARYTYPEID", distionarytype.getId()));
            for (Distionarygroup group : groups) {
                if (StringUtils.isNotBlank(group.getCodeno())) {
                    iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, groupCodeKey(group.getCodeno()));
                }
            }
        }
    }

    private void evictTypeCodeKey(Serializable typeId) {
        if (null == typeId) {
            return;
        }
        Distionarytype distionarytype = distionarytypemybatisdao.selectById(typeId);
        if (null != distionarytype && StringUtils.isNotBlank(distionarytype.getCodeno())) {
            iCacheManager.remove(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, typeCodeKey(distionarytype.getCodeno()));
        }
    }
}
