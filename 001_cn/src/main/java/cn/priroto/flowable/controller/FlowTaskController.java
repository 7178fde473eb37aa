/*
 * Spring REST controller under /flow/task for workflow work: process diagrams, the form tied to a
 * process, single and batch task approval, task history, paged and unpaged task lists, carbon-copy
 * lists, and cancelling or resetting a task. Most handlers read request parameters and turn every
 * "search_"-prefixed parameter into a SearchQuery. They add equality filters taken from the
 * session user or the X-Tenant-Id header, delegate to IFlowTaskService and wrap the outcome in a
 * ResultVo. When isUserIsSys matches the user against the configured comma-separated system login
 * list, the user-derived filters are skipped.
 */
package cn.priroto.flowable.controller;

import cn.priroto.flowable.common.SystemConstantsOa;
import cn.priroto.flowable.domain.dto.HistoricTaskInstanceDto;
import cn.priroto.flowable.domain.vo.FlowTaskVO;
import cn.priroto.flowable.service.IFlowTaskService;
import cn.priroto.flowable.utils.PageUtils;
import cn.priroto.xiaoyao.abase.service.SeqManageService;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.vo.FlowUnionVo;
import cn.priroto.xiaoyao.ocr.dataobject.OcrTaskchildPicture;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;

import com.alanpoi.common.util.StringUtils;
import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程审批接口
 * */
@Api(tags = "ocr_流程接口")
@RestController
@RequestMapping("/flow/task")
public class FlowTaskController extends BaseController {

    /**
     * Workflow service that does the real work for every endpoint; the controller only gathers
     * parameters and shapes filters for it.
     */
    @Resource
    IFlowTaskService flowTaskService;

    /**
     * Turns the token found by RequestBaseUtil.getToken into a UserToken, used by batch approval
     * and the carbon-copy lists.
     */
    @Resource
    private UserTokenService userTokenService;

    /**
     * Gives the session user, whose id and login name become list filters.
     */
    @Resource
    private UserService userService;

    /**
     * Its webconfig's sysLoginUser string is split on commas and passed to isUserIsSys, which
     * chooses the unfiltered branch in each list endpoint.
     */
    @Resource
    private XiaoyaoConfig xiaoyaoConfig;

    @Resource
    private SeqManageService seqManageService;

    /**
     * Checks the form ids of a batch for matching assignee and approval state before any task in
     * it is completed.
     */
    @Resource
    private OcrTaskchildPictureService ocrTaskchildPictureService;


    /**
     * 流程图查看
     */
    @GetMapping(value = "/flowImg", produces = "image/png")
    @ResponseBody
    public byte[] flowImg(@RequestParam("processId") String processId) throws Exception
    {
        // Stream of the diagram image for the given process id, returned as a PNG body.
        InputStream in = flowTaskService.diagram(processId);
        // The buffer size comes from in.available(), and one read call fills it, so the response
        // is exactly what those two calls yield.
        byte[] bytes = new byte[in.available()];
        // 读入流
        in.read(bytes);
        return bytes;
    }

    /**
     * 流程图查看
     */
    @GetMapping(value = "/myFlowImg", produces = "image/png")
    @ResponseBody
    public byte[] myFlowImg(@RequestParam("processId") String processId, HttpServletRequest request) throws Exception
    {
        // Like flowImg, but the service also gets the request, so the diagram can depend on the
        // caller.
        InputStream in = flowTaskService.myDiagram(processId,request);
        byte[] bytes = new byte[in.available()];
        // 读入流
        in.read(bytes);
        return bytes;
    }


    /**
     * 点击流程对应表单
     */
    @PostMapping("/viewFormid")
    @ResponseBody
    public ResultVo viewFormid(@RequestParam("processId") String processId, HttpServletRequest request) {
        // The Category is the form definition linked to the process; a null result becomes a
        // generic error.
        Category category = flowTaskService.viewForm(processId, request);
        if(null != category) {
            return ResultVoUtil.success(category);
        }
        return ResultVoUtil.error();
    }

