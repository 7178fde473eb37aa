/*
 * Lists form definitions through MyBatis-Plus, optionally narrowed to one key.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.entity.FormDefinition;
import cn.priroto.flowable.mapper.FormDefinitionMapper;
import cn.priroto.flowable.service.IFormDefinitionService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class FormDefinitionServiceImpl extends ServiceImpl<FormDefinitionMapper, FormDefinition> implements IFormDefinitionService {

    @Override
    public List<FormDefinition> list(FormDefinition formDefinition) {
        QueryWrapper<FormDefinition> wrapper = new QueryWrapper<>();
        // The eq condition is added only when the key is not blank. With a null or empty key,
        // every form definition is returned; otherwise column key_ must match exactly.
        wrapper.eq(StringUtils.isNotBlank(formDefinition.getKey()), "key_", formDefinition.getKey());
        return this.list(wrapper);
    }
}
