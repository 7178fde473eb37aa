/*
 * Carries one deployed process definition, with its deployment's id and time, as a list item;
 * Lombok generates the accessors, and the deploy date is written as text in GMT+8.
 */
package cn.priroto.flowable.domain.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程定义（含部署信息）列表项
 */
@Data
public class FlowDeployProcDto implements Serializable {

    /**
     * Fixed so that Java serialization still accepts stored instances after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /** 流程定义ID */
    private String id;

    /** 流程名称 */
    private String name;

    /** 流程分类（BPMN targetNamespace） */
    private String category;

    /** 租户 */
    private String tenantId;

    /** 部署ID */
    private String deployId;

    /** 流程定义KEY */
    private String flowKey;

    /** 部署时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date deployDate;

    /** 描述 */
    private String description;

    /** 版本 */
    private int version;

    /** 状态：1 激活，2 挂起 */
    private int suspensionState;
}
