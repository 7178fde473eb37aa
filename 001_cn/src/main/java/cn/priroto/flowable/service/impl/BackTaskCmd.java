package cn.priroto.flowable.service.impl;

import org.flowable.bpmn.model.FlowElement;
import org.flowable.bpmn.model.FlowNode;
import org.flowable.bpmn.model.Process;
import org.flowable.bpmn.model.SequenceFlow;
import org.flowable.bpmn.model.StartEvent;
import org.flowable.common.engine.api.FlowableException;
import org.flowable.common.engine.api.FlowableObjectNotFoundException;
import org.flowable.common.engine.impl.interceptor.Command;
import org.flowable.common.engine.impl.interceptor.CommandContext;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.impl.util.CommandContextUtil;
import org.flowable.engine.impl.util.ProcessDefinitionUtil;
import org.flowable.task.api.Task;
import org.flowable.task.service.impl.persistence.entity.TaskEntity;

/**
 * 任务退回：moves the execution of a task back to an earlier node of its process (one of
 * IFlowTaskService.getReturnTaskList), and answers the id of the activity actually reached.
 * When that node is the start event, the execution goes to the node the start event leads to,
 * since a start event cannot hold an execution.
 */
public class BackTaskCmd implements Command<String> {

    protected RuntimeService runtimeService;

    /** 当前任务ID */
    protected String taskId;

    /** 退回的目标节点ID */
    protected String targetActivityId;

    public BackTaskCmd(RuntimeService runtimeService, String taskId, String targetActivityId) {
        this.runtimeService = runtimeService;
        this.taskId = taskId;
        this.targetActivityId = targetActivityId;
    }

    @Override
    public String execute(CommandContext commandContext) {
        if (targetActivityId == null || targetActivityId.isEmpty()) {
            throw new FlowableException("退回的目标节点不能为空");
        }
        TaskEntity task = CommandContextUtil.getTaskService(commandContext).getTask(taskId);
        if (task == null) {
            throw new FlowableObjectNotFoundException("任务不存在: " + taskId, Task.class);
        }
        Process process = ProcessDefinitionUtil.getProcess(task.getProcessDefinitionId());
        FlowElement target = process.getFlowElement(targetActivityId, true);
        if (!(target instanceof FlowNode)) {
            throw new FlowableException("退回的目标节点不存在: " + targetActivityId);
        }
        String targetRealActivityId = target.getId();
        if (target instanceof StartEvent) {
            // The first node after the start event is where the process really starts again.
            for (SequenceFlow flow : ((FlowNode) target).getOutgoingFlows()) {
                if (flow.getTargetFlowElement() instanceof FlowNode) {
                    targetRealActivityId = flow.getTargetRef();
                    break;
                }
            }
        }
        // Runs inside this command's context, so the move joins the same transaction.
        runtimeService.createChangeActivityStateBuilder()
                .processInstanceId(task.getProcessInstanceId())
                .moveExecutionToActivityId(task.getExecutionId(), targetRealActivityId)
                .changeState();
        return targetRealActivityId;
    }
}
