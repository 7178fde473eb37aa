/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this approval view object.
 * It merges business form fields, Flowable process and task identifiers, a Category and a list of
 * HistoricTaskInstanceDto approval records. Jackson writes formid, userid and categoryid as
 * strings and createdate through DateSerializer.
 */
package cn.priroto.xiaoyao.oa.from.vo;

import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;
import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel(value = "ocr_流程审批对象", description = "ocr_流程审批对象")
@Data
public class FlowUnionVo {
    /**
     * ToStringSerializer emits this Long as a JSON string, so JavaScript clients keep full
     * precision for large ids; userid and categoryid do the same.
     */
    @ApiModelProperty(value = "业务表流水号")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long formid;
    @ApiModelProperty(value = "业务编码")
    private String buessinessno;
    @ApiModelProperty(value = "受理人主键")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long userid;
    @ApiModelProperty(value = "受理人姓名")
    private String username;
    @ApiModelProperty(value = "是否归档，0：未归档，1：归档")
    private Integer guidang;
    @ApiModelProperty(value = "附件")
    private String fileannex;
    @ApiModelProperty(value = "流程类型")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long categoryid;
    @ApiModelProperty(value = "流程名称")
    private String category;
    @ApiModelProperty(value = "状态，审批状态 1:撤销 2:审批中 3:审批通过 5：审批未通过 ")
    private Integer states;
    @ApiModelProperty(value = "流程定义id")
    private String processdefinitionid;
    @ApiModelProperty(value = "流程部署id")
    private String deploymentid;
    @ApiModelProperty(value = "审批人姓名")
    private String assigneename;
    @ApiModelProperty(value = "审批人")
    private String assignee;
    @ApiModelProperty(value = "创建人，记录创建人的帐号")
    private String createuser;
    /**
     * Unlike the other Long ids, tenantid has no ToStringSerializer and is written as a JSON
     * number.
     */
    @ApiModelProperty(value = "租户主键")
    private Long tenantid;
    /**
     * The value is held as a Long, and its JSON output comes from the custom DateSerializer
     * alongside the pattern hint.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonSerialize(using = DateSerializer.class)
    private Long createdate;

    @ApiModelProperty(value = "创建人姓名")
    private String createusername;
    @ApiModelProperty(value = "任务包主键")
    private String packageid;
    private String documentation;
    @ApiModelProperty(value = "流程实例IdprocessInstanceId")
    private String processinstanceid;
    @ApiModelProperty(value = "项目对象")
    private Category categoryDto;
    private String taskId;//任务id
    /**
     * As a primitive boolean this field cannot be null and starts false, and Lombok names its
     * getter isView.
     */
    private boolean view = false;
    @ApiModelProperty(value = "审批记录")
    private List<HistoricTaskInstanceDto> transferRecords;
}
