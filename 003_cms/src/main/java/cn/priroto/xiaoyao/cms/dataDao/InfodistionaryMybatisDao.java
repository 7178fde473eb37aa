/*
 * MyBatis-Plus mapper for Infodistionary rows, adding two list lookups to BaseMapper's generic
 * CRUD.
 */
package cn.priroto.xiaoyao.cms.dataDao;

import cn.priroto.xiaoyao.cms.dataobject.Infodistionary;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InfodistionaryMybatisDao extends BaseMapper<Infodistionary> {
    // 根据id查询
    List<Infodistionary> selectByInfoId(Long infoId);

    /**
     * Returns content ids, not whole rows, for one dictionary id.
     */
    List<Long> selectInfoIdByDistionaryid(Long distionaryId);

}
