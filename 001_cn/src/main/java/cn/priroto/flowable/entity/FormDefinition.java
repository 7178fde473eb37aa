/*
 * Maps the form engine's ACT_FO_FORM_DEFINITION rows to a MyBatis-Plus entity, binding each
 * property to its upper-case column that ends in an underscore.
 */
package cn.priroto.flowable.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 表单定义：ACT_FO_FORM_DEFINITION, the form engine's definition table.
 */
@Data
@TableName("ACT_FO_FORM_DEFINITION")
public class FormDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * INPUT id type: the key is never generated here, so inserts must supply the engine's id.
     */
    @TableId(value = "ID_", type = IdType.INPUT)
    private String id;

    @TableField("NAME_")
    private String name;

    /**
     * Definition version as stored in VERSION_; it is an Integer so that an absent value stays
     * null.
     */
    @TableField("VERSION_")
    private Integer version;

    @TableField("KEY_")
    private String key;

    @TableField("CATEGORY_")
    private String category;

    @TableField("DEPLOYMENT_ID_")
    private String deploymentId;

    @TableField("PARENT_DEPLOYMENT_ID_")
    private String parentDeploymentId;

    @TableField("TENANT_ID_")
    private String tenantId;

    @TableField("RESOURCE_NAME_")
    private String resourceName;

    @TableField("DESCRIPTION_")
    private String description;
}
