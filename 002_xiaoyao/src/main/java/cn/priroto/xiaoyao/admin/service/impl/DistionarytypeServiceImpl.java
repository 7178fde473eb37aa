package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.DistionarytypeMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Distionarytype;
import cn.priroto.xiaoyao.admin.service.DistionarytypeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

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
public class DistionarytypeServiceImpl extends DistionaryCachedServiceImpl<DistionarytypeMybatisDao, Distionarytype> implements DistionarytypeService {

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

    @Override
    protected void evict(Distionarytype row) {
        distionaryCacheSupport.evictType(row);
    }
}
