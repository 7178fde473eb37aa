/*
 * Declares queries over the links between candidates and user-department assignments, deletion of
 * those links, and the choice of one claiming user's login name for a candidate, either within a
 * department or relative to a given login.
 */
package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.admin.dataobject.Distionary;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Candidateuser;

import java.util.List;

public interface CandidateuserService extends BaseService<Candidateuser> {


    public List<Candidateuser> selectList(String candidateid, Long userdisid);

    public List<Distionary> selectList(String loginname);

    public boolean deleteByUserdisid(Long userdisid);


    /**
     *  通过部门id和候选id获取任务定向负责人
     * @param deptid
     * @param candidateid
     */
    public String getClaimUserByDeptid(String deptid,String candidateid);


    /**
     *  获取弹性任务领取用户
     * @param loginname
     * @param candidateid
     */
    public String getClaimUser(String loginname,String candidateid);


}
