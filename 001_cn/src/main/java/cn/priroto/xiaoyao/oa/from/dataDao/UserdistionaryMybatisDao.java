package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
* <p>
* 审批员Mapper 接口
* </p>
*
*/
@Mapper
public interface UserdistionaryMybatisDao extends BaseMapper<Userdistionary> {

    /**
     * 根据登录名查询审批员信息列表
     * @param loginname 登录名
     * @return 审批员信息列表
     */
    List<Userdistionary> selectListByLoginname(String loginname);

    /**
     * 根据候选人和部门查询审批人员信息列表
     * @param candidateid 候选人id
     * @param deptid 部门id
     * @return List<Userdistionary>
     */
    List<Userdistionary> selectListByCandidateidAndDeptid(@Param("candidateid") String candidateid, @Param("deptid") String deptid);

    /**
     * 根据候选人查询审批人员信息列表
     * @param candidateid 候选人id
     * @param loginname 登录名
     * @return List<Userdistionary>
     */
    List<Userdistionary> selectListByCandidateid(@Param("candidateid") String candidateid, @Param("loginname") String loginname);


    /**
     * <p>
     * 查询待添加用户列表
     * </p>
     *
     * @param queryWrapper 查询参数
     * @param paramterPage 分页参数
     */
    IPage<UserDistionaryVo> selectUserNoUd(Page<UserDistionaryVo> paramterPage, @Param(Constants.WRAPPER) QueryWrapper<UserDistionaryVo> queryWrapper, @Param("querymap") Map<String, Object> queryMap);

    /**
     * <p>
     * 查询已添加用户列表
     * </p>
     *
     * @param queryWrapper 查询参数
     * @param paramterPage 分页参数
     */
    IPage<UserDistionaryVo> selectUserInUd(Page<UserDistionaryVo> paramterPage, @Param(Constants.WRAPPER) QueryWrapper<UserDistionaryVo> queryWrapper, @Param("querymap") Map<String, Object> queryMap);

}
