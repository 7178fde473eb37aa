/*
 * Carries one approval decision from a client: the task id, an approve-or-reject flag, a comment
 * and a form id. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package cn.priroto.flowable.domain.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 工作流任务对象 FlowTaskVo
 *
 */
@Data
@ApiModel(value = "ocr_任务审批参数", description = "ocr_任务审批参数")
public class FlowTaskVO {

    @ApiModelProperty("任务ID")
    private String taskId;

    /** 是否同意（true-同意；false-不同意） */
    @ApiModelProperty("是否同意，true：同意，false：拒绝")
    private Boolean approvd;

    /** 备用 */
    @ApiModelProperty("备用")
    private Integer taskApprovd;

    /** 审批意见 */
    @ApiModelProperty("审批意见")
    private String taskComment;

    /**
     * Held as a String here, while FlowModelVO keeps formid as a Long.
     */
    @ApiModelProperty("审批的任务主键")

    private String formid;

    @ApiModelProperty("备用")
    private String documentation;
}
