/*
 * Claims a user for a newly created task whose BPMN user task has no assignee in the model. It
 * looks up the model element for the task's definition key. Listed candidate users win: one is
 * picked at random and claimed. Otherwise an id is taken from the task variable "todeptid" or from
 * the form record named by the business key, and CandidateuserService is asked per candidate
 * group. Services are fetched from the Spring context on every call.
 */
package cn.priroto.flowable.config;

import cn.priroto.flowable.domain.vo.FlowModelVO;
import cn.priroto.flowable.factory.FlowServiceFactory;
import cn.priroto.flowable.service.IFormCustomService;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;
import cn.priroto.xiaoyao.oa.from.service.CandidateuserService;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.flowable.bpmn.model.BpmnModel;
import org.flowable.bpmn.model.FlowElement;
import org.flowable.bpmn.model.UserTask;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.delegate.TaskListener;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.service.delegate.DelegateTask;

/**
 * 获取上述的处理人
 */
public class TaskDeptCreateListener extends FlowServiceFactory implements TaskListener {

    @Override
    public void notify(DelegateTask delegateTask) {
        //查询办理人
        TaskService taskService = SpringUtils.getBean(TaskService.class);
        //流程仓库服务.这个服务可以从他的api中获取流程定义
        RepositoryService repositoryService = SpringUtils.getBean(RepositoryService.class);
        //服务类
        CandidateuserService candidateuserService = SpringUtils.getBean(CandidateuserService.class);
        RuntimeService runtimeService = SpringUtils.getBean(RuntimeService.class);
        //流程实例id
        String processInstanceId = delegateTask.getProcessInstanceId();
        //任务id
        String taskId = delegateTask.getId();
        //指定流程的任务
        if (StringUtils.isBlank(processInstanceId) && StringUtils.isBlank(taskId)) {
            // Exits only when both ids are blank; a task with just one blank id still goes on.
            return;
        }
        //获取流程定义信息
        BpmnModel bpmnModel = repositoryService.getBpmnModel(delegateTask.getProcessDefinitionId());
        //获取对应的定义文件
        FlowElement flowElement = bpmnModel.getFlowElement(delegateTask.getTaskDefinitionKey());
        // A null lookup result also fails instanceof, so unknown keys and non-user-task elements
        // are left alone.
        if (flowElement instanceof UserTask) {
            UserTask userTask = (UserTask) flowElement;
            //指定了具体的办理人
            if (StringUtils.isNotBlank(userTask.getAssignee())) {

            } else {
                //未指定办理人,根据候选人id配置指定办理人
                //先看是否有候选人(用户)，有的话随机(也可以轮询)给其中一个候选人
                List<String> candidateUsers = userTask.getCandidateUsers();
                //如果候选人中有配置,随机获取一个用户
                if (null != candidateUsers && !candidateUsers.isEmpty()) {
                    Random rand = new Random();
                    // nextInt(size) yields 0 to size-1, so with 3 candidates one of index 0, 1 or
                    // 2 is claimed; the return skips the group lookup.
                    taskService.claim(taskId, candidateUsers.get(rand.nextInt(candidateUsers.size())));
                    return;
                }
                //查询流程实例定义的信息
                ProcessInstance processInstance = runtimeService.createProcessInstanceQuery()
                        .processInstanceId(delegateTask.getProcessInstanceId())
                        .singleResult(); //查到的唯一的一个流程,无 候选人再次过滤形成办理人
                String tostoreid = "";
                // When the query finds no instance, the id comes from the task variable
                // "todeptid"; if that variable is missing, get returns null and toString throws
                // NullPointerException.
                if (null == processInstance) {
                    tostoreid = delegateTask.getVariables().get("todeptid").toString();
                } else {
                    String businesskey = processInstance.getBusinessKey();
                    //拿到业务Key
                    String[] busskey = businesskey.split(":");
                    // The business key is split on ':'; part 2 names the Spring bean of the form
                    // service and part 1 is the form id. For example "x:42:leaveService" loads
                    // form "42" from bean "leaveService". Fewer than three parts throws
                    // ArrayIndexOutOfBoundsException.
                    IFormCustomService iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
                    FlowModelVO flowModelVO = iFormCustomService.getForm(busskey[1]);
                    tostoreid = flowModelVO.getToStoreid().toString();
                }
                //获取候选人组,根据组进行过滤
                List<String> candidateGroups = userTask.getCandidateGroups();
                // With no candidate groups, or no group yielding a user, the task stays unclaimed.
                if (null != candidateGroups && !candidateGroups.isEmpty()) {
                    String loginuser = null;
                    // Groups are tried in model order. The first group that yields a non-blank
                    // user is claimed.
                    for (String groupid : candidateGroups) {
                        loginuser = candidateuserService.getClaimUserByDeptid(tostoreid, groupid);
                        if (StringUtils.isNotBlank(loginuser)) {
                            taskService.claim(taskId, loginuser);
                            break;
                        }
                    }
                }
            }
        }
    }
}
