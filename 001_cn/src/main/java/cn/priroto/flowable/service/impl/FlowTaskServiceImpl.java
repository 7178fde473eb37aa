/*
 * Provides a workflow-approval layer on top of the Flowable services inherited from
 * FlowServiceFactory. Listing methods return pages of to-do, finished, carbon-copy and final-stage
 * records. Each row gets form data, process-definition details and a transfer record built from
 * historic tasks, assignee names and comments. Form data comes from a Spring bean looked up by
 * name: either the third ':'-separated part of the process business key, with the second part as
 * the form id, or the Category's servicename. complete approves or rejects a task, then calls
 * updateAssignee, which claims the next open tasks through updateNowTaskAssignee and writes the
 * assignees back to the form. cancelTask and removeTask delete or restart instances.
 */
package cn.priroto.flowable.service.impl;

import cn.priroto.flowable.common.SystemConstantsOa;
import cn.priroto.flowable.config.CustomProcessDiagramGenerator;
import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;
import cn.priroto.flowable.domain.vo.FlowModelVO;
import cn.priroto.flowable.domain.vo.FlowTaskCompleteVO;
import cn.priroto.flowable.domain.vo.FlowTaskVO;
import cn.priroto.flowable.domain.vo.WorkFlowNodeVO;
import cn.priroto.flowable.factory.FlowServiceFactory;
import cn.priroto.flowable.service.IFlowInstanceService;
import cn.priroto.flowable.service.IFlowTaskService;
import cn.priroto.flowable.service.IFormCustomService;
import cn.priroto.flowable.utils.PageUtils;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.oa.from.dataDao.FlowableccMybatisDao;
import cn.priroto.xiaoyao.oa.from.dataDao.IHisFlowableActinstDao;
import cn.priroto.xiaoyao.oa.from.dataDao.IRunFlowableActinstDao;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.dataobject.Flowablecc;
import cn.priroto.xiaoyao.oa.from.service.CandidateuserService;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;
import cn.priroto.xiaoyao.oa.from.service.UserFinalService;
import cn.priroto.xiaoyao.oa.from.service.UserViewapproeService;
import cn.priroto.xiaoyao.oa.from.service.UserapproveService;
import cn.priroto.xiaoyao.oa.from.vo.FlowUnionVo;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.flowable.bpmn.model.BpmnModel;
import org.flowable.bpmn.model.EndEvent;
import org.flowable.bpmn.model.FlowElement;
import org.flowable.bpmn.model.FlowNode;
import org.flowable.bpmn.model.SequenceFlow;
import org.flowable.bpmn.model.UserTask;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.history.HistoricActivityInstance;
import org.flowable.engine.history.HistoricActivityInstanceQuery;
import org.flowable.engine.history.HistoricProcessInstance;
import org.flowable.engine.history.HistoricProcessInstanceQuery;
import org.flowable.engine.impl.util.ExecutionGraphUtil;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.engine.runtime.Execution;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.engine.task.Comment;
import org.flowable.identitylink.api.IdentityLink;
import org.flowable.idm.api.UserQuery;
import org.flowable.image.ProcessDiagramGenerator;
import org.flowable.image.impl.DefaultProcessDiagramGenerator;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 流程任务Service业务层处理
 * 
 */
@Service
public class FlowTaskServiceImpl extends FlowServiceFactory implements IFlowTaskService
{
	
	/**
	 * Logger written to by complete, updateNowTaskAssignee and removeTask.
	 */
	private Logger log = LoggerFactory.getLogger(FlowTaskServiceImpl.class);

    /**
     * Looks up Category rows by a definition's category key or by id; the row's servicename is the
     * form bean name used in complete and cancelTask.
     */
    @Resource
    private CategoryService categoryService;
    
    /**
     * Reads the session user for the per-user lists and maps login names to User rows so display
     * names can be shown.
     */
    @Resource
    private UserService userService;
    
    /**
     * Gets an assignee, form id and tenant id record after each approved completion in complete.
     */
    @Resource
    private UserViewapproeService userViewApproeService;
    
    /**
     * Supplies the final-stage list and its count, and the form row that removeTask restarts.
     */
    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    
    /**
     * Mapper behind the carbon-copy queries: selectList filtered by USERID, plus listMyCc and
     * listMyCcCount driven by the query map.
     */
    @Resource
    private FlowableccMybatisDao flowableccMybatisDao;
    
    /**
     * In updateNowTaskAssignee, picks the user who claims a task for a candidate group, based on
     * the process starter.
     */
    @Resource 
    private CandidateuserService candidateuserService;
    
    /**
     * Stores which user approved which form at the end of complete; cancelTask deletes these
     * records by form id.
     */
    @Resource
    private UserapproveService userapproveService;
    
    /**
     * Turns the request token into the acting user at the end of complete.
     */
    @Resource
    private UserTokenService userTokenService;
    
    /**
     * Starts a new process instance for a form in removeTask.
     */
    @Resource
    private IFlowInstanceService iFlowInstanceService;
    
    /**
     * Stores the assignee of a next task whose description is finale_judgment, together with the
     * form id.
     */
    @Resource
    private UserFinalService userFinalService;
    
    @Resource
    private IRunFlowableActinstDao runFlowableActinstDao;
    
    @Resource
    private IHisFlowableActinstDao hisFlowableActinstDao;
    

    /**
     * Fills vo with one page of the session user's active assigned tasks, newest first, optionally
     * filtered by a task-name substring from vo.getKey(). The total count comes from the same
     * query object, so it also respects the name filter.
     */
    @Override
    public void myTodoTaskList(PageUtils vo, HttpServletRequest request)
    {
        User user =  userService.getSessionUser(request);
        String userName = user.getLoginname();
        TaskQuery taskQuery = taskService.createTaskQuery()
                .active()
                .taskAssignee(userName)
                .orderByTaskCreateTime()
                .desc();
        // The key is wrapped in % on both sides for a LIKE match, so any task name containing it
        // matches.
        if(StringUtils.isNotBlank(vo.getKey())) {
        	taskQuery.taskNameLike("%"+vo.getKey()+"%");
        }

        // Offset is (currPage-1)*pageSize. Example: currPage 3 and pageSize 10 give offset 20 and
        // at most 10 rows. currPage must be at least 1, and pageSize must be non-zero because it
        // is used as a divisor below.
        List<Task> tasks = taskQuery.listPage((vo.getCurrPage()-1) * vo.getPageSize(), vo.getPageSize());
        int totalcount = (int) taskQuery.count();
        vo.setTotalCount(totalcount);
        // Ceiling division for the page count: 25 tasks at 10 per page leave remainder 5 and give
        // 2+1 = 3 pages; 30 tasks give exactly 3; 0 tasks give 0 pages.
        if (totalcount % vo.getPageSize() ==0) {
        	vo.setTotalPage(totalcount / vo.getPageSize());
        }else {
        	vo.setTotalPage((totalcount / vo.getPageSize())+1);
        }
        List<FlowModelVO> list = new ArrayList<>();
        if (tasks != null && tasks.size() > 0)
        {
            for (Task task : tasks)
            {
            	FlowModelVO flowTask = new FlowModelVO();
                // Every listed task belongs to a running instance, so the runtime query provides
                // the business key used to find the form.
                ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
                
                String businesskey = processInstance.getBusinessKey();
                // The business key is split on ':'. Element 1 is the form id and element 2 is the
                // Spring bean name of the form service; for example "k:42:formSvc" loads form 42
                // from bean formSvc. A key with fewer than three parts throws at busskey[2].
                String busskey [] = businesskey.split(":");
                IFormCustomService iFormCustomService = null;
                if(cn.priroto.xiaoyao.common.base.util.StringUtils.isNotBlank(busskey[2])) {
                	iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
                	// The blank row is replaced by the form service's own FlowModelVO, so the task
                	// and process fields below are written onto the form's data.
                	flowTask = iFormCustomService.getForm(busskey[1]);
                }
                
                BpmnModel bpmnModel = repositoryService.getBpmnModel(task.getProcessDefinitionId());
                String taskDefinitionKey = task.getTaskDefinitionKey();
                // The BPMN user task's documentation text is passed to the client; when the
                // element is not a UserTask it stays unset.
                FlowElement flowElement = bpmnModel.getFlowElement(taskDefinitionKey);
                if(flowElement instanceof UserTask) {
                	UserTask userTask =(UserTask) flowElement;
                	flowTask.setDocumentation(userTask.getDocumentation());
                }
                flowTask.setTaskId(task.getId());
                flowTask.setProcessInstanceId(task.getProcessInstanceId());
                flowTask.setTaskName(task.getName());
               
                // Name, version and deployment id come from the definition of this task, not from
                // the form data.
                ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
                    .processDefinitionId(task.getProcessDefinitionId())
                    .singleResult();
                flowTask.setProcDefId(task.getProcessDefinitionId());
                flowTask.setProcDefName(processDefinition.getName());
                flowTask.setProcDefVersion(processDefinition.getVersion());
                flowTask.setDeployId(processDefinition.getDeploymentId());

                // Start user and start time come from the historic instance record; the start
                // user's login name is then turned into a display name through userService.
                HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
                String startUserName = historicProcessInstance.getStartUserId();
                flowTask.setStartUserId(startUserName);
                User startUser = userService.findByLoginname(startUserName);
                flowTask.setStartUserName(startUser.getUsername());
                flowTask.setStartTime(historicProcessInstance.getStartTime());
                
                // Attaches the instance's full ordered task history, built by listHistoriceTask,
                // as the row's transfer record.
                List<HistoricTaskInstanceDto> historicTaskInstanceDtos = listHistoriceTask(task.getProcessInstanceId());
                flowTask.setTransferRecords(historicTaskInstanceDtos);
                
                
                list.add(flowTask);
            }
        }
        vo.setList(list);
    }

