package cn.priroto.xiaoyao.oa.from.dataDao;

import cn.priroto.xiaoyao.oa.from.dataobject.Candidate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
* <p>
* UserCandidateMapper 接口
* 候选人用户或者组
* </p>
*
*/
@Mapper
public interface CandidateMybatisDao extends BaseMapper<Candidate> {
    /**
     * <p>
     * 根据用户ID查询候选人列表
     * </p>
     *
     * @param userid      用户ID
     *            
     */
    List<Candidate> selectListByUserid(Long userid);

}
