/*
 * Assigns a newly created task to a user when its BPMN user task names no assignee. It mirrors the
 * department listener, except that the fallback id is read from the task variable "tostoreid".
 * Candidate users in the model take priority and one is claimed at random. Without them, an id is
 * resolved and each candidate group is passed to CandidateuserService until one returns a user. A
 * model assignee leaves the task as it is.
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

public class TaskStoreCreateListener extends FlowServiceFactory implements TaskListener {
    @Override
    public void notify(DelegateTask delegateTask) {

        //查询办理人
        TaskService taskService = SpringUtils.getBean(TaskService.class);
        //流程仓库服务.这个服务可以从他的api中获取流程定义
        RepositoryService repositoryService =SpringUtils.getBean(RepositoryService.class);
        //服务类
        CandidateuserService candidateuserService = SpringUtils.getBean(CandidateuserService.class);
        RuntimeService runtimeService = SpringUtils.getBean(RuntimeService.class);
        //流程实例id
        String processInstanceId = delegateTask.getProcessInstanceId();
        //任务id
        String taskId = delegateTask.getId();
        //指定流程的任务
        if (StringUtils.isBlank(processInstanceId) && StringUtils.isBlank(taskId)){
            return;
        }
        //获取流程定义信息
        BpmnModel bpmnModel = repositoryService.getBpmnModel(delegateTask.getProcessDefinitionId());
        //获取对应的定义文件
        FlowElement flowElement = bpmnModel.getFlowElement(delegateTask.getTaskDefinitionKey());
        // Elements that are not user tasks, and a null element for an unknown key, skip all
        // assignment.
        if (flowElement instanceof UserTask){
            UserTask userTask = (UserTask)flowElement;
            //指定了具体的办理人
            if (StringUtils.isNotBlank(userTask.getAssignee())){

            }else {
                //未指定办理人,根据候选人id配置指定办理人

                //先看是否有候选人(用户)，有的话随机(也可以轮询)给其中一个候选人
                List<String> candidateUsers =userTask.getCandidateUsers();
                //如果候选人中有配置,随机获取一个用户
                if (null != candidateUsers && !candidateUsers.isEmpty()){
                    Random rand = new Random();
                    // Random index from 0 to size-1; with a single candidate that user is always
                    // claimed. Returning here means groups are never consulted.
                    taskService.claim(taskId,candidateUsers.get(rand.nextInt(candidateUsers.size())));
                    return;
                }
                //查询流程实例定义的信息
                ProcessInstance processInstance = runtimeService.createProcessInstanceQuery()
                        .processInstanceId(delegateTask.getProcessInstanceId())
                        .singleResult(); //查到的唯一的一个流程,无 候选人再次过滤形成办理人
                String tostoreid="";
                // No visible instance means the id is read from the task variable "tostoreid", and
                // a missing variable makes toString throw NullPointerException.
                if (null == processInstance){
                    tostoreid=delegateTask.getVariables().get("tostoreid").toString();
                }else {
                    String businesskey = processInstance.getBusinessKey();
                    //拿到业务Key
                    String[] busskey = businesskey.split(":");
                    IFormCustomService iFormCustomService=(IFormCustomService) SpringUtils.getBean(busskey[2])
                    ;
                    FlowModelVO flowModelVO = iFormCustomService.getForm(busskey[1]);
                    // The form's ToStoreid value becomes the id passed with each group below.
                    tostoreid = flowModelVO.getToStoreid().toString();
                }
                //获取候选人组,根据组进行过滤
                List<String> candidateGroups = userTask.getCandidateGroups();
                // If no group returns a non-blank user, nothing is claimed and the task keeps no
                // assignee.
                if (null != candidateGroups && !candidateGroups.isEmpty()){
                    String loginuser = null;
                    // Each group is looked up with the same store id, in group order. The first
                    // non-blank result is claimed.
                    for (String groupid:candidateGroups) {
                        loginuser = candidateuserService.getClaimUserByDeptid(tostoreid,groupid);
                        if (StringUtils.isNotBlank(loginuser)){
                            taskService.claim(taskId,loginuser);
                            break;
                        }
                    }
                }
            }
        }
    }
}
