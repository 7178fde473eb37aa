/*
 * MyBatis-Plus mapper giving generic CRUD operations for ReDeployment entities through BaseMapper.
 */
package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.ReDeployment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReDeploymentMapper extends BaseMapper<ReDeployment> {
}
