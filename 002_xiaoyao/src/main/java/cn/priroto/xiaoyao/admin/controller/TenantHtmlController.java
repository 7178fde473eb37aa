/*
 * Serves the HTML pages for tenant management. Each handler copies the optional resourceid query
 * parameter into a request attribute of the same name and returns a view path under
 * /backstage/system/tenant/ for list, add or edit. The edit page also gets the id from the URL
 * path. No tenant data is loaded here.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.TenantService;
import cn.priroto.xiaoyao.admin.service.UserService;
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

/**
 * <p>
 * 租户前端控制器
 * </p>
 */
@Controller
@RequestMapping("/backstage/admin/tenantHtml")
public class TenantHtmlController extends BaseController {

    private Logger log= LoggerFactory.getLogger(this.getClass());
    @Autowired
    private TenantService tenantService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping(value="/toList")
    public String toListTenant(HttpServletResponse response, HttpServletRequest request) {
        // When resourceid is missing, getParameter gives null and setting it removes the
        // attribute, so the view sees none.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/system/tenant/list";
    }

    @GetMapping(value="/toSave")
    public String toSaveTenant(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/system/tenant/add";
    }

    /**
     * 跳转到编辑页面
     * @param response
     * @param request
     * @return
     */
    @GetMapping(value="/toEdit/{id}")
    public String toEditTenant(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id")String id) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        // The id stays the raw path text: /toEdit/7 sets id to "7" without checking that such a
        // tenant exists.
        request.setAttribute("id",id);
        return "/backstage/system/tenant/edit";
    }
}
