/*
 * Returns template paths for the back-office user add, edit and list pages. Because the class is a
 * plain @Controller with no @ResponseBody, these strings are resolved as views rather than written
 * as JSON. Each handler copies the resourceid request parameter into a request attribute so that
 * the rendered page can read it, and the edit page also receives the path id.
 */
package cn.priroto.xiaoyao.admin.controller;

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

@Controller
@RequestMapping("/backstage/admin/userHtml")
public class UserHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private UserService userService;
    @Autowired
    private UserTokenService userTokenService;

    @GetMapping("/toSave")
    public String toSaveUser(HttpServletResponse response, HttpServletRequest request) {
        // resourceid is stored as null when the parameter is absent.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/user/add";
    }

    @GetMapping("/toEdit/{id}")
    public String toEditUser(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        // The path id is passed to the view as raw text, without being parsed or checked.
        request.setAttribute("id", id);

        return "/backstage/system/user/edit";
    }

    @GetMapping("/showUser")
    public String toListUser(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);

        return "/backstage/system/user/list";
    }
}
