package cn.priroto.flowable.mapper;

import cn.priroto.flowable.entity.FormDefinition;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * MyBatis-Plus BaseMapper supplies the generic CRUD operations for FormDefinition.
 */
public interface FormDefinitionMapper extends BaseMapper<FormDefinition> {
}
