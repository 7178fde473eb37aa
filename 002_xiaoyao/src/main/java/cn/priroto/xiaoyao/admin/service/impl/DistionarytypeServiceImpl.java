package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.DistionarytypeMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.admin.service.DistionarytypeService;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Dictionary types (S_DISTIONARYTYPE_T), the top level of the dictionary. Types are not cached
 * themselves, but the group look-ups cached by type code carry them, so every write evicts those
 * entries (see DistionaryCacheSupport).
 */
@Service
public class DistionarytypeServiceImpl extends BaseServiceImpl<DistionarytypeMybatisDao, Distionarytype> implements DistionarytypeService {

    private static final Logger log = LoggerFactory.getLogger(DistionarytypeServiceImpl.class);

    @Autowired
    private DistionarytypeMybatisDao distionarytypemybatisdao;
    @Autowired
    private DistionaryCacheSupport distionaryCacheSupport;

    /**
     * Every type, ordered by SORTING.
     */
    @Override
    public List<Distionarytype> listall() {
        return distionarytypemybatisdao.selectList(new QueryWrapper<Distionarytype>().orderByAsc("SORTING"));
    }

    /**
     * The type with its groups, and their items, filled; null when there is none.
     */
    @Override
    public Distionarytype selectById(Long id) {
        if (null == id) {
            return null;
        }
        return distionarytypemybatisdao.selectDistionarytypeByid(id);
    }

    /**
     * Number of types whose CODENO is codeNo.
     */
    @Override
    public long haveCodeNo(String codeNo) {
        if (null == codeNo) {
            return 0L;
        }
        Long count = distionarytypemybatisdao.selectCount(new QueryWrapper<Distionarytype>().eq("CODENO", codeNo));
        return null == count ? 0L : count;
    }

    /**
     * The type whose CODENO is codeNo, or null. With several, the first in SORTING order.
     */
    @Override
    public Distionarytype selectByCodeNo(String codeNo) {
        if (StringUtils.isBlank(codeNo)) {
            return null;
        }
        List<Distionarytype> list = distionarytypemybatisdao.selectList(
                new QueryWrapper<Distionarytype>().eq("CODENO", codeNo).orderByAsc("SORTING"));
        return (null == list || list.isEmpty()) ? null : list.get(0);
    }

    /* ------------- writes: evict the caches whatever path the caller takes ------------- */

    @Override
    public boolean save(Distionarytype entity) {
        boolean isok = super.save(entity);
        if (isok) {
            // 新编码此前可能缓存了空结果
            distionaryCacheSupport.evictType(entity);
        }
        return isok;
    }

    @Override
    public boolean updateById(Distionarytype entity) {
        // 更新前后各清除一次：编码可能被修改
        Distionarytype before = null != entity && null != entity.getId() ? distionarytypemybatisdao.selectById(entity.getId()) : null;
        boolean isok = super.updateById(entity);
        distionaryCacheSupport.evictType(before);
        if (isok) {
            distionaryCacheSupport.evictType(distionarytypemybatisdao.selectById(entity.getId()));
        }
        return isok;
    }

    @Override
    public boolean removeById(Serializable id) {
        evictStored(id);
        return super.removeById(id);
    }

    @Override
    public int deleteByIdMore(String ids) {
        if (StringUtils.isNotBlank(ids)) {
            for (String id : ids.split(",")) {
                if (StringUtils.isNotBlank(id)) {
                    evictStored(id.trim());
                }
            }
        }
        return super.deleteByIdMore(ids);
    }

    private void evictStored(Serializable id) {
        if (null != id) {
            distionaryCacheSupport.evictType(distionarytypemybatisdao.selectById(id));
        }
    }
}
