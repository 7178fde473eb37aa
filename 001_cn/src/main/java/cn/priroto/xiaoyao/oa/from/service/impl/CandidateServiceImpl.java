/*
 * Serves candidate rows from a cache entry stored under "oa_candidate_key", loading all rows from
 * the database when that entry is missing or empty. listCandiate fills the entry, mapCandiate and
 * blank-key searches read through it, and clearCache removes it so the next read reloads. Keyword
 * searches and user-id searches go straight to the database.
 */
package cn.priroto.xiaoyao.oa.from.service.impl;

import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;
import cn.priroto.xiaoyao.oa.from.dataDao.CandidateMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;
import cn.priroto.xiaoyao.oa.from.service.CandidateService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色表.
 */
@Service
public class CandidateServiceImpl extends BaseServiceImpl<CandidateMybatisDao , Candidate> implements CandidateService {

    private static final Logger log = LoggerFactory.getLogger(CandidateServiceImpl.class);

    @Autowired
    private ICacheManager iCacheManager;

    @Autowired
    private CandidateMybatisDao candidateMybatisDao;

    @Override
    public List<Candidate> listCandiate() {

        // An empty cached list counts as a miss, so with no candidate rows at all every call
        // queries the database again.
        List<Candidate> list = (List) iCacheManager.get("oa_candidate_key", "oa_candidate_key");

        if(null == list || list.isEmpty()){
            //重新获取，并且放入缓存
            synchronized (this){
                if(null == list || list.isEmpty()) {

                    list = list();

                    iCacheManager.put("oa_candidate_key", "oa_candidate_key", list);
                }
            }
        }


        return list;
    }

    @Override
    public Map<Long, Candidate> mapCandiate() {
        List<Candidate> list = listCandiate();
        // toMap is given no merge function, so two candidates sharing an id would throw
        // IllegalStateException.
        Map<Long, Candidate> map = list.stream().collect(Collectors.toMap(Candidate::getId, x -> x));
        return map;
    }

    @Override
    public void clearCache() {
        iCacheManager.remove("oa_candidate_key", "oa_candidate_key");
    }

    @Override
    public List<Candidate> listCandiateByUserid(Long userid) {
        return candidateMybatisDao.selectListByUserid(userid);
    }

    @Override
    public List<Candidate> listCandiateByKey(String key) {
        // A blank key returns the cached full list; otherwise MyBatis-Plus like matches names
        // containing the key, e.g. key "admin" matches any name with "admin" inside it, and that
        // result is not cached.
        if(StringUtils.isNotBlank(key)){
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.like("candidatename",key);
            return list(queryWrapper);
        }else{
            return listCandiate();
        }
    }
}
