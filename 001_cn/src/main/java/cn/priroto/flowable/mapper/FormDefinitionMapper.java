/*
 * MyBatis-Plus mapper giving generic CRUD operations for FormDefinition entities through
 * BaseMapper.
 */
package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.FormDefinition;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FormDefinitionMapper extends BaseMapper<FormDefinition> {
}
