/*
 * REST endpoints for departments: paged search, save, edit, fetch by id, bulk delete, and tree
 * JSON built either for the session user or from a department id. Callers are resolved in one of
 * two ways. Some handlers use UserService.getSessionUser. Others follow the token chain: request
 * token, then UserToken, then the AdminUserModel cached under the token id. Each write also
 * touches cached state: save refreshes the session user's data for the token, and edit clears the
 * cached department by id.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Department;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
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

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/backstage/admin/department")
public class DepartmentController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
    private DepartmentService departmentService;

	@Autowired
	private UserTokenService userTokenService;
	@Autowired
    private UserService userService;

	@GetMapping("/list")
	public ResultVo<IPage<Department>> listDepartment(ParamterPage paramterPage, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Gathers the request parameters whose names start with search_ into a SearchQuery, which
		// SearchQueryFormat turns into query conditions.
		SearchQuery searchQuery = getParametersStartingWithToSearchJson(request,"search_");
		User user=  userService.getSessionUser(request);

		Department department=new  Department();
		// The probe entity carries the session user's SearchQueryrolesShowleave, so
		// queryStringFormat receives it together with the search parameters.
		department.setSearchQueryrolesShowleave(user.getSearchQueryrolesShowleave());
		QueryWrapper<Department> queryWrapper=SearchQueryFormat.queryStringFormat(searchQuery,department);
		// Leaves out the row whose ID equals SystemConstants.SYS_ROOT_TPYE, then sorts by SORTING
		// from high to low.
		queryWrapper.ne("ID", SystemConstants.SYS_ROOT_TPYE);
		queryWrapper.orderByDesc("SORTING");
        IPage<Department> page = departmentService.selectSearchListPage(paramterPage,queryWrapper);
		return ResultVoUtil.success(page);
	}

	@PostMapping("/save")
	public ResultVo saveDepartment(HttpServletResponse response, HttpServletRequest request, Department tab) throws IOException {
		// Gets the caller in three steps: token, UserToken, then the cached session object. The
		// cast assumes that object is an AdminUserModel.
		String token= RequestBaseUtil.getToken(request);
		UserToken userToken= userTokenService.getUserToken(token);
		AdminUserModel adminUser=(AdminUserModel)userTokenService.getSessionUserFromCache(userToken.getTokenid());
		// The creation time is set on the server in epoch milliseconds and replaces any value
		// bound from the form.
		tab.setCreatedate(System.currentTimeMillis());
		departmentService.saveDept(tab);

		// Runs after saveDept, so whatever it derives for this token is built with the new
		// department already stored.
		userTokenService.changeSessionUserSearchShowleave(adminUser.getUser(),token);
		return ResultVoUtil.success();
	}
	@PostMapping("/edit")
	public ResultVo editDepartment(HttpServletResponse response, HttpServletRequest request, Department tab) throws IOException {
		UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));

		// The update comes before the cache clear, so the next selectDeptById for this id cannot
		// find the pre-update entry. tab must carry an id, because getId() is dereferenced.
		departmentService.updateById(tab);

		departmentService.clearDeptCacheById(tab.getId().toString());

		return ResultVoUtil.success();
	}

    @GetMapping(value = "/getdata/{id}")
	@ResponseBody
    public ResultVo getdateDepartment(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") Long id) throws IOException{

		// The lookup takes the id as a string. A null result becomes an error ResultVo rather than
		// an empty success.
		Department dto=departmentService.selectDeptById(id.toString());
        if(null!=dto   ){

            return ResultVoUtil.success(dto);
        }
		return ResultVoUtil.error();
    }

    @GetMapping(value = "/delmore")
    @ResponseBody
    public ResultVo delMoreDepartment(HttpServletResponse response, HttpServletRequest request) throws IOException{
		 // The raw id parameter, for example a comma-joined list, goes to deleteMore unparsed, and
		 // its ResultVo is returned unchanged.
		 String ids=request.getParameter("id");
        ResultVo resultVo=departmentService.deleteMore(ids);
        return  resultVo;
    }

    @GetMapping(value = "/showDeptJsTree")
    @ResponseBody
    public JSONArray showDeptJsTree(HttpServletRequest request,HttpServletResponse response){

        UserToken userToken= userTokenService.getUserToken(RequestBaseUtil.getToken(request));
        AdminUserModel adminUserModel=(AdminUserModel) userTokenService.getSessionUserFromCache(userToken.getTokenid());
        cn.priroto.xiaoyao.common.base.vo.User user= adminUserModel.getUser();

        // Boolean.parseBoolean gives true only for "true" in any case. A missing parameter or any
        // other text gives false.
        String enabled=request.getParameter("enabled");
        JSONArray array=  departmentService.getJsonDepartJsTreeAll(user,Boolean.parseBoolean(enabled));
        return array;
    }

	@GetMapping(value = "/showDeptJsTreeByDeptid")
	@ResponseBody
	public JSONArray showDeptJsTreeByDeptid(HttpServletRequest request,HttpServletResponse response){

		// This tree needs no session lookup. It is built from the given deptid, and showchild
		// follows the same parseBoolean rule, so it defaults to false.
		String deptid=request.getParameter("deptid");
		boolean showchild=Boolean.parseBoolean(request.getParameter("showchild"));
		JSONArray array=  departmentService.getJsonDepartJsTreeAll(deptid,showchild);
		return array;
	}
}
