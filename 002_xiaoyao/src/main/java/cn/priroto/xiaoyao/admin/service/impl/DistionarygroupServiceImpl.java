package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.cache.CacheAdminConstants;
import cn.priroto.xiaoyao.admin.dataDao.DistionaryMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.DistionarygroupMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.DistionarytypeMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.admin.service.DistionarygroupService;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Dictionary groups (S_DISTIONARYGROUP_T): the middle level between a type and its items.
 *
 * The look-ups by code read through the region SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO and
 * selectDtoById through SYS_DIASDIASTIONARY_GROUP_MODEL_BYID. The controllers call plain save,
 * updateById and deleteByIdMore, so these are overridden to evict what the change touches.
 *
 * "type" in the look-ups (javadoc "0穿透下级 1穿透上级"):
 * - 0 goes down from a type to its groups, each with its items;
 * - 1 goes up from a lower key to the group, returned with its items and its type.
 */
@Service
public class DistionarygroupServiceImpl extends DistionaryCachedServiceImpl<DistionarygroupMybatisDao, Distionarygroup> implements DistionarygroupService {

    private static final Logger log = LoggerFactory.getLogger(DistionarygroupServiceImpl.class);

    /** type: 穿透上级 */
    private static final int PIERCE_UP = 1;

    @Autowired
    private DistionarygroupMybatisDao distionarygroupmybatisdao;
    @Autowired
    private DistionaryMybatisDao distionarymybatisdao;
    @Autowired
    private DistionarytypeMybatisDao distionarytypemybatisdao;
    @Autowired
    private DistionaryCacheSupport distionaryCacheSupport;

    /**
     * A page of groups, each with its type (distionarytype) filled.
     */
    @Override
    public IPage<Distionarygroup> selectSearchListPage(ParamterPage paramterPage, QueryWrapper<Distionarygroup> queryWrapper) {
        Page<Distionarygroup> page = new Page<>(paramterPage.getStart(), paramterPage.getPagesize());
        return distionarygroupmybatisdao.selectTypeList(page, null == queryWrapper ? new QueryWrapper<>() : queryWrapper);
    }

    /**
     * Number of groups whose CODENO is code.
     */
    @Override
    public long haveCode(String code) {
        if (null == code) {
            return 0L;
        }
        Long count = distionarygroupmybatisdao.selectCount(new QueryWrapper<Distionarygroup>().eq("CODENO", code));
        return null == count ? 0L : count;
    }

    /**
     * The groups of the dictionary type whose CODENO is code, ordered by SORTING, each with its
     * items. Cached under "type_" + code; an unknown code gives an empty list.
     */
    @Override
    public List<Distionarygroup> selectDistionaryGroup(String code) {
        if (StringUtils.isBlank(code)) {
            return new ArrayList<>();
        }
        String key = DistionaryCacheSupport.typeCodeKey(code);
        List<Distionarygroup> list = cachedList(key);
        if (null != list) {
            return list;
        }
        // 缓存未命中：按分类编码查询分类，再取分类下的分组（含字典项）
        list = new ArrayList<>();
        List<Distionarytype> types = distionarytypemybatisdao.selectList(
                new QueryWrapper<Distionarytype>().eq("CODENO", code).orderByAsc("SORTING"));
        for (Distionarytype distionarytype : types) {
            list.addAll(distionarygroupmybatisdao.listByTypeId(distionarytype.getId()));
        }
        distionaryCacheSupport.put(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, key, list);
        return list;
    }

    /**
     * type 1: the groups whose CODENO is code, each with its items and its type (cached under
     * "group_" + code). Any other type, null included: code is a type code, as in
     * selectDistionaryGroup(code).
     */
    @Override
    public List<Distionarygroup> selectDistionaryGroupCode(String code, Integer type) {
        if (StringUtils.isBlank(code)) {
            return new ArrayList<>();
        }
        if (null == type || type.intValue() != PIERCE_UP) {
            return selectDistionaryGroup(code);
        }
        String key = DistionaryCacheSupport.groupCodeKey(code);
        List<Distionarygroup> list = cachedList(key);
        if (null != list) {
            return list;
        }
        list = distionarygroupmybatisdao.selectList(
                new QueryWrapper<Distionarygroup>().eq("CODENO", code).orderByAsc("SORTING"));
        for (Distionarygroup distionarygroup : list) {
            fillItemsAndType(distionarygroup);
        }
        distionaryCacheSupport.put(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, key, list);
        return list;
    }

    /**
     * The parent groups of dictionary rows, not cached.
     * type 1: id is an item id; the group that holds the item, with its items and type.
     * Any other type: id is a type id; the groups of that type, each with its items.
     * A blank or non-numeric id gives an empty list.
     */
    @Override
    public List<Distionarygroup> selectDistionaryGroup(String id, Integer type) {
        List<Distionarygroup> list = new ArrayList<>();
        if (StringUtils.isBlank(id)) {
            return list;
        }
        Long key;
        try {
            key = Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            log.warn("selectDistionaryGroup: id is not a number: {}", id);
            return list;
        }
        if (null != type && type.intValue() == PIERCE_UP) {
            Distionary distionary = distionarymybatisdao.selectById(key);
            if (null != distionary && null != distionary.getDistionatygroupid()) {
                Distionarygroup distionarygroup = distionarygroupmybatisdao.selectById(distionary.getDistionatygroupid());
                if (null != distionarygroup) {
                    fillItemsAndType(distionarygroup);
                    list.add(distionarygroup);
                }
            }
            return list;
        }
        return distionarygroupmybatisdao.listByTypeId(key);
    }

    /**
     * Read-through cache in region SYS_DIASDIASTIONARY_GROUP_MODEL_BYID (the plain row). A missing
     * row is not cached.
     */
    @Override
    public Distionarygroup selectDtoById(Long id) {
        if (null == id) {
            return null;
        }
        String key = id.toString();
        Object cached = distionaryCacheSupport.get(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYID, key);
        if (cached instanceof Distionarygroup) {
            return (Distionarygroup) cached;
        }
        Distionarygroup distionarygroup = distionarygroupmybatisdao.selectById(id);
        if (null != distionarygroup) {
            distionaryCacheSupport.put(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYID, key, distionarygroup);
        }
        return distionarygroup;
    }

    @Override
    protected void evict(Distionarygroup row) {
        distionaryCacheSupport.evictGroup(row);
    }

    private void fillItemsAndType(Distionarygroup distionarygroup) {
        distionarygroup.setDistionaryList(distionarymybatisdao.listByGroupId(distionarygroup.getId()));
        if (null != distionarygroup.getDistionarytypeid()) {
            distionarygroup.setDistionarytype(distionarytypemybatisdao.selectById(distionarygroup.getDistionarytypeid()));
        }
    }

    @SuppressWarnings("unchecked")
    private List<Distionarygroup> cachedList(String key) {
        Object cached = distionaryCacheSupport.get(CacheAdminConstants.SYS_DIASDIASTIONARY_GROUP_MODEL_BYCODENO, key);
        return cached instanceof List ? (List<Distionarygroup>) cached : null;
    }
}