    /**
     * Renders a PNG of the instance's definition with CustomProcessDiagramGenerator, highlighting
     * every node and sequence flow visited so far. It works for running and ended instances: the
     * definition id comes from the runtime query while the instance is active, otherwise from
     * history.
     */
    @Override
    public InputStream diagram(String processId)
    {
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(processId).singleResult();
        String processDefinitionId;
        // 获取历史流程实例
        if (Objects.isNull(processInstance))
        {
            HistoricProcessInstance pi = historyService.createHistoricProcessInstanceQuery().processInstanceId(processId).singleResult();
            processDefinitionId = pi.getProcessDefinitionId();
        }
        // 获取流程实例
        else
        {
            ProcessInstance pi = runtimeService.createProcessInstanceQuery().processInstanceId(processId).singleResult();
            
            processDefinitionId = pi.getProcessDefinitionId();
        }
        // Historic activity instances are read in start order. Entries of type sequenceFlow go to
        // the edge list; every other activity (events, tasks, gateways) goes to the node list
        // passed to the generator.
        List<HistoricActivityInstance> highLightedFlowList = historyService.createHistoricActivityInstanceQuery().processInstanceId(processId).orderByHistoricActivityInstanceStartTime().asc().list();
        
        List<String> highLightedFlows = new ArrayList<>();
        List<String> highLightedNodes = new ArrayList<>();
        for (HistoricActivityInstance tempActivity : highLightedFlowList) {
            if ("sequenceFlow".equals(tempActivity.getActivityType())) {
            	highLightedFlows.add(tempActivity.getActivityId());
            } else {
            	highLightedNodes.add(tempActivity.getActivityId());
            }
        }
        
        // The definition's model is drawn, so the highlights sit on top of the full graph,
        // including branches not yet taken.
        BpmnModel bpmnModel = repositoryService.getBpmnModel(processDefinitionId);
        // Activity, label and annotation fonts and the class loader come from the engine
        // configuration, so labels use the configured fonts; 1.0 keeps the drawing unscaled.
        ProcessEngineConfiguration configuration = processEngine.getProcessEngineConfiguration();
        ProcessDiagramGenerator diagramGenerator = new CustomProcessDiagramGenerator();
        InputStream in = diagramGenerator.generateDiagram( 
                bpmnModel, 
                "png", 
                highLightedNodes, 
                highLightedFlows, 
                configuration.getActivityFontName(), 
                configuration.getLabelFontName(), 
                configuration.getAnnotationFontName(), 
                configuration.getClassLoader(), 
                1.0,
                true);
        return in;
    }

	/**
	 * Returns the Category of the instance's definition, extended with the form's state, the form
	 * id and the documentation of the most recently started task. Returns null when the instance
	 * has no business key. Reading from history lets ended instances work too.
	 */
	@Override
	public Category viewForm(String processId,HttpServletRequest request) {
		 HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processId).singleResult();
		 historicProcessInstance.getBusinessKey();
		 String businesskey = historicProcessInstance.getBusinessKey();
		 if(StringUtils.isBlank(businesskey)) {
			 return null;
		 }
		 String busskey [] = businesskey.split(":");
		 // The definition's category string picks the Category row; its documentation, states and
		 // formid are set on that object before it is returned.
		 Category category = categoryService.getCategory(repositoryService.getProcessDefinition(historicProcessInstance.getProcessDefinitionId()).getCategory());
		 List <HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().orderByHistoricTaskInstanceStartTime().processInstanceId(processId).asc().list();
		 // Tasks are sorted by start time ascending, so after the loop the key belongs to the
		 // latest-started task. With no tasks it stays "", getFlowElement finds nothing, and
		 // documentation is left unset.
		 String taskDefinitionKey = "";
		 for(HistoricTaskInstance historicTaskInstance:list) {
			 taskDefinitionKey = historicTaskInstance.getTaskDefinitionKey();
		 }
		 BpmnModel bpmnModel = repositoryService.getBpmnModel(historicProcessInstance.getProcessDefinitionId());
		 FlowElement flowElement = bpmnModel.getFlowElement(taskDefinitionKey);
		 if(flowElement instanceof UserTask) {
		 	UserTask userTask =(UserTask) flowElement;
		 	category.setDocumentation(userTask.getDocumentation());
		 }
		 