    /**
     * 流程审批
     * */
    @ApiOperation(value = "任务审批", notes = "任务审批")
    @PostMapping("/completeFlow")
    @ResponseBody
    public ResultVo complete(FlowTaskVO taskVO, HttpServletRequest request) {
        // The service reports success as a Boolean, which maps directly to a success or generic
        // error result.
        Boolean flag = flowTaskService.complete(taskVO, request);
        return (flag ? ResultVoUtil.success() : ResultVoUtil.error());
    }

    /**
     * 流程审批
     * */
    @ApiOperation(value = "任务审批", notes = "任务审批")
    @PostMapping("/completeBatchFlow")
    @ResponseBody
    public ResultVo completeBatch(HttpServletRequest request) {
        // The token is resolved before the loop because validateAssignee checks the whole batch
        // against this user.
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // taskId, formid and taskname are parallel arrays: index i of each describes the same
        // task, and the loop is driven by taskId's length.
        String[] taskId = request.getParameterValues("taskId");
        String[] formid = request.getParameterValues("formid");
        String[] taskname = request.getParameterValues("taskname");
        // Boolean.valueOf gives true only for "true" in any case, so a missing or other value
        // means false.
        boolean approvd = Boolean.valueOf(request.getParameter("approvd"));
        String taskComment = request.getParameter("taskComment");
        // Both checks cover the whole batch before the loop, so if either fails, none of the tasks
        // is completed.
        if(!ocrTaskchildPictureService.validateAssignee(formid, userToken)) {
            return ResultVoUtil.error("审批人不一致，请到任务审批中处理。");
        }
        if(!ocrTaskchildPictureService.validateApprove(formid)) {
            return ResultVoUtil.error("存在已经审批的任务。");
        }


        // Collects the names of tasks that failed; one failure does not stop the remaining tasks
        // from being completed.
        StringBuffer smg = new StringBuffer();
        for(int i=0; i<taskId.length; i++) {
            String ti = taskId[i];
            String fi = formid[i];
            // Each task gets its own VO, but all of them share the batch-wide decision and
            // comment.
            FlowTaskVO taskVO = new FlowTaskVO();
            taskVO.setTaskId(ti);
            taskVO.setFormid(fi);
            taskVO.setApprovd(approvd);
            taskVO.setTaskComment(taskComment);
            Boolean flag = flowTaskService.complete(taskVO, request);
            if(!flag) {
                // The separator goes only between entries: if tasks A and C fail, the message is
                // "A审批失败，C审批失败".
                if(StringUtils.isNotBlank(smg.toString())) {
                    smg.append("，");
                    smg.append(taskname[i]);
                    smg.append("审批失败");
                } else {
                    smg.append(taskname[i]);
                    smg.append("审批失败");
                }
            }
        }
        // If any task failed, the whole call reports an error carrying the joined names, even when
        // other tasks succeeded.
        return (StringUtils.isNotBlank(smg.toString()) ? ResultVoUtil.error(smg.toString()) : ResultVoUtil.success());
    }

    /**
     * 获取流程过程
     */
    @GetMapping("/listhistore")
    @ResponseBody
    public ResultVo listhistore(PageUtils vo, Model model, HttpServletRequest request)
    {
        // The process instance id is read straight from the raw request; the history comes back as
        // one full list, not a page.
        String processInstanceId = request.getParameter("processInstanceId");

        List<HistoricTaskInstanceDto> list = flowTaskService.listHistoriceTask(processInstanceId);

        return ResultVoUtil.success(list);
    }

