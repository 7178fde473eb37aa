package cn.priroto.flowable.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Both overloads start a process from a definition id. The first reads its context from the
 * request and a category. The second takes the creator, tenant and instance ids explicitly.
 */
public interface IFlowInstanceService {
    /**
     * 通过流程id启动工作流
     *
     * @param procDefId   流程定义id
     * @param vars    流程定义的变量Map
     */
    boolean startProcessInstanceById(String procDefId, Map<String, Object> vars, HttpServletRequest request,String userId,String categoryid);

    /**
     * @param procDefId   流程定义Id
     * @param procInstIds 流程id
     * @param userId      流程创建用户ID
     * @param userName    流程创建人姓名
     * @param tenantId    公司ID
     */
    boolean startProcessInstanceById(String procDefId, String userId, String userName, String tenantId, String procInstIds);
}
