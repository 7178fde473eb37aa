/*
 * Holds one finished task of a process instance for the flow record: who handled it, how long it
 * took, the approval result and comment, and when it finished, with the finish time written as
 * GMT+8 text.
 */
package cn.priroto.flowable.domain.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 流转记录：一个历史任务
 */
@Data
public class HistoricTaskInstanceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 任务ID */
    private String taskId;

    /** 任务名称 */
    private String taskName;

    /** 任务定义KEY */
    private String taskDefKey;

    /** 处理人姓名 */
    private String assigneeName;

    /** 耗时，如 "12秒" */
    private String duration;

    /** 审批结果：流程变量 approvd 的文字形式（"true"/"false"） */
    private String state;

    /** 审批意见 */
    private String comment;

    /** 完成时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date finishTime;
}
