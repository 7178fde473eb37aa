package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.ReDeployment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * MyBatis-Plus BaseMapper supplies the generic CRUD operations for ReDeployment.
 */
public interface ReDeploymentMapper extends BaseMapper<ReDeployment> {
}
