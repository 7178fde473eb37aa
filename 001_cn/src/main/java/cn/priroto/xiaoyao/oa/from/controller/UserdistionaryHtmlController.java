/*
 * Forwards requests to the server-rendered pages of the approver screens under
 * /backstage/oa/userdistionaryHtml. Each handler copies selected request parameters into request
 * attributes with the same names and returns a view path, so the template can read those values.
 * No service is called, although three services are injected.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.oa.from.service.UserdistionaryService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 *  审批员 控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/backstage/oa/userdistionaryHtml")
public class UserdistionaryHtmlController extends BaseController {
    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private UserdistionaryService userdistionaryService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;



    /**
     * <p>
     * 人员流转跳转界面 跳转页面
     * </p>
     *
     *
     */
    @GetMapping("/toList")
    public String toListUserdistionary(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        // resourceid is forwarded so the list page can read it. If the parameter is missing, no
        // attribute is set, because setAttribute with a null value removes the attribute.
        request.setAttribute("resourceid",resourceid);
        return "/backstage/oa/userdis/list";
    }

    /**
     * <p>
     * 跳转添加页面
     * </p>
     *
     *
     */
    @GetMapping("/toSave")
    public String toSaveUserdistionary(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        // Returns the add page's view path, with resourceid forwarded in the same way as for the
        // list page.
        return "/backstage/oa/userdis/add";
    }

    /**
     * <p>
     * 跳到人员对应的部门
     * </p>
     *
     *     
     */
    @GetMapping("/tolinkdept")
    public String tolink(HttpServletResponse response, HttpServletRequest request) {
        String candidateid = request.getParameter("candidateid");
        String username = request.getParameter("username");
        String usertype = request.getParameter("usertype");
        String userdistionaryid = request.getParameter("userdistionaryid");
        String userid = request.getParameter("userid");
        // All five parameters are handed to the linkdept page unchanged and under the same names.
        // Any that are absent end up with no attribute, as with resourceid above.
        request.setAttribute("candidateid", candidateid);
        request.setAttribute("username", username);
        request.setAttribute("usertype", usertype);
        request.setAttribute("userdistionaryid", userdistionaryid);
        request.setAttribute("userid", userid);
        return "/backstage/oa/userdis/linkdept";
    }
}
