/*
 * Starts Flowable process instances for form records and ties each new instance back to its form.
 * Both public overloads follow the same path. They resolve a form service bean by name and build
 * the variables and a colon-joined business key. They then start the instance through startAs and
 * let flowTaskService assign the current task. Finally they write the deployment, definition,
 * assignee, task and instance ids into the form and record a view entry for the assignee. Any
 * exception inside the try deletes the started runtime and historic instance and, when a service
 * name and form id are present, the form itself, and the method returns false.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.domain.vo.FlowModelVO;
import cn.priroto.flowable.domain.vo.FlowTaskCompleteVO;
import cn.priroto.flowable.factory.FlowServiceFactory;
import cn.priroto.flowable.service.IFlowInstanceService;
import cn.priroto.flowable.service.IFlowTaskService;
import cn.priroto.flowable.service.IFormCustomService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.exception.ServiceException;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.oa.from.service.UserViewapproeService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.engine.runtime.ProcessInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * 流程实例 流程实例通过ProcessDefinitionId启动。
 * ProcessDefinitionId是我们在部署后流程定义创建的流程的唯一标识。
 */
@Service
public class FlowInstanceServiceImpl extends FlowServiceFactory implements IFlowInstanceService {

    private static final Logger log = LoggerFactory.getLogger(FlowInstanceServiceImpl.class);


    @Resource
    private XiaoyaoConfig xiaoyaoConfig;

    @Resource
    private UserTokenService userTokenService;

    /**
     * Used only to look up the process definition whose deployment id and id are copied into the
     * form.
     */
    @Resource
    protected RepositoryService repositoryService;

    @Resource
    private IFlowTaskService flowTaskService;

    @Resource
    private UserViewapproeService userViewApproeService;


    /**
     * 提交变量参数激活流程
     *
     * @param variables   流程变量
     * @param formid      表单id，为空时通过表单服务保存请求中的表单
     * @param servicename 表单服务的bean名称
     */
    @Override
    public boolean startProcessInstanceById(String procDefId, Map<String, Object> variables, HttpServletRequest request, String formid, String servicename) {
        // The form service is an optional Spring bean looked up by name; with a blank servicename
        // it stays null and every form step below is skipped.
        IFormCustomService iFormCustomService = null;
        if (StringUtils.isNotBlank(servicename)) {
            iFormCustomService = (IFormCustomService) SpringUtils.getBean(servicename);
        }
        // With no form id, the form must first be saved from the request. That is impossible
        // without a form service, so the method returns false before anything is started.
        if (StringUtils.isBlank(formid)) {
            if (null == iFormCustomService) {
                return false;
            }
            formid = iFormCustomService.saveForm(request);
        }

        // The starter is whoever owns the request token. Their login name becomes both the
        // loginUser variable and the first part of the business key.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        //表单发起人
        String userName = userToken.getLoginname();

        // A caller-supplied map is changed in place: loginUser and businessKey are put into it,
        // replacing any earlier values under those names.
        if (null == variables) {
            variables = new HashMap<String, Object>();
        }

        variables.put("loginUser", userName);

        //查询流程定义
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                .processDefinitionId(procDefId)
                .singleResult();

        //业务主键：发起人:表单id:服务名
        String businessKey = userToken.getLoginname() + ":" + formid + ":" + servicename;
        // Kept outside the try so the catch block can tell whether an instance already exists and
        // must be deleted.
        ProcessInstance processInstance = null;
        try {
            variables.put("businessKey", businessKey);
            // Example: login name u1, form id 42 and service leaveForm give the key
            // u1:42:leaveForm. A null servicename still concatenates, giving u1:42:null.
            processInstance = startAs(userName, procDefId, businessKey, variables);
            //流程启动成功后更新表单数据里审批状态
            if (null != iFormCustomService) {
                //修改当前任务审批人，并返回当前任务
                FlowTaskCompleteVO flowTaskCompleteVO = flowTaskService.updateNowTaskAssignee(processInstance.getProcessInstanceId(), processInstance.getProcessDefinitionId());
                // A missing current task or assignee is turned into an exception so that the catch
                // block rolls back the new instance and the form.
                if (null == flowTaskCompleteVO) {
                    throw new ServiceException("没有审批人，请联系管理员，流程定义：" + businessKey);
                }

                // The form learns which deployment, definition, task and instance it belongs to
                // and who approves it next. The definition is the one queried before the try.
                boolean isupdate = iFormCustomService.updateForm(formid, processDefinition.getDeploymentId(), processDefinition.getId(), flowTaskCompleteVO.getAssignee(), flowTaskCompleteVO.getTaskId(), processInstance.getProcessInstanceId());
                // The view record for the assignee is written only when the form update reports
                // success, using the tenant id read back from the saved form.
                if (isupdate) {
                    FlowModelVO flowModelVO = iFormCustomService.getForm(formid);
                    userViewApproeService.saveUserViewApproe(flowTaskCompleteVO.getAssignee(), formid, flowModelVO.getTenantid().toString());
                }
            }
            log.info("流程启动成功:procDefId:{}", procDefId);
        } catch (Exception e) {
            log.error("流程启动失败:procDefId:{}", procDefId);
            log.error("流程启动失败:e:{}", e);

            // Deletes both the running instance and its history, so a failed start leaves no trace
            // in either engine table.
            if (null != processInstance) {
                runtimeService.deleteProcessInstance(processInstance.getProcessInstanceId(), "流程创建失败");
                historyService.deleteHistoricProcessInstance(processInstance.getProcessInstanceId());
            }

            // A non-blank servicename means the form service was found above. The form is removed
            // on failure, including one that the caller passed in by id.
            if (StringUtils.isNotBlank(servicename) && StringUtils.isNotBlank(formid)) {
                iFormCustomService.delForm(formid);
            }

            return false;
        }
        // True means the instance started and, when a form service exists, the form and view
        // record were updated.
        return true;
    }

