/*
 * Serves the HTML pages for role management under /backstage/system/roles/: list, add, edit and
 * the grant page. The first three copy the optional resourceid query parameter into a request
 * attribute and return a view path. The grant page instead loads the role through RolesService and
 * hands it to its view.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Roles;
import cn.priroto.xiaoyao.admin.service.RolesService;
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
 * 角色表 前端控制器
 * </p>
 */
@Controller
@RequestMapping("/backstage/admin/rolesHtml")
public class RolesHtmlController extends BaseController {

    private Logger log= LoggerFactory.getLogger(this.getClass());
    @Autowired
    private RolesService rolesService;
    @Autowired
    private UserTokenService userTokenService;


    @GetMapping(value="/showRoles")
    public String toListRoles(HttpServletResponse response, HttpServletRequest request) {
        // A missing resourceid yields null, which removes the attribute rather than storing an
        // empty value.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/system/roles/list";
    }

    /**
     * 跳转到添加页面
     * @param response
     * @param request
     * @return
     */
    @GetMapping(value="/toSave")
    public String toSaveRoles(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/system/roles/add";
    }

    /**
     * 跳转到编辑页面
     * @param response
     * @param request
     * @return
     */
    @GetMapping(value="/toEdit/{id}")
    public String toEditRoles(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id")String id) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        // The path id is forwarded as text, without being parsed or checked.
        request.setAttribute("id",id);
        return "/backstage/system/roles/edit";
    }

    /**
     * 显示角色授权页面
     * @param request
     * @param roleid
     * @return
     */
    @RequestMapping(value = "/showactiongrant/{roleid}")
    public String showActionGrant(HttpServletRequest request, @PathVariable("roleid") String roleid){
        // Long.decode accepts decimal, hex and octal forms, so "0x10" and "020" both mean 16 and
        // "010" means 8. Text that is not a number throws NumberFormatException. The role
        // attribute is set to whatever selectDtoById returns.
        Roles role=rolesService.selectDtoById(Long.decode(roleid));
        request.setAttribute("role",role);
        return "/backstage/system/roles/actoingrant";
    }

}
