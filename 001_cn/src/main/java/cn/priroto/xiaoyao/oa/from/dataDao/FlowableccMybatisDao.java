package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Flowablecc;
import cn.priroto.xiaoyao.oa.from.vo.FlowUnionVo;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* 抄送明细表 Mapper 接口
* </p>
*
*/
@Mapper
public interface FlowableccMybatisDao extends BaseMapper<Flowablecc> {
    /**
     * <p>
     * 查询我的抄送，状态一样
     * </p>
     *
     * @param queryMap 查询参数
     */
    List<FlowUnionVo> listMyCc(Map<String, Object> queryMap);

    /**
     * <p>
     * 查询我的抄送件数
     * </p>
     *
     * @param queryMap 查询参数
     */
    Long listMyCcCount(Map<String, Object> queryMap);

    /**
     * 根据表单id查询用户部门
     */
    List<UserDistionaryVo> selectUserByFromid(String fromId);
}
