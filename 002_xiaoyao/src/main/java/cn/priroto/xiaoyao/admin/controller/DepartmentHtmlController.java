/*
 * Returns view names for the department list, add and edit pages. Each handler copies the
 * resourceid request parameter into a request attribute of the same name. The edit page also
 * receives the path id. No handler here calls the injected services; data for the pages comes from
 * elsewhere.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.DepartmentService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/backstage/admin/departmentHtml")
public class DepartmentHtmlController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
    private DepartmentService departmentService;

	@Autowired
	private UserTokenService userTokenService;


    @GetMapping(value = "/showDepartment")
    public String  toListDepartment(HttpServletResponse response, HttpServletRequest request){

		// resourceid is passed through without checks. When the parameter is absent, the attribute
		// is null.
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid",resourceid);
        return "/backstage/system/department/list";
    }

    @GetMapping(value = "/toSave")
    public String toSaveDepartment(HttpServletResponse response, HttpServletRequest request){

		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid",resourceid);
        return "/backstage/system/department/add";
    }

    @GetMapping(value = "/toEdit/{id}")
    public String toEditDepartment(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id){

		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid",resourceid);
		// The id stays the string taken from the path. It is not parsed or checked against any
		// stored department.
		request.setAttribute("id",id);
        return "/backstage/system/department/edit";
    }
}
