package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.cache.CacheAdminConstants;
import cn.priroto.xiaoyao.admin.dataDao.DistionaryMybatisDao;
import cn.priroto.xiaoyao.admin.dataDao.DistionarygroupMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.service.DistionaryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Dictionary items (S_DISTIONARY_T). selectDistionaryById reads through the cache region
 * SYS_DIASDIASTIONARY_MODEL_BYID. Every save, update and delete also evicts the group and type
 * look-ups that hold the item (see DistionaryCacheSupport).
 */
@Service
public class DistionaryServiceImpl extends DistionaryCachedServiceImpl<DistionaryMybatisDao, Distionary> implements DistionaryService {

    private static final Logger log = LoggerFactory.getLogger(DistionaryServiceImpl.class);

    @Autowired
    private DistionaryMybatisDao distionarymybatisdao;
    @Autowired
    private DistionarygroupMybatisDao distionarygroupmybatisdao;
    @Autowired
    private DistionaryCacheSupport distionaryCacheSupport;

    /**
     * The items of a group ordered by SORTING; an empty list for a null id.
     */
    @Override
    public List<Distionary> list(Long groupId) {
        if (null == groupId) {
            return new ArrayList<>();
        }
        return distionarymybatisdao.listByGroupId(groupId);
    }

    /**
     * The items of a group keyed by codeno, in SORTING order. With a repeated codeno the first
     * item is kept; items without a codeno are left out.
     */
    @Override
    public Map<String, Distionary> listMapCodenoKey(Long groupId) {
        Map<String, Distionary> map = new LinkedHashMap<>();
        for (Distionary distionary : list(groupId)) {
            if (null != distionary.getCodeno()) {
                map.putIfAbsent(distionary.getCodeno(), distionary);
            }
        }
        return map;
    }

    /**
     * The items of a group whose codeno is dicNo (the item's unique key, per the interface's
     * javadoc); all items of the group when dicNo is null.
     */
    @Override
    public List<Distionary> list(Long groupId, Integer dicNo) {
        if (null == dicNo) {
            return list(groupId);
        }
        if (null == groupId) {
            return new ArrayList<>();
        }
        QueryWrapper<Distionary> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("DISTIONATYGROUPID", groupId)
                .eq("CODENO", String.valueOf(dicNo))
                .orderByAsc("SORTING");
        return distionarymybatisdao.selectList(queryWrapper);
    }

    /**
     * The item with codeno childCodeNo in the group with codeno parentCodeNo; null when there is
     * none. With several matches, the first in SORTING order.
     */
    @Override
    public Distionary selectByCodeno(String parentCodeNo, String childCodeNo) {
        if (StringUtils.isBlank(parentCodeNo) || StringUtils.isBlank(childCodeNo)) {
            return null;
        }
        List<Distionarygroup> groups = distionarygroupmybatisdao.selectList(
                new QueryWrapper<Distionarygroup>().eq("CODENO", parentCodeNo));
        if (null == groups || groups.isEmpty()) {
            return null;
        }
        List<Long> groupIds = groups.stream().map(Distionarygroup::getId).collect(Collectors.toList());
        QueryWrapper<Distionary> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("DISTIONATYGROUPID", groupIds)
                .eq("CODENO", childCodeNo)
                .orderByAsc("SORTING");
        List<Distionary> list = distionarymybatisdao.selectList(queryWrapper);
        return (null == list || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * Read-through cache in region SYS_DIASDIASTIONARY_MODEL_BYID, keyed by the id string. A
     * missing row is not cached.
     */
    @Override
    public Distionary selectDistionaryById(Long id) {
        if (null == id) {
            return null;
        }
        String key = id.toString();
        Object cached = distionaryCacheSupport.get(CacheAdminConstants.SYS_DIASDIASTIONARY_MODEL_BYID, key);
        if (cached instanceof Distionary) {
            return (Distionary) cached;
        }
        // 缓存未命中，查询数据库后放入缓存
        Distionary distionary = distionarymybatisdao.selectById(id);
        if (null != distionary) {
            distionaryCacheSupport.put(CacheAdminConstants.SYS_DIASDIASTIONARY_MODEL_BYID, key, distionary);
        }
        return distionary;
    }

    /**
     * Evicts the item's by-id entry and the group and type look-ups that hold it, read from the
     * row as it is now stored (the controller calls this before a delete and after a save).
     */
    @Override
    public void clearDistionaryCacheById(Long id) {
        if (null == id) {
            return;
        }
        Distionary stored = distionarymybatisdao.selectById(id);
        if (null != stored) {
            distionaryCacheSupport.evictItem(stored);
        } else {
            distionaryCacheSupport.evictItem(Distionary.builder().id(id).build());
        }
    }

    @Override
    protected void evict(Distionary row) {
        distionaryCacheSupport.evictItem(row);
    }
}
