/*
 * Contract for the task side of the workflow: to-do and finished lists, process diagrams, business
 * forms, completing, returning and reassigning tasks, the user's own, completed and copied
 * instances, task history, approvers, and cancelling or removing tasks. Most list methods take a
 * PageUtils and return void, so the results come back in the object the caller passed in.
 */
package cn.priroto.flowable.service;

import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;
import cn.priroto.flowable.domain.vo.FlowTaskCompleteVO;
import cn.priroto.flowable.domain.vo.FlowTaskVO;
import cn.priroto.flowable.domain.vo.WorkFlowNodeVO;
import cn.priroto.flowable.utils.PageUtils;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.vo.FlowUnionVo;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.task.api.Task;

/**
 * 工作流任务
 *
 */
public interface IFlowTaskService {

    /**
     * Takes only a user id and returns plain strings, with no paging or request.
     */
    List<String>  listTask(String userId) ;

    /**
     * 待办任务列表
     * @param pageVo
     */
    void myTodoTaskList(PageUtils pageVo, HttpServletRequest request);
    /**
     * 流程图
     * @param procInstId 流程实例ID
     */
    InputStream diagram(String procInstId);


    /**
     * 获取流程过程图
     *
     * @param taskId
     * @return
     */
    InputStream myDiagram(String taskId,HttpServletRequest request);

    /**
     * 根据业务ID，动态获取业务表单
     * @param businessKey
     * @param request
     * @return
     */
    Category viewForm(String businessKey, HttpServletRequest request);

    /**
     * 完成任务
     *
     * @param taskVo 请求实体参数
     */
    Boolean complete(FlowTaskVO taskVo,HttpServletRequest request);

    /**
     * 获取所有可回退的节点
     *
     * @param taskId 当前任务ID
     */
    List<WorkFlowNodeVO> getReturnTaskList(String taskId);

    /**
     * 修改任务处理人
     */
    void updateAssignee(String taskId, String userName, ProcessDefinition processDefinition);

    /**
     * 已办任务列表
     *
     */
    void finishedList(PageUtils pageVo, HttpServletRequest request);

    /**
     * 我的申请列表
     */
    void getMyProcessInstances(Map<String,Object> queryMap, PageUtils<FlowUnionVo> pageUtils);

    /***
     * 已完成流程参数
     * @param queryMap
     * @param pageVo
     */
    void getFinalProcessInstances(Map<String,Object> queryMap, PageUtils<OcrTaskchildPicture> pageVo);

    /**
     * Unpaged overload of getMyProcessInstances: the matches are returned as a list instead of
     * being written into a PageUtils.
     */
    List<FlowUnionVo> getMyProcessInstances(Map<String,Object> queryMap);

    /**
     * 抄送我的列表
     * @param queryMap
     * @param userToken
     * @param pageVo
     * @return
     */
    IPage<FlowUnionVo> getMyListCc(Map<String,Object> queryMap, UserToken userToken, ParamterPage pageVo);

    /**
     * 获取流程历史任务
     *
     */
    List<HistoricTaskInstanceDto> listHistoriceTask(String procInsId);

    /**
     * 修改当前运行时的任务节点的责任人。可以单独修改某一个任务的人
     *
     * @param taskId   任务id
     * @param assignee 责任人主键ID
     */
    FlowTaskCompleteVO updateNowTaskAssignee(String taskId, String assignee);

    /**
     * 根据taskId 获取审批人
     * @param taskId
     */
    List getApprovers(String taskId);

    /**
     * Returns engine Task objects for a task id and an assignee.
     */
    List<Task> nowRunTask(String taskId, String assignee);

    /**
     * 强制删除任务节点
     * @param taskId
     * @param procInId
     */
   void cancelTask(String taskId, String procInId);

   /**
    * Takes the process instance id first and the task id second, the reverse of cancelTask, and
    * reports its outcome through a ResultVo instead of returning void.
    */
   ResultVo removeTask(String procInId, String taskId);
}
