/*
 * Serves the JSON endpoints for the role table: paged search, create, edit, fetch by id, bulk
 * delete, role grants, and listings of a role's departments and resources. Several handlers
 * resolve the caller through the request token and the cached session, then use that user to limit
 * what is searched or returned. Persistence and grant logic sit in RolesService. After a grant is
 * stored, ResourcesService refreshes its resource cache for that role, so those two calls must
 * stay in that order.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.enumclass.RolesEnum;
import cn.priroto.xiaoyao.admin.service.ResourcesService;
import cn.priroto.xiaoyao.admin.service.RolesService;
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
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.framework.security.model.AdminUserModel;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 角色表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/backstage/admin/roles")
public class RolesController extends BaseController {

    private Logger log= LoggerFactory.getLogger(this.getClass());
    @Autowired
    private RolesService rolesService;
    @Autowired
    private UserTokenService userTokenService;
    /**
     * Supplies the comma-separated sysLoginUser setting that getRolesScop checks to choose which
     * role scope the caller receives.
     */
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;
    @Autowired
    private ResourcesService resourcesService;
    @Autowired
    private UserService userService;

    /**
     * Request parameters prefixed with search_ become the SearchQuery. A blank Roles probe carries
     * the session user's visibility level, so SearchQueryFormat can turn both into conditions on
     * columns prefixed with the alias r.
     */
    @GetMapping(value="/list")
    public ResultVo<IPage<Roles>> listRoles(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
        //判断搜索条件
        SearchQuery searchQuery=this.getParametersStartingWithToSearchJson(request,"search_");

        User user=userService.getSessionUser(request);

        Roles roles=new Roles();
        roles.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
        QueryWrapper queryWrapper=SearchQueryFormat.queryStringFormat(searchQuery,roles,"r");
        // The raw fragment joins each role to its department by alias, so it only works with a
        // paged query that defines both r and dept. Rows come back with the highest SORTING first.
        queryWrapper.apply("r.deptid=dept.ID");
        queryWrapper.orderByDesc("r.SORTING");

        IPage<Roles> page=rolesService.selectSearchListPage(paramterPage,queryWrapper);
        return ResultVoUtil.success(page);
    }

    /**
     * The creation time is set on the server as epoch milliseconds, replacing any createdate the
     * form sent. The reply follows the boolean returned by save.
     */
    @PostMapping(value="/save")
    public ResultVo saveRoles(HttpServletResponse response, HttpServletRequest request, Roles tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        tab.setCreatedate(System.currentTimeMillis());
        return rolesService.save(tab)?ResultVoUtil.success():ResultVoUtil.error();
    }

    /**
     * 角色端授权
     * @param request
     * @return
     */
    @GetMapping(value = "/saveactiongrant")
    @ResponseBody
    public ResultVo saveActionGrant(HttpServletRequest request, @RequestParam("rolesid")Long rolesid){
        // The three grant settings arrive as raw strings and are null when omitted. How they are
        // parsed is left to saveRolesResource.
        String resourceMethod = request.getParameter("resourceMethod");
        String rolesDepts = request.getParameter("rolesDepts");
        String showleavel = request.getParameter("showleavel");
        boolean isok=rolesService.saveRolesResource(rolesid.toString(),resourceMethod,rolesDepts,showleavel);
        // The cache for this role is refreshed only after the grant is stored, so a failed save
        // leaves the cached resources as they were.
        if (isok) {
            // 更新权限缓存
            resourcesService.refreshCacheResource(rolesid);
            return ResultVoUtil.success();
        }
        return ResultVoUtil.error();
    }

    @PostMapping(value="/edit")
    public ResultVo editRoles(HttpServletResponse response, HttpServletRequest request, Roles tab) throws IOException {
        userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        rolesService.updateById(tab);
        return ResultVoUtil.success();
    }

    /**
     * Replies with error when selectDtoById finds no role for the id.
     */
    @GetMapping(value="/getdata/{id}")
    @ResponseBody
    public ResultVo getdateRoles(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id")Long id) throws IOException {
        Roles dto= rolesService.selectDtoById(id);
        if (null != dto) {
            return ResultVoUtil.success(dto);
        }
        return ResultVoUtil.error();
    }

    /**
     * 获取权限范围菜单
     * @param request
     * @return
     */
    @GetMapping(value = "/getRoleScop")
    @ResponseBody
    public ResultVo getRolesScop(HttpServletRequest request){
        // The token from the request leads to the cached session, whose model is cast to
        // AdminUserModel to reach the logged-in user.
        UserToken userToken=userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel=(AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        // The sysLoginUser setting is split on commas, so "a,b" becomes the array [a, b] passed to
        // isUserIsSys. When that returns true, the super role list is returned; otherwise the
        // ordinary one is returned.
        cn.priroto.xiaoyao.common.base.vo.User user=adminUserModel.getUser();
        //有超级
        if (user.isUserIsSys(this.xiaoyaoConfig.getWebconfig().getSysLoginUser().split(","))) {
            return ResultVoUtil.success(RolesEnum.getRolesSuper());
        }
        return ResultVoUtil.success(RolesEnum.getRoles());
    }

    /**
     * RequestMapping without a method accepts any HTTP method, unlike the GET-only handlers here;
     * the same holds for getrolesresource.
     */
    @RequestMapping(value = "/getrolesdept")
    @ResponseBody
    public ResultVo getRolesDept(HttpServletRequest request, @RequestParam("roleid") Long roleid){
        return ResultVoUtil.success(rolesService.selectRolesDept(roleid));
    }

    @GetMapping(value="/delmore")
    @ResponseBody
    public ResultVo delMoreRoles(HttpServletResponse response, HttpServletRequest request) throws IOException {
        // The id parameter is passed unchanged, and may be null; the service builds the reply
        // itself.
        String ids = request.getParameter("id");
        return rolesService.deleteIdMore(ids);
    }

    @RequestMapping(value = "/getrolesresource")
    @ResponseBody
    public ResultVo getRolesResource(HttpServletRequest request, @RequestParam("roleid") Long roleid){
        return ResultVoUtil.success(rolesService.selectRolesresource(roleid));
    }

    /**
     * userid is optional and arrives as null when absent. The cached login user is copied with
     * BeanUtil.copyProperties into the admin User type by matching property names, because
     * selectListByDept takes that type rather than the session one.
     */
    @GetMapping(value = "/listrolebydept/{deptid}")
    @ResponseBody
    public List<Roles> listRolesByDept(HttpServletRequest request, @PathVariable("deptid") Long deptid, @RequestParam(value = "userid",required = false) Long userid){
        UserToken userToken=userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel=(AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user=adminUserModel.getUser();
        User loginUser= BeanUtil.copyProperties(user,User.class);
        return rolesService.selectListByDept(deptid,userid,loginUser);
    }

}
