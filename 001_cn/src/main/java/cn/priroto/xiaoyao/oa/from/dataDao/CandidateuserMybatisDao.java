package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Candidateuser;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* CandidateuserMapper 接口
* 关注者用户或者组
* </p>
*
*/
@Mapper
public interface CandidateuserMybatisDao extends BaseMapper<Candidateuser> {
    /**
     * <p>
     * 根据审批员数据表ID查询
     * </p>
     *
     * @param ccid      审批员数据表ID
     *            
     */
    List<Candidateuser> selectByUserDistionaryId(Long ccid);

    /**
     * <p>
     * 根据查询参数查询
     * </p>
     *
     * @param queryMap      查询参数
     *            
     */
    List<Candidateuser> selectByCandidateuser(Map<String, Object> queryMap);
}
