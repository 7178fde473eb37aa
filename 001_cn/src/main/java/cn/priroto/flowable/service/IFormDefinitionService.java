/*
 * MyBatis-Plus service for FormDefinition records, adding a listing driven by a FormDefinition
 * argument.
 */
package cn.priroto.flowable.service;

import cn.priroto.flowable.entity.FormDefinition;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface IFormDefinitionService extends IService<FormDefinition> {

    List<FormDefinition> list(FormDefinition formDefinition);
}
