/*
 * Maps rows of the modeler's ACT_DE_MODEL table through MyBatis-Plus; the model editor JSON and
 * thumbnail bytes are stored alongside the naming, audit and type columns, and dates go out as
 * GMT+8 text.
 */
package cn.priroto.flowable.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程设计器模型：ACT_DE_MODEL, the table of the Flowable modeler (created by its Liquibase
 * changelog). The id is the UUID the modeler assigns.
 */
@Data
@TableName("ACT_DE_MODEL")
public class DeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means MyBatis-Plus generates no key, so an insert must set the id itself.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;

    /** 模型名称 */
    @TableField("name")
    private String name;

    /** 模型KEY */
    @TableField("model_key")
    private String modelKey;

    /** 描述 */
    @TableField("description")
    private String description;

    /** 备注 */
    @TableField("model_comment")
    private String modelComment;

    /**
     * Creation time; JSON output uses the pattern below in GMT+8, whatever the server's time zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @TableField("created")
    private Date created;

    @TableField("created_by")
    private String createdBy;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @TableField("last_updated")
    private Date lastUpdated;

    @TableField("last_updated_by")
    private String lastUpdatedBy;

    @TableField("version")
    private Integer version;

    /** 模型 JSON */
    @TableField("model_editor_json")
    private String modelEditorJson;

    /** 缩略图 */
    @TableField("thumbnail")
    private byte[] thumbnail;

    /** 模型类型：0 BPMN，2 表单，3 应用… */
    @TableField("model_type")
    private Integer modelType;

    @TableField("tenant_id")
    private String tenantId;
}
