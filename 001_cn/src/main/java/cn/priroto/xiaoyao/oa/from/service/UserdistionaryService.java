package cn.priroto.xiaoyao.oa.from.service;

import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseService;
import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

/**
 * Links users to departments and roles. CandidateuserServiceImpl reads userid, deptid and
 * deptidDis from these rows to choose task claimants.
 */
public interface UserdistionaryService extends BaseService<Userdistionary> {


   public  boolean saveUserdistionary(Userdistionary userdistionary,String reids, String candid);

    /**
     *  查询人员
     * @param loginname 查询条件，登录名
     * @return
     */
    public List<Userdistionary> selectListByLoginname(String loginname);

    /**
     *  根据用户id，查询用户所在部门，Map<deptid,List<Userdistionary>>
     * @param userid
     * @return
     */
    public Map<String, List<Userdistionary>> selectListByUserid(String userid);


    /**
     * Its result is used to pick a claim user by department. A null or empty result means no claim
     * user.
     */
    public List<Userdistionary> selectListByCandidateidAndDeptid(String candidateid,String deptid);


    /**
     * Its result is the pool getClaimUser picks from. A null or empty result means no claim user.
     */
    public List<Userdistionary> selectListByCandidateid(String candidateid,String loginName);



    /**
     *  保存人员部门
     * @param loginName 登录名
     * @param deptid 部门id
     * @return
     */
    public boolean saveUserdistionary(String loginName,String deptid);


    /**
     *  保存人员部门角色
     * @param loginName 登录名
     * @param deptid 部门id
     * @param candidateid 角色id
     * @return
     */
    public boolean saveUserdistionary(String loginName,String deptid,String candidateid);


    /**
     *  保存人员部门角色
     * @param loginNames 登录名
     * @param deptid 部门id
     */
    public boolean saveUserdistionary(String[] loginNames,String deptid,String candidateid, String[] candidateNames, String[] deptids);


    /**
     *  查询未隶属部门的用户
     * @param paramterPage 快查条件
     * @param queryWrapper 高级条件
     * @param userId 当前用户
     * @return
     */
    public IPage<UserDistionaryVo> selectUserNoUd(ParamterPage paramterPage, QueryWrapper queryWrapper, Map<String, Object> userId);

    /**
     *  查询已隶属部门（deptid）的用户
     * @param paramterPage 快查条件
     * @param queryWrapper 高级条件
     * @param userId 当前用户
     * @return
     */
    public IPage<UserDistionaryVo> selectUserInUd(ParamterPage paramterPage, QueryWrapper queryWrapper, Map<String, Object> userId, String deptid);




    /**
     * 批量删除
     *
     * @param ids 主键id
     * @return 返回删除记录数
     */
    @Override
    public int deleteByIdMore(String ids);



}
