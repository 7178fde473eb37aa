/*
 * Maps the engine's ACT_RE_DEPLOYMENT table for direct MyBatis-Plus access, one property per
 * column, with the deploy time sent as GMT+8 text.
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
 * 流程部署：ACT_RE_DEPLOYMENT, the engine's deployment table. The id is the engine's.
 */
@Data
@TableName("ACT_RE_DEPLOYMENT")
public class ReDeployment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * INPUT id type, so MyBatis-Plus never generates the key; inserts must carry the id.
     */
    @TableId(value = "ID_", type = IdType.INPUT)
    private String id;

    @TableField("NAME_")
    private String name;

    /** 部署分类 */
    @TableField("CATEGORY_")
    private String category;

    @TableField("KEY_")
    private String key;

    @TableField("TENANT_ID_")
    private String tenantId;

    /**
     * Serialized as GMT+8 wall-clock text, so a client sees the same time whichever zone the
     * server runs in.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @TableField("DEPLOY_TIME_")
    private Date deployTime;

    @TableField("DERIVED_FROM_")
    private String derivedFrom;

    @TableField("DERIVED_FROM_ROOT_")
    private String derivedFromRoot;

    @TableField("PARENT_DEPLOYMENT_ID_")
    private String parentDeploymentId;

    @TableField("ENGINE_VERSION_")
    private String engineVersion;
}
