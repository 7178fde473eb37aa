package cn.priroto.flowable.domain.vo;

import lombok.Data;

/**
 * 当前任务的处理人认领结果
 */
@Data
public class FlowTaskCompleteVO {

    /** 任务ID */
    private String taskId;

    /** 处理人登录名，多个时以逗号分隔 */
    private String assignee;
}
