/*
 * Serves the JSON endpoints of the approver screens under /backstage/oa/userdistionary. The two
 * list endpoints turn "search_" request parameters and the session user's
 * searchQueryrolesShowleave value into a MyBatis-Plus QueryWrapper. They add alias-qualified
 * filters to it and pass it, with a parameter map, to UserdistionaryService for a paged query. The
 * write endpoints read raw request parameters and hand them to overloads of saveUserdistionary.
 * The lookup endpoints wrap service results in a ResultVo, and finduser asks Flowable's IDM
 * service for users by name.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.common.base.util.RequestBaseUtil;
import cn.priroto.xiaoyao.common.base.util.StringUtils;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.oa.from.dataobject.Userdistionary;
import cn.priroto.xiaoyao.oa.from.service.UserdistionaryService;
import cn.priroto.xiaoyao.oa.from.vo.UserDistionaryVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.flowable.ui.common.model.RemoteUser;
import org.flowable.ui.common.service.idm.RemoteIdmService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  审批员 控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/backstage/oa/userdistionary")
public class UserdistionaryController extends BaseController {
    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private UserdistionaryService userdistionaryService;
    @Autowired
    private RemoteIdmService remoteIdmService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    /**
     * <p>
     * 已添加用户列表
     * </p>
     *
     *
     */
    @GetMapping("/list")
    public ResultVo<IPage<UserDistionaryVo>> listUserdistionary(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Request parameters whose names start with "search_" become the search conditions that
        // are turned into the wrapper below.
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        User user = userService.getSessionUser(request);
        UserDistionaryVo userdistionary = new UserDistionaryVo();
        // The session user's searchQueryrolesShowleave value is copied onto the VO so that it
        // travels with the VO into SearchQueryFormat on the next line.
        userdistionary.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        // The "u." prefix qualifies the generated columns. The extra conditions below use the
        // aliases ut and uo, so the SQL behind the service must join under these same aliases.
        QueryWrapper queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,userdistionary,"u.");
        String userDisId = request.getParameter("userDisId");
        String userDisRolesid = request.getParameter("userDisRolesid");
        if(StringUtils.isNotBlank(userDisRolesid)){
        }
        Map<String,Object> queryMap = new HashMap<>();
        // userDisId drives two filters. It goes into queryMap, which the DAO's list methods
        // declare as "querymap", and it adds ut.TENANTID = userDisId to the wrapper. When it is
        // missing or blank, neither filter is applied.
        if(StringUtils.isNotBlank(userDisId)){
            queryMap.put("userDisId",userDisId);
            queryWrapper.eq("ut.TENANTID",userDisId);
        }
        // userDisRolesid goes to the service as a separate argument rather than into the wrapper
        // or the map. Page number and size come from ParamterPage, which is bound from the
        // request.
        IPage<UserDistionaryVo> page = this.userdistionaryService.selectUserInUd(paramterPage,queryWrapper,queryMap,userDisRolesid);
        return ResultVoUtil.success(page);
    }

    /**
     * <p>
     * 待添加用户列表
     * </p>
     *
     *
     */
    @GetMapping("/listnoin")
    public ResultVo listnoin(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
        User user = userService.getSessionUser(request);
        UserDistionaryVo userdistionary = new UserDistionaryVo();
        userdistionary.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        QueryWrapper<Userdistionary> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,userdistionary,"u.");
        String userDisId = request.getParameter("userDisId");
        String parentid = request.getParameter("parentid");
        // A non-blank parentid limits the candidates to uo.DEPARTID = parentid. Without it, no
        // department condition is added.
        if(StringUtils.isNotBlank(parentid)){
            queryWrapper.eq("uo.DEPARTID",parentid);
        }
        Map<String,Object> queryMap = new HashMap<>();
        // userDisId is handled as in listUserdistionary: a map entry plus a ut.TENANTID condition,
        // both skipped when it is blank.
        if(StringUtils.isNotBlank(userDisId)){
            queryMap.put("userDisId",userDisId);
            queryWrapper.eq("ut.TENANTID",userDisId);
        }
        // Unlike the added-user list, this query takes no role id argument.
        IPage<UserDistionaryVo> page = this.userdistionaryService.selectUserNoUd(paramterPage, queryWrapper, queryMap);
        return ResultVoUtil.success(page);
    }

    /**
     * <p>
     * 添加用户、组到审批员表 Ajax异步请求
     * </p>
     *
     * @param tab                     审批员数据表
     */
    @PostMapping("/save")
    public ResultVo saveUserdistionary(HttpServletResponse response, HttpServletRequest request, Userdistionary tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // userlist and deptlist are passed on as raw strings, and any splitting of them is left to
        // the service.
        String userDisId = request.getParameter("userDisId");
        String userlist = request.getParameter("userlist");
        String deptlist = request.getParameter("deptlist");
        // userDisId must be a decimal long. A missing value, or text such as "abc", makes
        // Long.parseLong throw NumberFormatException before anything is saved.
        tab.setDeptidDis(Long.parseLong(userDisId));
        this.userdistionaryService.saveUserdistionary(tab, userlist, deptlist);
        return ResultVoUtil.success();
    }

    /**
     * <p>
     * 人员流转
     * </p>
     *
     */
    @PostMapping("/saveupdate")
    public ResultVo saveupdate(HttpServletResponse response, HttpServletRequest request) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        String fromUserDisId = request.getParameter("fromUserDisId");
        String fromUserDisRolesid = request.getParameter("fromUserDisRolesid");
        String fromUserTyped = request.getParameter("fromUserTyped");
        // This service overload takes the role id first, then the id, then the type, which is not
        // the order in which the parameters are read above.
        this.userdistionaryService.saveUserdistionary(fromUserDisRolesid, fromUserDisId, fromUserTyped);
        return ResultVoUtil.success();
    }

    /**
     * <p>
     * 审批员changeRole
     * </p>
     *
     */
    @PostMapping("/saveupdatechange")
    public ResultVo saveupdatechange(HttpServletResponse response, HttpServletRequest request) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        // getParameterValues collects every value of a repeated parameter and returns null when
        // the parameter is absent. For example, userCandRolesid=1&userCandRolesid=2 gives
        // {"1","2"}. All three arrays go to the service unchanged.
        String[] candidateid = request.getParameterValues("userCandRolesid");
        String userid = request.getParameter("userid");
        String usertype = request.getParameter("usertype");
        String[] selectDis = request.getParameterValues("selectDis");
        String[] selectDept = request.getParameterValues("selectDept");
        this.userdistionaryService.saveUserdistionary(candidateid, userid, usertype, selectDis, selectDept);
        return ResultVoUtil.success();
    }

    /**
     * <p>
     * 审批员获取数据 流转
     * </p>
     *
     * @param userid        审批员ID
     */
    @GetMapping("/getdatabyuser/{userid}")
    public ResultVo getdatabyuser(HttpServletResponse response, HttpServletRequest request, @PathVariable("userid") Long userid) throws IOException {
        // A null map from the service yields an error result, while an empty map still counts as
        // success.
        Map<String, List<Userdistionary>> list = this.userdistionaryService.selectListByUserid(userid.toString());
        if (null != list) {
            return ResultVoUtil.success(list);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * <p>
     * 审批员获取数据
     * </p>
     *
     * @param id        审批员ID
     */
    @GetMapping("/getdata/{id}")
    public ResultVo getdateUserdistionary(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException {
        // A row that is not found (null) yields an error result instead of an empty success.
        Userdistionary dto = this.userdistionaryService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        } else {
            return ResultVoUtil.error();
        }
    }

    /**
     * <p>
     * 从审批员表删除到用户、组
     * </p>
     *     
     */
    @GetMapping("/delmore")
    @ResponseBody
    public ResultVo delMoreUserdistionary(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The whole "id" parameter is passed as one string, so several ids must be encoded in it
        // in whatever form deleteByIdMore parses.
        String ids = request.getParameter("id");
        this.userdistionaryService.deleteByIdMore(ids);
        return ResultVoUtil.success();
    }

    @GetMapping("/finduser")
    @ResponseBody
    public ResultVo finduser(HttpServletRequest request){
        String filter=request.getParameter("filter");
        // Looks up users through Flowable's RemoteIdmService by the raw filter text and returns
        // the list as it comes back.
        List<RemoteUser> remoteUserList=remoteIdmService.findUsersByNameFilter(filter);
        return ResultVoUtil.success(remoteUserList);
    }
}
