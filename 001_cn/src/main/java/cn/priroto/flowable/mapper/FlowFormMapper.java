/*
 * MyBatis mapper for flow forms; queryList returns FlowForm rows for the given FlowForm, which the
 * mapped statement sees under the name flowForm.
 */
package cn.priroto.flowable.mapper;

import cn.priroto.flowable.domain.FlowForm;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 流程表单Mapper接口
 */
@Mapper
public interface FlowFormMapper {
    List<FlowForm> queryList(@Param("flowForm") FlowForm flowForm);
}