    /**
     * 以 starter 为发起人启动流程（记入 START_USER_ID_），之后恢复当前线程原有的登录信息
     */
    private ProcessInstance startAs(String starter, String procDefId, String businessKey, Map<String, Object> variables) {
        // The Spring Security authentication is captured so it can be put back after the start.
        Authentication current = SecurityContextHolder.getContext().getAuthentication();
        try {
            // Flowable takes the start user from its authenticated user id, so setting it here
            // makes starter the recorded initiator of the instance.
            identityService.setAuthenticatedUserId(starter);
            return runtimeService.startProcessInstanceById(procDefId, businessKey, variables);
        } finally {
            // In a finally block, so the captured Spring authentication is restored whether the
            // start succeeds or throws.
            SecurityContextHolder.getContext().setAuthentication(current);
        }
    }

    /**
     * 通过接口创建流程
     *
     * @param procDefId
     * @param userName    流程用户名
     * @param createuser  流程创建人用户名
     * @param formid
     * @param servicename
     * @return
     */
    @Override
    public boolean startProcessInstanceById(String procDefId, String userName, String createuser, String formid, String servicename) {
        // Same optional bean lookup as the request-based overload; a blank servicename means no
        // form update or cleanup.
        IFormCustomService iFormCustomService = null;
        if (StringUtils.isNotBlank(servicename)) {
            iFormCustomService = (IFormCustomService) SpringUtils.getBean(servicename);
        }
        // Unlike the request-based overload, this path cannot save a new form, so a blank form id
        // ends the call with false.
        if (StringUtils.isBlank(formid)) {
            return false;
        }

        // Here loginUser is the userName argument, but the business key and recorded starter use
        // createuser. The two may differ.
        Map<String, Object> variables = new HashMap<String, Object>();
        //表单发起人
        variables.put("loginUser", userName);

        //查询流程定义
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                .processDefinitionId(procDefId)
                .singleResult();

        //业务主键：创建人:表单id:服务名
        String businessKey = createuser + ":" + formid + ":" + servicename;
        ProcessInstance processInstance = null;
        try {
            variables.put("businessKey", businessKey);
            // The instance is started as createuser. Example: createuser c1, form 7 and service s
            // give the key c1:7:s.
            processInstance = startAs(createuser, procDefId, businessKey, variables);
            //流程启动成功后更新表单数据里审批状态
            if (null != iFormCustomService) {
                //修改当前任务审批人，并返回当前任务
                FlowTaskCompleteVO flowTaskCompleteVO = flowTaskService.updateNowTaskAssignee(processInstance.getProcessInstanceId(), processInstance.getProcessDefinitionId());
                // No assignee means the same rollback as in the request-based overload: instance,
                // history and form are deleted, and false is returned.
                if (null == flowTaskCompleteVO) {
                    throw new ServiceException("没有审批人，请联系管理员，流程定义：" + businessKey);
                }

                boolean isupdate = iFormCustomService.updateForm(formid, processDefinition.getDeploymentId(), processDefinition.getId(), flowTaskCompleteVO.getAssignee(), flowTaskCompleteVO.getTaskId(), processInstance.getProcessInstanceId());
                if (isupdate) {
                    FlowModelVO flowModelVO = iFormCustomService.getForm(formid);
                    userViewApproeService.saveUserViewApproe(flowTaskCompleteVO.getAssignee(), formid, flowModelVO.getTenantid().toString());
                }
            }
            log.info("流程启动成功:procDefId:{}", procDefId);
        } catch (Exception e) {
            log.error("流程启动失败:procDefId:{}", procDefId);
            log.error("流程启动失败:e:{}", e);

            // Cleanup mirrors the request-based overload: runtime and history rows are removed
            // only if the start itself succeeded.
            if (null != processInstance) {
                runtimeService.deleteProcessInstance(processInstance.getProcessInstanceId(), "流程创建失败");
                historyService.deleteHistoricProcessInstance(processInstance.getProcessInstanceId());
            }

            // The form id was supplied by the caller and is not blank here, so on failure that
            // existing form is deleted through the service.
            if (StringUtils.isNotBlank(servicename) && StringUtils.isNotBlank(formid)) {
                iFormCustomService.delForm(formid);
            }

            return false;
        }
        return true;
    }
}