		 IFormCustomService iFormCustomService = null;
		 // As elsewhere, element 2 of the business key is the form-service bean name and element 1
		 // is the form id passed to getForm.
		 if(cn.priroto.xiaoyao.common.base.util.StringUtils.isNotBlank(busskey[2])) {
	         iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
	    }
		FlowModelVO flowModelVO = iFormCustomService.getForm(busskey[1]);
	    category.setStates(flowModelVO.getStates());
	    category.setFormid(busskey[1]);
		return category;
	}
	/**
	 * Renders the same kind of PNG as diagram, but drawn with DefaultProcessDiagramGenerator and
	 * limited to the activity instances assigned to the session user.
	 */
	@Override
    public InputStream myDiagram(String processId,HttpServletRequest request)
    {
        ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(processId).singleResult();
        String processDefinitionId;
        // 获取历史流程实例
        if (Objects.isNull(processInstance))
        {
            HistoricProcessInstance pi = historyService.createHistoricProcessInstanceQuery().processInstanceId(processId).singleResult();
            processDefinitionId = pi.getProcessDefinitionId();
        }
        // 获取流程实例
        else
        {
            ProcessInstance pi = runtimeService.createProcessInstanceQuery().processInstanceId(processId).singleResult();
            processDefinitionId = pi.getProcessDefinitionId();
        }
        User user =  userService.getSessionUser(request);
        String userName = user.getLoginname();
        // The taskAssignee filter keeps only activities assigned to the current user, so start
        // events and gateways, which have no assignee, are left out.
        List<HistoricActivityInstance> highLightedFlowList = historyService.createHistoricActivityInstanceQuery()
        		.processInstanceId(processId)
        		.taskAssignee(userName)
        		.orderByHistoricActivityInstanceStartTime().asc().list();
        List<String> highLightedFlows = new ArrayList<>();
        List<String> highLightedNodes = new ArrayList<>();
        // Sequence-flow entries are skipped, so highLightedFlows stays empty and only the user's
        // own nodes are highlighted.
        for (HistoricActivityInstance tempActivity : highLightedFlowList) {
            if ("sequenceFlow".equals(tempActivity.getActivityType())) {
            }else {
            	highLightedNodes.add(tempActivity.getActivityId());
            }
        }
        
        BpmnModel bpmnModel = repositoryService.getBpmnModel(processDefinitionId);
        ProcessEngineConfiguration configuration = processEngine.getProcessEngineConfiguration();
        ProcessDiagramGenerator diagramGenerator = new DefaultProcessDiagramGenerator();
        InputStream in = diagramGenerator.generateDiagram( 
                bpmnModel, 
                "png", 
                highLightedNodes, 
                highLightedFlows, 
                configuration.getActivityFontName(), 
                configuration.getLabelFontName(), 
                configuration.getAnnotationFontName(), 
                configuration.getClassLoader(), 
                1.0,
                true);
        return in;
    }
    
    /**
	 * 获取当前任务的可退回的节点列表
	 * 注意：这里只包含该任务之前已完成的userTask和startEvent节点
	 */
	@Override
	public List<WorkFlowNodeVO> getReturnTaskList(String taskId) {
		// Returns an empty list for a blank id or an unknown task. Otherwise it keeps each
		// finished userTask or startEvent of the instance, other than the current task's own
		// definition key, from which the current node can be reached in the main process graph.
		// Order follows each node's first finish time.
		List<WorkFlowNodeVO> result = new ArrayList<>(16);
		if (StringUtils.isBlank(taskId)) {
			return result;
		}
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		if (task == null) {
			return result;
		}
		String taskDefinitionKey = task.getTaskDefinitionKey();
		BpmnModel bpmnModel = repositoryService.getBpmnModel(task.getProcessDefinitionId());
		org.flowable.bpmn.model.Process mainProcess = bpmnModel.getMainProcess();
		// Passing true to getFlowElement also searches nested sub-processes, so keys inside them
		// resolve.
		FlowNode currentFlowElement = (FlowNode) mainProcess.getFlowElement(taskDefinitionKey, true);
		List<HistoricActivityInstance> activityInstanceList = historyService
				.createHistoricActivityInstanceQuery()
				.processInstanceId(task.getProcessInstanceId())
				.finished()
				.orderByHistoricActivityInstanceEndTime()
				.asc()
				.list();
		// distinct keeps the first occurrence, so a node run twice is listed once, at its earliest
		// finish position. Example: finished history start, A, B, A with current task C gives
		// [start, A, B] before the reachability check.
		List<String> activityIdList = activityInstanceList.stream()
				.filter(activityInstance -> "userTask".equals(activityInstance.getActivityType())
						|| "startEvent".equals(activityInstance.getActivityType()))
				.map(HistoricActivityInstance::getActivityId).filter(activityId -> !taskDefinitionKey.equals(activityId))
				.distinct().collect(Collectors.toList());

		for (String activityId : activityIdList) {
			FlowNode toBackFlowElement = (FlowNode)mainProcess.getFlowElement(activityId, true);
			// isReachable records visited elements in this set and treats visited ones as dead
			// ends, so each candidate needs a new set; a shared set would wrongly cut off later
			// searches.
			Set<String> set = new HashSet<>();
			if (toBackFlowElement != null
					&& ExecutionGraphUtil.isReachable(mainProcess, toBackFlowElement,
							currentFlowElement, set)) {
				WorkFlowNodeVO workFlowNodeVO = new WorkFlowNodeVO();
				workFlowNodeVO.setNodeId(activityId);
				workFlowNodeVO.setNodeName(toBackFlowElement.getName());
				result.add(workFlowNodeVO);
			}

		}
		return result;
	}
    
	/**
	 * Completes or rejects one task, and returns false instead of throwing when any step fails. On
	 * approval it completes the task, optionally saves form edits, assigns the following tasks,
	 * records a final-judgment user and saves a view record. On rejection it marks the form
	 * refused and moves all child executions to an end event. Both paths then store the acting
	 * user's approval for the form.
	 */
	@Override
	public Boolean complete(FlowTaskVO taskVO,HttpServletRequest request) {
		try {
			Task task = taskService.createTaskQuery().taskId(taskVO.getTaskId()).singleResult();
			ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().processDefinitionId(task.getProcessDefinitionId()).singleResult();
			// The comment is added before completion so it is tied to this task id;
			// listHistoriceTask later matches comments to history rows by that id.
			taskService.addComment(task.getId(), task.getProcessInstanceId(), taskVO.getTaskComment());
			
			Map<String, Object> variables = new HashMap<String, Object>();
			// taskApprovd becomes a process variable only when it is present and non-blank as
			// text; it is stored through intValue().
			if(null != taskVO.getTaskApprovd()) {
				if (StringUtils.isNotBlank(taskVO.getTaskApprovd().toString())) {
					variables.put("taskApprovd", taskVO.getTaskApprovd().intValue());
				}
			}
			// approvd is set on both paths. On rejection it reaches the instance through
			// processVariables below, and listHistoriceTask shows it as each task's state.
			variables.put("approvd", taskVO.getApprovd());// 审批 true=同意，false=不同意
			if(taskVO.getApprovd()) {
				// The task is completed first, so the tasks created after it exist when
				// updateAssignee queries them.
				taskService.complete(task.getId(), variables); 
				// When the task documentation is shownext or shownextThree, the category's form
				// service saves the submitted form through editForm; the return value is not acted
				// on.
				if (StringUtils.isNotBlank(taskVO.getDocumentation()) && taskVO.getDocumentation().equals("shownext")) {
					String category = processDefinition.getCategory();
                    if (StringUtils.isNotBlank(category)) {
                    	Category categoryDto = categoryService.getCategory(category);
                         IFormCustomService iFormCustomService = (IFormCustomService) SpringUtils.getBean(categoryDto.getServicename());
                         if(null == iFormCustomService.editForm(request, taskVO.getFormid())) {
                        	 
                         }
                    }
				}
				if (StringUtils.isNotBlank(taskVO.getDocumentation()) && taskVO.getDocumentation().equals("shownextThree")) {
					String category = processDefinition.getCategory();
                    if (StringUtils.isNotBlank(category)) {
                    	Category categoryDto = categoryService.getCategory(category);
                         IFormCustomService iFormCustomService = (IFormCustomService) SpringUtils.getBean(categoryDto.getServicename());
                         if(null == iFormCustomService.editForm(request, taskVO.getFormid())) {
                        	 
                         }
                    }
				}
				
				// Claims assignees for the newly opened tasks and writes them to the form through
				// updateForm.
				updateAssignee(task.getProcessInstanceId(),task.getProcessDefinitionId(),processDefinition);
				String category = processDefinition.getCategory();
				Category categoryDto = categoryService.getCategory(category);
				IFormCustomService iFormCustomService = (IFormCustomService) SpringUtils.getBean(categoryDto.getServicename());
				FlowModelVO formData = iFormCustomService.getForm(taskVO.getFormid());
				// The form's stored instance and definition ids select the tasks now open; only
				// the first one is checked.
				List<Task> taskList = nowRunTask(formData.getProcessInstanceId(),formData.getProcessdefinitionid());
				Task taskData = null;
				if(null != taskList && !taskList.isEmpty()) {
					taskData = taskList.get(0);
				}
				// If that next task's description is finale_judgment, the form's assignee is
				// looked up by login name and stored with this form id in userFinalService.
				if(null != taskData && StringUtils.isNotBlank(taskData.getDescription()) && taskData.getDescription().equals("finale_judgment")) {
					userTokenService.getUserToken(RequestBaseUtil.getToken(request)); 
					User user = userService.findByLoginname(formData.getAssignee());
					userFinalService.save(user.getId().toString(),taskVO.getFormid());
				}
				userViewApproeService.saveUserViewApproe(formData.getAssignee(), formData.getFormid().toString(), formData.getTenantid().toString());
			}else {
					// Rejection path: the business key is read from the running instance, and when
					// it is present the form service named in it records the refuse status for the
					// form.
					ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
					String businesskey = processInstance.getBusinessKey();
					 if(StringUtils.isNotBlank(businesskey)) {
						 String assignee = "";
						 BpmnModel bpmnModel = repositoryService.getBpmnModel(task.getProcessDefinitionId());
						 FlowElement flowElement = bpmnModel.getFlowElement(task.getTaskDefinitionKey());
		               	 if(flowElement instanceof UserTask) {
		            	 	UserTask userTask =(UserTask) flowElement;
		            	 	if(StringUtils.isBlank(userTask.getAssignee())) {
		            	 		assignee = userTask.getAssignee();
		            	 	}
		               	 }
						 String busskey [] = businesskey.split(":");
						 IFormCustomService iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
						 iFormCustomService.endForm(busskey[1],SystemConstantsOa.OA_STATUS_TYPE_REFUSE,assignee,task.getProcessInstanceId());
					 }
					// The target is the first EndEvent found among the main process's elements. If
					// there is none, get(0) throws and the catch turns that into false.
					List<EndEvent> endNodes = findEndFlowElement(task.getProcessDefinitionId());    //结束节点
		            String endId = endNodes.get(0).getId();
		            // Executions whose parent is the instance id are its child executions. All of
		            // them are moved together to the end event, which ends the instance, and
		            // approvd=false is saved as a process variable.
		            List<Execution> executions = runtimeService.createExecutionQuery().parentId(task.getProcessInstanceId()).list();
		            List<String> executionIds = new ArrayList<>();
		            executions.forEach(execution -> executionIds.add(execution.getId()));
		            //变更流程
					runtimeService.createChangeActivityStateBuilder().moveExecutionsToSingleActivityId(executionIds, endId).processVariables(variables).changeState();
			}
			// Runs after either branch: the request token identifies the user recorded as having
			// approved this form id.
			UserToken userToken1 = userTokenService.getUserToken(RequestBaseUtil.getToken(request)); 
			userapproveService.save(userToken1.getUserid(),taskVO.getFormid());
			return true;
		} catch (Exception e) {
			log.error("e={}",e);
			return false;
		}
	}
	
	@Override
	public void updateAssignee(String processInstanceId,String processDefinitionId,ProcessDefinition processDefinition) {
		// Claims the instance's open tasks. When at least one task ends up assigned, passes the
		// comma-joined assignees and the last assigned task id to the form service named in the
		// business key. Nothing is written when no task has an assignee or the key is blank.
		FlowTaskCompleteVO flowTaskCompleteVO = updateNowTaskAssignee(processInstanceId,processDefinitionId);
		if(null != flowTaskCompleteVO) {
			Task task = taskService.createTaskQuery().taskId(flowTaskCompleteVO.getTaskId()).singleResult();
			ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
			String businesskey = processInstance.getBusinessKey();
			 IFormCustomService iFormCustomService = null;
			 if(StringUtils.isNotBlank(businesskey)) {
				 String busskey [] = businesskey.split(":");
				 iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
				 iFormCustomService.updateForm(busskey[1],processDefinition.getDeploymentId(),processDefinition.getId(),flowTaskCompleteVO.getAssignee(),flowTaskCompleteVO.getTaskId(),processInstanceId);
			 }
		}
	}
	
	/**
     * 获取结束的节点
     * @param processDefId
     * @return
     */
    public List findEndFlowElement(String processDefId){
        // Only the main process of the definition is checked. An empty element collection returns
        // the shared empty list.
        org.flowable.bpmn.model.Process mainProcess = repositoryService.getBpmnModel(processDefId).getMainProcess();
        Collection<FlowElement> list = mainProcess.getFlowElements();
        if (CollectionUtils.isEmpty(list)){
            return Collections.EMPTY_LIST;
        }
        return list.stream().filter(f -> f instanceof EndEvent).collect(Collectors.toList());
    }
    
    @Override
	public List getApprovers(String processInstanceId) {
		// Collects identity-service users who can act on the instance's current tasks. An assigned
		// task adds the user with that id and also every member of a group with the same id. An
		// unassigned task adds each identity link's user, or the members of its group when the
		// link has no user id. The list is not deduplicated, so a person can appear several times.
		List<Object> users = new ArrayList<Object>();
		List<Task> list = taskService.createTaskQuery().processInstanceId(processInstanceId).list();
		if (null != list && list.size() > 0) {
			list.forEach((task) -> {
				if (StringUtils.isNotBlank(task.getAssignee())) {
					Object user = identityService.createUserQuery().userId(task.getAssignee()).singleResult();
					if(user != null) {
					  users.add(user);
					}
					List gusers = (List) identityService.createUserQuery()
							.memberOfGroup(task.getAssignee()).list();
					if (null != gusers && gusers.size() > 0) {
						users.addAll(gusers);
					}
				} else {
					List<IdentityLink> identityLinks = taskService.getIdentityLinksForTask(task.getId());
					if (null != identityLinks && identityLinks.size() > 0) {
						identityLinks.forEach((identityLink) -> {
							if (StringUtils.isNotBlank(identityLink.getUserId())) {
								Object user = identityService.createUserQuery().userId(identityLink.getUserId())
										.singleResult();
								if(user != null) {
								  users.add(user);
								}
							} else {
								List gusers = (List) identityService.createUserQuery()
										.memberOfGroup(identityLink.getGroupId()).list();
								if (null != gusers && gusers.size() > 0) {
									users.addAll(gusers);
								}
							}

						});
					}
				}
			});
		}
		
		return users;
	}
    
	@Override
	public List<String> listTask(String processInstanceId) {
		// Returns the ids of the activities currently active in the running instance, as the
		// runtime service reports them.
		List<String> activeActivityIds = runtimeService.getActiveActivityIds(processInstanceId);
		return activeActivityIds;
	}
    
	@Override
	public FlowTaskCompleteVO updateNowTaskAssignee(String processInstanceId,String processDefinitionId) {
		// For each open task of the instance that is a UserTask with no runtime assignee and no
		// model assignee, claims the task for a candidate. With candidate users, one is chosen at
		// random. Otherwise it takes the first non-blank user that candidateuserService returns
		// for the starter and each candidate group in order. Returns null when no task has an
		// assignee afterwards.
		FlowTaskCompleteVO flowTaskCompleteVO = null;
		BpmnModel bpmnModel = repositoryService.getBpmnModel(processDefinitionId);
		List<Task> taskList = taskService.createTaskQuery().processInstanceId(processInstanceId).list();
		StringBuffer assignee = new StringBuffer();
		for(Task task : taskList) {
			FlowElement flowElement = bpmnModel.getFlowElement(task.getTaskDefinitionKey());
			if(flowElement instanceof UserTask && StringUtils.isBlank(task.getAssignee())) {
				UserTask userTask =(UserTask) flowElement;
				if(StringUtils.isBlank(userTask.getAssignee())) {
					List<String> candidateUsers = userTask.getCandidateUsers();
					if(null != candidateUsers && !candidateUsers.isEmpty()) {
						// The pick is uniform: with candidates [u1, u2, u3], nextInt(3) gives 0, 1
						// or 2.
						Random rand = new Random();
						taskService.claim(task.getId(), candidateUsers.get(rand.nextInt(candidateUsers.size()))); 
					}
					List<String> candidateGroups = userTask.getCandidateGroups();
					// Candidate groups are used only when the model lists no candidate users.
					if((null == candidateUsers || candidateUsers.isEmpty()) && null != candidateGroups && !candidateGroups.isEmpty()) {
						String loginuser = null;
						for(String groupid:candidateGroups) {
							//起草人
							HistoricProcessInstance hi =  historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
							String startUserId = hi.getStartUserId();
							loginuser = candidateuserService.getClaimUser(startUserId,groupid);
							if(StringUtils.isNotBlank(loginuser)) {
							  taskService.claim(task.getId(), loginuser); 
							  break;
							}
						}
					}
				}

			}
			log.info("task.getAssignee()={}",task.getAssignee());
			// The task is queried again because the Task object from the list still holds the
			// assignee from before the claim.
			Task tasknow = taskService.createTaskQuery().taskId(task.getId()).singleResult();
			log.info("tasknow.getAssignee()={}",tasknow.getAssignee());
			// Each assigned task adds to the comma list, while the result keeps only the last
			// assigned task's id. Example: two tasks claimed by u1 then u2 give assignee "u1,u2"
			// and the id of the second task.
			if(StringUtils.isNotBlank(tasknow.getAssignee())) {
				flowTaskCompleteVO = new FlowTaskCompleteVO();
				if(StringUtils.isNotBlank(assignee.toString())) {
					assignee.append(","+tasknow.getAssignee());
				}else {
					assignee.append(tasknow.getAssignee());
				}
				flowTaskCompleteVO.setTaskId(tasknow.getId());
				flowTaskCompleteVO.setAssignee(assignee.toString());
			}
		}
		return flowTaskCompleteVO;
	}

	@Override
	public List<Task> nowRunTask(String processInstanceId,String processDefinitionId) {
		// Returns the open tasks of one instance, also filtered by the given definition id.
		List<Task> taskList = taskService.createTaskQuery().processDefinitionId(processDefinitionId).processInstanceId(processInstanceId).list();
		return taskList;
	}
	/**
	 * 获取下个节点的userTaskList
	 * 
	 * @param userTaskList
	 * @param bpmnModel    模型对象
	 * @param currentId    当前节点ID
	 */
	public void getNextUserTaskList(ArrayList<String> userTaskList, BpmnModel bpmnModel, String currentId) {
		// Walks the graph depth-first from currentId, following each outgoing flow that has no
		// condition or exactly the expression ${pass}. A UserTask target adds its model assignee
		// and stops the scan of that node's remaining flows. An EndEvent adds nothing. Any other
		// element is searched recursively from its id.
		FlowNode flowNode = (FlowNode) bpmnModel.getFlowElement(currentId);
		List<SequenceFlow> outgoingFlows = flowNode.getOutgoingFlows();
		FlowElement targetFlowElement = null;
		for (SequenceFlow outgoingFlow : outgoingFlows) {
			// 判断连接线上是否有条件 Condition
			if (outgoingFlow.getConditionExpression() == null
					|| "${pass}".equals(outgoingFlow.getConditionExpression())) {
				targetFlowElement = outgoingFlow.getTargetFlowElement();

				if (targetFlowElement instanceof UserTask) {
					// 查到userTask后,获取userTask上设置的assignee的值
					UserTask userTask = (UserTask) targetFlowElement;
					userTaskList.add(userTask.getAssignee());
					break;
				} else if (targetFlowElement instanceof EndEvent) {
				} else {
					getNextUserTaskList(userTaskList, bpmnModel, targetFlowElement.getId());
				}
			}
		}
	}
	@Override
	public void finishedList(PageUtils pageUtils, HttpServletRequest request) {
		// Returns a page of the session user's finished historic tasks, newest start first, with
		// process variables included. Only totalCount is set here, not totalPage. Tasks whose
		// instance has no business key are counted but produce no row, so a page can hold fewer
		// rows than pageSize.
		User user =  userService.getSessionUser(request);
        String userName = user.getLoginname();
        HistoricTaskInstanceQuery taskInstanceQuery = historyService.createHistoricTaskInstanceQuery()
                .includeProcessVariables()
                .finished()
                .taskAssignee(userName)
                .orderByHistoricTaskInstanceStartTime()
                .desc();
        // Same offset rule as myTodoTaskList: page 2 at 10 per page skips 10 rows.
        List<HistoricTaskInstance> historicTaskInstances = taskInstanceQuery.listPage((pageUtils.getCurrPage() - 1) * pageUtils.getPageSize(), pageUtils.getPageSize());
        pageUtils.setTotalCount((int) taskInstanceQuery.count());
        List<FlowModelVO> list = new ArrayList<>();
        for (HistoricTaskInstance historicTaskInstance : historicTaskInstances)
        {
        	FlowModelVO flowTask = new FlowModelVO();
        	HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery()
                .processInstanceId(historicTaskInstance.getProcessInstanceId())
                .singleResult();
        	String businesskey = historicProcessInstance.getBusinessKey();
        	if(StringUtils.isNotBlank(businesskey)) {
	        	String busskey [] = businesskey.split(":");
	        	IFormCustomService iFormCustomService = null;
	            if(cn.priroto.xiaoyao.common.base.util.StringUtils.isNotBlank(busskey[2])) {
	            	iFormCustomService = (IFormCustomService) SpringUtils.getBean(busskey[2]);
	            	flowTask = iFormCustomService.getForm(busskey[1]);
	            	// A null result from the form service falls back to an empty row, so the
	            	// fields below can still be set.
	            	if(null == flowTask) flowTask = new FlowModelVO();
	            }
	            if(null != historicTaskInstance && null != historicTaskInstance.getDurationInMillis()) {
			       // Integer division truncates the duration: 125400 ms becomes "125秒". Tasks
			       // without a duration leave the field unset.
			       flowTask.setDuration(historicTaskInstance.getDurationInMillis()/1000+"秒");
			    }
		        Map<String, Object> processVariables = historicTaskInstance.getProcessVariables();
		        flowTask.setVariables(processVariables);
		        flowTask.setProcessInstanceId(historicTaskInstance.getProcessInstanceId());
		        flowTask.setTaskName(historicTaskInstance.getName());
		        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
		                .processDefinitionId(historicTaskInstance.getProcessDefinitionId())
		                .singleResult();
		        flowTask.setProcDefId(historicTaskInstance.getProcessDefinitionId());
		        flowTask.setProcDefName(processDefinition.getName());
		        flowTask.setProcDefVersion(processDefinition.getVersion());
		        flowTask.setDeployId(processDefinition.getDeploymentId());
		        String startUserName = historicProcessInstance.getStartUserId();
		        User startUser = userService.findByLoginname(startUserName);
		        // The start user id shown is the login name of the resolved User record.
		        flowTask.setStartUserId(startUser.getLoginname());
		        flowTask.setStartUserName(startUser.getUsername());
		        flowTask.setStartTime(historicProcessInstance.getStartTime());
		        List<HistoricTaskInstanceDto> historicTaskInstanceDtos = listHistoriceTask(historicTaskInstance.getProcessInstanceId());
		        flowTask.setTransferRecords(historicTaskInstanceDtos);
		        list.add(flowTask);
        	}
        }
        pageUtils.setList(list);
		
	}

	@Override
	public List<HistoricTaskInstanceDto> listHistoriceTask(String processInstanceId) {
		// Builds the transfer record of an instance. It creates one DTO per historic task, running
		// ones included, ordered by start time, with name, end time, duration in whole seconds,
		// definition key, the approvd variable as state, assignee display name and matching
		// comment.
		List<HistoricTaskInstanceDto> historicTaskInstanceDtos = new ArrayList<>();
		List<HistoricTaskInstance> taskHiInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).includeProcessVariables().orderByHistoricTaskInstanceStartTime().asc().list();
		for(HistoricTaskInstance taskHiInstance:taskHiInstances ) {
			HistoricTaskInstanceDto dto = new HistoricTaskInstanceDto();
			dto.setTaskId(taskHiInstance.getId());
			dto.setTaskName(taskHiInstance.getName());
			dto.setFinishTime(taskHiInstance.getEndTime());
			Map<String, Object> variables = taskHiInstance.getProcessVariables();
			// approvd is a process-wide variable, so every row of one instance shows the same
			// value: whatever it holds when queried.
			if(null != variables && null != variables.get("approvd")) {
			   dto.setState(variables.get("approvd").toString());
			}
			if(taskHiInstance.getDurationInMillis() != null) {
			   dto.setDuration(taskHiInstance.getDurationInMillis()/1000+"秒");
			}
			dto.setTaskDefKey(taskHiInstance.getTaskDefinitionKey());
			if(StringUtils.isNotBlank(taskHiInstance.getAssignee())) {
				// The literal "系统" assignee is shown unchanged; any other assignee is treated as a
				// login name and mapped to a display name.
				if(("系统").equals(taskHiInstance.getAssignee())) {
					dto.setAssigneeName(taskHiInstance.getAssignee());
				}else{
				  User user1 = userService.findByLoginname(taskHiInstance.getAssignee());
				  dto.setAssigneeName(user1.getUsername());
				}
			}
			// All comments of the instance are fetched again for each task; if several belong to
			// the same task, the last one in the list wins.
			List<Comment> processInstanceComments = taskService.getProcessInstanceComments(processInstanceId);
            for (Comment comment : processInstanceComments)
            {
                if (comment.getTaskId().equals(taskHiInstance.getId()))
                {
                	String fullMessage = comment.getFullMessage();
                	dto.setComment(fullMessage);
                }
            }
			historicTaskInstanceDtos.add(dto);
		}
		return historicTaskInstanceDtos;
	}
	
	
	@Override
	public void getFinalProcessInstances(Map<String, Object> query, PageUtils<OcrTaskchildPicture> pageUtils) {
		// Builds the final-stage page. Rows and the total come from ocrTaskchildPictureService,
		// and each row gets its Category, the id of its first open task, documentation and a
		// transfer record.
		ParamterPage paramterPage = new ParamterPage();
		// Start offset is (currPage-1)*pageSize, so page 2 at 15 per page starts at row 15.
		// Sorting defaults to CREATEDATE DESC when the caller gives none.
		paramterPage.setStart((pageUtils.getCurrPage() - 1) * pageUtils.getPageSize());
		paramterPage.setPagesize(pageUtils.getPageSize());
		if(StringUtils.isNotBlank(pageUtils.getSortname())) {
			paramterPage.setSortname(pageUtils.getSortname());
		}else {
			paramterPage.setSortname("CREATEDATE");
		}
		if(StringUtils.isNotBlank(pageUtils.getSortorder())) {
			paramterPage.setSortorder(pageUtils.getSortorder());
		}else {
			paramterPage.setSortorder("DESC");
		}
		
		// The count runs before "page" is added to query, so it uses the filters only.
		Long count = ocrTaskchildPictureService.listFinalCount(query);
		query.put("page", paramterPage);
		List<OcrTaskchildPicture> list = ocrTaskchildPictureService.listFinal(query);
		for(OcrTaskchildPicture taskchildPicture : list) {
			Category category = categoryService.selectDtoById(taskchildPicture.getCategoryid());
			taskchildPicture.setCategoryDto(category);
			if(StringUtils.isNotBlank(taskchildPicture.getProcessdefinitionid())) {
				// Only rows with a definition id are enriched; the rest carry just the category.
				List<Task> taskList = nowRunTask(taskchildPicture.getProcessinstanceid(),taskchildPicture.getProcessdefinitionid());
				if(null != taskList && !taskList.isEmpty()) {
					taskchildPicture.setTaskId(taskList.get(0).getId());
					Task tasknow = taskService.createTaskQuery().taskId(taskchildPicture.getTaskId()).singleResult();
					BpmnModel bpmnModel = repositoryService.getBpmnModel(tasknow.getProcessDefinitionId());
					String taskDefinitionKey = tasknow.getTaskDefinitionKey();
					FlowElement flowElement = bpmnModel.getFlowElement(taskDefinitionKey);
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						taskchildPicture.setDocumentation(userTask.getDocumentation());
					}
				}
				List<HistoricTaskInstanceDto> historicTaskInstanceDtos = new ArrayList<>();
				// Builds the same per-task DTOs as listHistoriceTask, for this row's instance.
				List<HistoricTaskInstance> taskHiInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(taskchildPicture.getProcessinstanceid()).includeProcessVariables().orderByHistoricTaskInstanceStartTime().asc().list();
				for(HistoricTaskInstance taskHiInstance:taskHiInstances ) {
					HistoricTaskInstanceDto dto = new HistoricTaskInstanceDto();
					dto.setTaskId(taskHiInstance.getId());
					dto.setTaskName(taskHiInstance.getName());
					dto.setFinishTime(taskHiInstance.getEndTime());
					if(taskHiInstance.getDurationInMillis() != null) {
					   dto.setDuration(taskHiInstance.getDurationInMillis()/1000+"秒");
					}
					dto.setTaskDefKey(taskHiInstance.getTaskDefinitionKey());
					Map<String, Object> variables = taskHiInstance.getProcessVariables();
					if(null != variables && null != variables.get("approvd")) {
					   dto.setState(variables.get("approvd").toString());
					}
					if(StringUtils.isNotBlank(taskHiInstance.getAssignee())) {
						if(("系统").equals(taskHiInstance.getAssignee())) {
							dto.setAssigneeName(taskHiInstance.getAssignee());
						}else{
						  User user1 = userService.findByLoginname(taskHiInstance.getAssignee());
						  dto.setAssigneeName(user1.getUsername());
						}
					}
					// documentation is overwritten for each historic task that maps to a UserTask,
					// so the final value comes from the last such task in start order. That value
					// replaces the one set from the open task above.
					BpmnModel bpmnModel = repositoryService.getBpmnModel(taskchildPicture.getProcessdefinitionid());
					FlowElement flowElement = bpmnModel.getFlowElement(taskHiInstance.getTaskDefinitionKey());
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						taskchildPicture.setDocumentation(userTask.getDocumentation());
					}
					List<Comment> processInstanceComments = taskService.getProcessInstanceComments(taskchildPicture.getProcessinstanceid());
		            for (Comment comment : processInstanceComments)
		            {
		                if (comment.getTaskId().equals(taskHiInstance.getId()))
		                {
		                	String fullMessage = comment.getFullMessage();
		                	dto.setComment(fullMessage);
		                }
		            }
					historicTaskInstanceDtos.add(dto);
				}
				
				taskchildPicture.setTransferRecords(historicTaskInstanceDtos);
			}
		}
		pageUtils.setTotalCount(count.intValue());
		pageUtils.setList(list);
	}

	@Override
	public void getMyProcessInstances(Map<String, Object> query, PageUtils<FlowUnionVo> pageUtils) {
		// Applies the same paging, sort defaults and per-row enrichment as
		// getFinalProcessInstances to listMyCc rows. Here "page" is put into query before the
		// count call, so listMyCcCount receives it too.
		ParamterPage paramterPage = new ParamterPage();
		paramterPage.setStart((pageUtils.getCurrPage() - 1) * pageUtils.getPageSize());
		paramterPage.setPagesize(pageUtils.getPageSize());
		if(StringUtils.isNotBlank(pageUtils.getSortname())) {
			paramterPage.setSortname(pageUtils.getSortname());
		}else {
			paramterPage.setSortname("CREATEDATE");
		}
		if(StringUtils.isNotBlank(pageUtils.getSortorder())) {
			paramterPage.setSortorder(pageUtils.getSortorder());
		}else {
			paramterPage.setSortorder("DESC");
		}
		query.put("page", paramterPage);
		
		Long count = flowableccMybatisDao.listMyCcCount(query);
		List<FlowUnionVo> list =  flowableccMybatisDao.listMyCc(query);
		for(FlowUnionVo flowUnionVo: list) {
			Category category = categoryService.selectDtoById(flowUnionVo.getCategoryid());
			flowUnionVo.setCategoryDto(category);
			if(StringUtils.isNotBlank(flowUnionVo.getProcessdefinitionid())) {
				List<Task> taskList = nowRunTask(flowUnionVo.getProcessinstanceid(),flowUnionVo.getProcessdefinitionid());
				if(null != taskList && !taskList.isEmpty()) {
					flowUnionVo.setTaskId(taskList.get(0).getId());
					Task tasknow = taskService.createTaskQuery().taskId(flowUnionVo.getTaskId()).singleResult();
					BpmnModel bpmnModel = repositoryService.getBpmnModel(tasknow.getProcessDefinitionId());
					String taskDefinitionKey = tasknow.getTaskDefinitionKey();
					FlowElement flowElement = bpmnModel.getFlowElement(taskDefinitionKey);
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						flowUnionVo.setDocumentation(userTask.getDocumentation());
					}
				}
				List<HistoricTaskInstanceDto> historicTaskInstanceDtos = new ArrayList<>();
				List<HistoricTaskInstance> taskHiInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(flowUnionVo.getProcessinstanceid()).includeProcessVariables().orderByHistoricTaskInstanceStartTime().asc().list();
				for(HistoricTaskInstance taskHiInstance:taskHiInstances ) {
					HistoricTaskInstanceDto dto = new HistoricTaskInstanceDto();
					dto.setTaskId(taskHiInstance.getId());
					dto.setTaskName(taskHiInstance.getName());
					dto.setFinishTime(taskHiInstance.getEndTime());
					if(taskHiInstance.getDurationInMillis() != null) {
					   dto.setDuration(taskHiInstance.getDurationInMillis()/1000+"秒");
					}
					dto.setTaskDefKey(taskHiInstance.getTaskDefinitionKey());
					Map<String, Object> variables = taskHiInstance.getProcessVariables();
					if(null != variables && null != variables.get("approvd")) {
					   dto.setState(variables.get("approvd").toString());
					}
					if(StringUtils.isNotBlank(taskHiInstance.getAssignee())) {
						if(("系统").equals(taskHiInstance.getAssignee())) {
							dto.setAssigneeName(taskHiInstance.getAssignee());
						}else{
						  User user1 = userService.findByLoginname(taskHiInstance.getAssignee());
						  dto.setAssigneeName(user1.getUsername());
						}
					}
					BpmnModel bpmnModel = repositoryService.getBpmnModel(flowUnionVo.getProcessdefinitionid());
					FlowElement flowElement = bpmnModel.getFlowElement(taskHiInstance.getTaskDefinitionKey());
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						flowUnionVo.setDocumentation(userTask.getDocumentation());
					}
					List<Comment> processInstanceComments = taskService.getProcessInstanceComments(flowUnionVo.getProcessinstanceid());
		            for (Comment comment : processInstanceComments)
		            {
		                if (comment.getTaskId().equals(taskHiInstance.getId()))
		                {
		                	String fullMessage = comment.getFullMessage();
		                	dto.setComment(fullMessage);
		                }
		            }
					historicTaskInstanceDtos.add(dto);
				}
				flowUnionVo.setTransferRecords(historicTaskInstanceDtos);
			}
		}
		pageUtils.setTotalCount(count.intValue());
		pageUtils.setList(list);
	}
	
	@Override
	public List<FlowUnionVo> getMyProcessInstances(Map<String, Object> query) {
		// Unpaged variant: the ParamterPage carries only the CREATEDATE DESC sort, and the whole
		// enriched list is returned.
		ParamterPage paramterPage = new ParamterPage();
		paramterPage.setSortname("CREATEDATE");
		paramterPage.setSortorder("DESC");
		query.put("page", paramterPage);
		
		List<FlowUnionVo> list =  flowableccMybatisDao.listMyCc(query);
		for(FlowUnionVo flowUnionVo: list) {
			Category category = categoryService.selectDtoById(flowUnionVo.getCategoryid());
			flowUnionVo.setCategoryDto(category);
			if(StringUtils.isNotBlank(flowUnionVo.getProcessdefinitionid())) {
				List<Task> taskList = nowRunTask(flowUnionVo.getProcessinstanceid(),flowUnionVo.getProcessdefinitionid());
				if(null != taskList && !taskList.isEmpty()) {
					flowUnionVo.setTaskId(taskList.get(0).getId());
					Task tasknow = taskService.createTaskQuery().taskId(flowUnionVo.getTaskId()).singleResult();
					BpmnModel bpmnModel = repositoryService.getBpmnModel(tasknow.getProcessDefinitionId());
					String taskDefinitionKey = tasknow.getTaskDefinitionKey();
					FlowElement flowElement = bpmnModel.getFlowElement(taskDefinitionKey);
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						flowUnionVo.setDocumentation(userTask.getDocumentation());
					}
				}
				List<HistoricTaskInstanceDto> historicTaskInstanceDtos = new ArrayList<>();
				List<HistoricTaskInstance> taskHiInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(flowUnionVo.getProcessinstanceid()).includeProcessVariables().orderByHistoricTaskInstanceStartTime().asc().list();
				for(HistoricTaskInstance taskHiInstance:taskHiInstances ) {
					HistoricTaskInstanceDto dto = new HistoricTaskInstanceDto();
					dto.setTaskId(taskHiInstance.getId());
					dto.setTaskName(taskHiInstance.getName());
					dto.setFinishTime(taskHiInstance.getEndTime());
					if(taskHiInstance.getDurationInMillis() != null) {
					   dto.setDuration(taskHiInstance.getDurationInMillis()/1000+"秒");
					}
					dto.setTaskDefKey(taskHiInstance.getTaskDefinitionKey());
					Map<String, Object> variables = taskHiInstance.getProcessVariables();
					if(null != variables && null != variables.get("approvd")) {
					   dto.setState(variables.get("approvd").toString());
					}
					if(StringUtils.isNotBlank(taskHiInstance.getAssignee())) {
						if(("系统").equals(taskHiInstance.getAssignee())) {
							dto.setAssigneeName(taskHiInstance.getAssignee());
						}else{
						  User user1 = userService.findByLoginname(taskHiInstance.getAssignee());
						  dto.setAssigneeName(user1.getUsername());
						}
					}
					BpmnModel bpmnModel = repositoryService.getBpmnModel(flowUnionVo.getProcessdefinitionid());
					FlowElement flowElement = bpmnModel.getFlowElement(taskHiInstance.getTaskDefinitionKey());
					if(flowElement instanceof UserTask) {
						UserTask userTask =(UserTask) flowElement;
						flowUnionVo.setDocumentation(userTask.getDocumentation());
					}
					List<Comment> processInstanceComments = taskService.getProcessInstanceComments(flowUnionVo.getProcessinstanceid());
		            for (Comment comment : processInstanceComments)
		            {
		                if (comment.getTaskId().equals(taskHiInstance.getId()))
		                {
		                	String fullMessage = comment.getFullMessage();
		                	dto.setComment(fullMessage);
		                }
		            }
					historicTaskInstanceDtos.add(dto);
				}
				flowUnionVo.setTransferRecords(historicTaskInstanceDtos);
			}
		}
		return list;
	}

	@Override
	public IPage<FlowUnionVo> getMyListCc(Map<String, Object> query,UserToken userToken,ParamterPage paramterPage) {
		// Builds the carbon-copy page for the token's user. Form ids from Flowablecc rows whose
		// USERID equals the user id go into query as listFlowCcUserid. Returns null, not an empty
		// page, when the user has no such rows. The sort is forced to CREATEDATE DESC, replacing
		// any the caller set.
		QueryWrapper queryWrapper = new QueryWrapper();
		queryWrapper.eq("USERID", userToken.getUserid());
		List<Flowablecc> listCc = flowableccMybatisDao.selectList(queryWrapper);
		if(null != listCc && !listCc.isEmpty()) {
			List<String> listFromid = new ArrayList<String>();
			for(Flowablecc flowablecc: listCc) {
				listFromid.add(flowablecc.getFormid().toString());
			}
			query.put("listFlowCcUserid", listFromid);
			paramterPage.setSortname("CREATEDATE");
			paramterPage.setSortorder("DESC");
			query.put("page", paramterPage);
			Long count = flowableccMybatisDao.listMyCcCount(query);
			List<FlowUnionVo> list =  flowableccMybatisDao.listMyCc(query);
			IPage<FlowUnionVo> flowableccIPage = new Page<FlowUnionVo>();
			flowableccIPage.setSize(paramterPage.getPagesize());
			flowableccIPage.setTotal(count);
			// The current page is worked out from the offset: start 20 with pagesize 10 gives
			// 20/10+1 = 3. Math.max avoids division by zero, so pagesize 0 gives start+1.
			flowableccIPage.setCurrent(paramterPage.getStart() / Math.max(1, paramterPage.getPagesize()) + 1);
			for(FlowUnionVo flowUnionVo: list) {
				Category category = categoryService.selectDtoById(flowUnionVo.getCategoryid());
				flowUnionVo.setCategoryDto(category);
				if(StringUtils.isNotBlank(flowUnionVo.getProcessdefinitionid())) {
					List<Task> taskList = nowRunTask(flowUnionVo.getProcessinstanceid(),flowUnionVo.getProcessdefinitionid());
					if(null != taskList && !taskList.isEmpty()) {
						flowUnionVo.setTaskId(taskList.get(0).getId());
					}
					List<HistoricTaskInstanceDto> historicTaskInstanceDtos = new ArrayList<>();
					// Process variables are not included here, so these DTOs have no approvd
					// state, and documentation is not set on the row.
					List<HistoricTaskInstance> taskHiInstances = historyService.createHistoricTaskInstanceQuery().processInstanceId(flowUnionVo.getProcessinstanceid()).orderByHistoricTaskInstanceStartTime().asc().list();
					for(HistoricTaskInstance taskHiInstance:taskHiInstances ) {
						HistoricTaskInstanceDto dto = new HistoricTaskInstanceDto();
						dto.setTaskId(taskHiInstance.getId());
						dto.setTaskName(taskHiInstance.getName());
						dto.setFinishTime(taskHiInstance.getEndTime());
						if(taskHiInstance.getDurationInMillis() != null) {
						   dto.setDuration(taskHiInstance.getDurationInMillis()/1000+"秒");
						}
						dto.setTaskDefKey(taskHiInstance.getTaskDefinitionKey());
						if(StringUtils.isNotBlank(taskHiInstance.getAssignee())) {
							if(("系统").equals(taskHiInstance.getAssignee())) {
								dto.setAssigneeName(taskHiInstance.getAssignee());
							}else{
							  User user1 = userService.findByLoginname(taskHiInstance.getAssignee());
							  dto.setAssigneeName(user1.getUsername());
							}
						}
						List<Comment> processInstanceComments = taskService.getProcessInstanceComments(flowUnionVo.getProcessinstanceid());
			            for (Comment comment : processInstanceComments)
			            {
			                if (comment.getTaskId().equals(taskHiInstance.getId()))
			                {
			                	String fullMessage = comment.getFullMessage();
			                	dto.setComment(fullMessage);
			                }
			            }
						historicTaskInstanceDtos.add(dto);
					}
					
					flowUnionVo.setTransferRecords(historicTaskInstanceDtos);
				}
			}
			flowableccIPage.setRecords(list);
			return flowableccIPage;
		}else {
			return null;
		}
		
	 
	}
	/**
     * 删除任务
     * @param taskId 任务ID
     */
	@Override
	public void cancelTask(String taskId,String reason) {
		// Withdraws a running instance. The category's form service sets the form to the cancel
		// status, the instance is deleted from runtime and history, and the approval records for
		// the form id are removed. Throws when the instance is no longer running.
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult();
		if(null == processInstance) {
			throw new RuntimeException("流程已经结束，无法撤回。");
		}
		String businessKey = processInstance.getBusinessKey();
		String [] busskey = businessKey.split(":");
		Category category = categoryService.getCategory(repositoryService.getProcessDefinition(processInstance.getProcessDefinitionId()).getCategory());
		IFormCustomService iFormCustomService = null;
		if(null != category)
		{
			iFormCustomService= (IFormCustomService) SpringUtils.getBean(category.getServicename());
			iFormCustomService.editStatesForm(busskey [1], SystemConstantsOa.OA_STATUS_TYPE_CANCLE,"");
		}
		// Runtime deletion comes first because the history service deletes historic records only
		// for instances that have ended.
		runtimeService.deleteProcessInstance(processInstance.getProcessInstanceId(), "流程撤销");
		historyService.deleteHistoricProcessInstance(processInstance.getProcessInstanceId());
		// Element 1 of the business key is the form id, the same value passed to editStatesForm.
		userapproveService.delete(busskey [1]);
    }

	/**
     * 删除-撤销流程 节点退回
     *
     * @param fromid 表单ID
     * @param taskid 流程任务
     * @return 结果
     */
	@Override
    public ResultVo removeTask(String fromid, String taskid) {
		// Resets the approval of a form. If its instance has ended, a new instance is started from
		// the ended instance's definition. Otherwise the given task gets a comment, is moved back
		// through BackTaskCmd to the first returnable node, and a new instance is started on the
		// same definition. The outcome of the start decides the ResultVo.
		OcrTaskchildPicture ocrTaskchildPicture = ocrTaskchildPictureService.selectDtoById(Long.parseLong(fromid));
		ProcessInstance processInstance = runtimeService.createProcessInstanceQuery().processInstanceId(ocrTaskchildPicture.getProcessinstanceid()).singleResult();
		if(null == processInstance) {

			Category category =  categoryService.getById(ocrTaskchildPicture.getCategoryid());
			HistoricProcessInstanceQuery query = historyService.createHistoricProcessInstanceQuery()
	                .processInstanceId(ocrTaskchildPicture.getProcessinstanceid())
	                .finished();
			
			List<HistoricProcessInstance> terminatedInstances = query.list();
			// If no finished historic instance is found, the definition id falls back to the one
			// stored on the Category.
			String historyProcessDefinitionId = terminatedInstances.isEmpty() ? category.getProcessdefinitionid() : terminatedInstances.get(0).getProcessDefinitionId();
			boolean isStart = iFlowInstanceService.startProcessInstanceById(historyProcessDefinitionId,ocrTaskchildPicture.getCreateuser(),ocrTaskchildPicture.getCreateuser(),ocrTaskchildPicture.getId().toString(),category.getServicename());
			return isStart ? ResultVoUtil.success() : ResultVoUtil.error();
		}else {
			Task task = taskService.createTaskQuery().taskId(taskid).singleResult();
			taskService.addComment(task.getId(), task.getProcessInstanceId(), "流程重置。");
			// getReturnTaskList orders nodes by finish time, so index 0 is the earliest returnable
			// node; an empty list throws here.
			List<WorkFlowNodeVO> flowNodeVOList = getReturnTaskList(task.getId());
			// The command runs through managementService and returns the id of the activity
			// actually reached, which is only logged.
			String targetRealActivityId = (String) managementService.executeCommand(
		                new BackTaskCmd(runtimeService, task.getId(), flowNodeVOList.get(0).getNodeId()));
			Category category =  categoryService.getById(ocrTaskchildPicture.getCategoryid());
			boolean isStart = iFlowInstanceService.startProcessInstanceById(task.getProcessDefinitionId(),ocrTaskchildPicture.getCreateuser(),ocrTaskchildPicture.getCreateuser(),ocrTaskchildPicture.getId().toString(),category.getServicename());
			log.info("TaskId:{},流程跳到到：{}", task.getId().toString(), targetRealActivityId);
			return isStart ? ResultVoUtil.success() : ResultVoUtil.error();
		}
    }
}
