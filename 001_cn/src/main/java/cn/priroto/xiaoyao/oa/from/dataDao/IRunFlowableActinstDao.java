/*
 * Mapper that deletes activity-instance rows of running processes in bulk, given a list of id
 * strings.
 */
package cn.priroto.xiaoyao.oa.from.dataDao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 运行中的活动表Dao
 */
@Mapper
public interface IRunFlowableActinstDao extends BaseMapper{
    void deleteRunActinstsByIds(List<String> ids);
}