    @GetMapping("/finishedList")
    @ResponseBody
    public ResultVo getFinishedList(PageUtils pageUtils, HttpServletRequest request) {
        // Every "search_"-prefixed request parameter becomes a query filter before the user-based
        // filters are added.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        User user = userService.getSessionUser(request);
        // System users see every instance; everyone else is limited to instances where
        // approveUserid equals their own id.
        if(user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            // The response carries pageUtils itself, so the service fills the page in place.
            flowTaskService.getMyProcessInstances(searchQuery.getQuery(),pageUtils);
        } else {
            searchQuery.addEqual("approveUserid", user.getId().toString());
            flowTaskService.getMyProcessInstances(searchQuery.getQuery(),pageUtils);
        }

        return ResultVoUtil.success(pageUtils);
    }

    /*
     * 获取申请的流程
     * */
    @ApiOperation(value = "待办任务", notes = "待办任务")
    @ApiImplicitParams(@ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true))
    @GetMapping("/listdata")
    @ResponseBody
    public ResultVo<FlowUnionVo> listdata(PageUtils<FlowUnionVo> pageUtils, HttpServletRequest request)
    {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        // The tenant header is required before any lookup, yet the system-user branch does not add
        // it as a filter.
        String tenantId = request.getHeader("X-Tenant-Id");
        if(org.apache.commons.lang3.StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        User user = userService.getSessionUser(request);
        if(user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            flowTaskService.getMyProcessInstances(searchQuery.getQuery(),pageUtils);
        } else {
            // If assigneeId equals the caller's own id, the list shows tasks assigned to them that
            // are still in progress; otherwise it shows processes they created. For example, user
            // 7 sending assigneeId=7 gets assignee=loginname and states=ING, while assigneeId=8 or
            // no assigneeId gets createuser=loginname.
            String assigneeId = request.getParameter("assigneeId");
            if(StringUtils.isNotBlank(assigneeId) && assigneeId.equals(user.getId().toString())) {
                searchQuery.addEqual("assignee", user.getLoginname());
                searchQuery.addEqual("states", SystemConstantsOa.OA_STATUS_TYPE_ING.toString());
            } else {
                searchQuery.addEqual("createuser", user.getLoginname());
            }
            // Non-system users always get a tenant filter, whichever of the two modes above was
            // chosen.
            searchQuery.addEqual("tenantid", tenantId);
            flowTaskService.getMyProcessInstances(searchQuery.getQuery(),pageUtils);
            if(StringUtils.isNotBlank(assigneeId) && assigneeId.equals(user.getId().toString())) {
                List<FlowUnionVo> list = pageUtils.getList();
                if(null != list && !list.isEmpty()) {
                    int count = list.size();
                    for(int i=0; i<count; i++) {
                        FlowUnionVo flowUnionVo = list.get(i);
                    }
                }
            }

        }
        return ResultVoUtil.success(pageUtils);
    }

    /*
     * 获取我的终审列表
     * */
    @ApiOperation(value = "我的终审列表", notes = "我的终审列表")
    @ApiImplicitParams(@ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true))
    @GetMapping("/listfinal")
    @ResponseBody
    public ResultVo<OcrTaskchildPicture> listFinalData(PageUtils<OcrTaskchildPicture> pageUtils, HttpServletRequest request)
    {
        // The same tenant-header rule as listdata: a blank header ends the call before any query
        // runs.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        String tenantId = request.getHeader("X-Tenant-Id");
        if(org.apache.commons.lang3.StringUtils.isBlank(tenantId)) {
            return ResultVoUtil.error("租户主键不能为空");
        }
        User user = userService.getSessionUser(request);
        if(user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            flowTaskService.getFinalProcessInstances(searchQuery.getQuery(),pageUtils);
        } else {
            // Non-system users see only final-approval records keyed to their own id, within the
            // tenant from the header.
            searchQuery.addEqual("thisLoginUserid", user.getId().toString());
            searchQuery.addEqual("tenantid", tenantId);
            flowTaskService.getFinalProcessInstances(searchQuery.getQuery(),pageUtils);
        }
        return ResultVoUtil.success(pageUtils);
    }

    /**
     * Returns a plain list instead of a page, which suits lookups by category, business number or
     * form id.
     */
    @GetMapping("/listdataall")
    @ResponseBody
    public ResultVo listdataAll(HttpServletRequest request)
    {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        List<FlowUnionVo> flowUnionVoList = null;
        // Without categoryid nothing is queried, and the response data stays null.
        String categoryid = request.getParameter("categoryid");
        String buessinessno = request.getParameter("buessinessno");
        String formid = request.getParameter("viewformid");
        if(StringUtils.isNotBlank(categoryid)) {
            User user = userService.getSessionUser(request);
            if(user.isUserIsSys(xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
                // For system users, categoryid only enables the query; it, buessinessno and
                // viewformid are not added as filters.
                flowUnionVoList = flowTaskService.getMyProcessInstances(searchQuery.getQuery());
            } else {
                searchQuery.addEqual("createuser", user.getLoginname());
                searchQuery.addEqual("categoryid", categoryid);
                if(StringUtils.isNotBlank(buessinessno)) {
                    searchQuery.addEqual("buessinessno", buessinessno);
                }
                if(StringUtils.isNotBlank(formid)) {
                    // The viewformid parameter filters on the record's id column.
                    searchQuery.addEqual("id", formid);
                }
                // Non-system users see only processes that have reached the END status.
                searchQuery.addEqual("states", SystemConstantsOa.OA_STATUS_TYPE_END.toString());
                flowUnionVoList = flowTaskService.getMyProcessInstances(searchQuery.getQuery());
            }
        }

        return ResultVoUtil.success(flowUnionVoList);
    }

    /**
     *  获取我的抄送信息的全部
     * */
    @GetMapping("/listdatacc")
    @ResponseBody
    public ResultVo listdatacc(ParamterPage paramterPage, HttpServletRequest request)
    {
        // Carbon-copy entries for the token's user, paged with ParamterPage; mylistcc below builds
        // the same query and makes the same service call.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        Map<String, Object> query = searchQuery.getQuery();
        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        return ResultVoUtil.success(flowTaskService.getMyListCc(query, userToken, paramterPage));
    }

    /**
     * 获取我的抄送信息
     *
     * */

    @GetMapping("/mylistcc")
    @ResponseBody
    public ResultVo myListCc(ParamterPage paramterPage, HttpServletRequest request){

        UserToken userToken = userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        Map<String, Object> query = searchQuery.getQuery();
        // The service returns the page itself here, instead of filling a passed-in page object.
        IPage<FlowUnionVo> flowableccIPage = flowTaskService.getMyListCc(query, userToken, paramterPage);
        return ResultVoUtil.success(flowableccIPage);
    }

    /**
     * 点击流程返回
     */
    @GetMapping("/cancelTask")
    @ResponseBody
    public ResultVo cancelTask(HttpServletRequest request) {
        String taskId = request.getParameter("taskId");
        String reason = request.getParameter("reason");
        // The service result is not checked, so the endpoint reports success unless cancelTask
        // throws.
        flowTaskService.cancelTask(taskId, reason);
        return ResultVoUtil.success();
    }

    /**
     * 重置流程流程
     */
    @ApiOperation(value = "重置流程流程", notes = "重置流程流程")
    @ApiImplicitParams({
            @ApiImplicitParam(paramType = "header", name = "X-Tenant-Id", value = "租户主键,用户登录时的信息“tenantList”中获得。", dataType = "String", required = true),
            @ApiImplicitParam(paramType = "path", name = "fromid", value = "任务表主键", required = true)
    })
    @GetMapping("/removeTask")
    @ResponseBody
    public ResultVo removeTask(HttpServletRequest request) {
        // Both ids come from query parameters, and the service's ResultVo is returned unchanged,
        // so all success and error outcomes are decided there.
        String fromid = request.getParameter("fromid");
        String taskid = request.getParameter("taskid");
        return flowTaskService.removeTask(fromid, taskid);
    }


}
