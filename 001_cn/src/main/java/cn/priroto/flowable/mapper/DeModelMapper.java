/*
 * MyBatis-Plus mapper giving generic CRUD operations for DeModel entities through BaseMapper.
 */
package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.DeModel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DeModelMapper extends BaseMapper<DeModel> {
}
