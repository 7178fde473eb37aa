package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.DeModel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * MyBatis-Plus BaseMapper supplies the generic CRUD operations for DeModel.
 */
public interface DeModelMapper extends BaseMapper<DeModel> {
}
