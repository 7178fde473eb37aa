/*
 * Returns view names for log pages: the list page under /backstage/system/log and the add and edit
 * pages under /backstage/admin/log. Each handler copies the request's resourceid parameter into a
 * request attribute for the page, and the edit handler also forwards the path id; no record is
 * loaded here.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.LogService;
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
@RequestMapping(value = { "/backstage/admin/slogHtml" })
public class LogHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private LogService logService;
    @Autowired
    private UserTokenService userTokenService;

    // Mapped to /showLog, not /toList, so links to the log list page must use that path.
    @GetMapping(value = "/showLog")
    public String toListLog(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        // A missing resourceid gives null, and setAttribute with null removes the attribute
        // instead of storing a value.
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/log/list";
    }

    @GetMapping(value = "/toSave")
    public String toSaveLog(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/admin/log/add";
    }

    @GetMapping(value = "/toEdit/{id}")
    public String toEditLog(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") String id){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        // The id reaches the page as the unparsed path String.
        request.setAttribute("id", id);
        return "/backstage/admin/log/edit";
    }
}
