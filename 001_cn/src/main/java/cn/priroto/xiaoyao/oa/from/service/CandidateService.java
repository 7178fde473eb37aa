/*
 * Declares lookups of candidate rows: the full list, a map keyed by id, queries by user id or by
 * name keyword, and clearing of the stored full list that the first two read from.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;

import java.util.List;
import java.util.Map;

/**
 * 角色表.
 */
public interface CandidateService extends BaseService<Candidate> {

    public List<Candidate> listCandiate();

    /**
     * 通过用户id查询所有的候选数据
     * @param userid
     * @return
     */
    public List<Candidate> listCandiateByUserid(Long userid);

    /**
     *  通过关键词查询候选数据，如果关键词为空白，查询所有候选数据
     * @param key
     * @return
     */
    public List<Candidate> listCandiateByKey(String key);

    public Map<Long, Candidate> mapCandiate();


    public void clearCache();
}
