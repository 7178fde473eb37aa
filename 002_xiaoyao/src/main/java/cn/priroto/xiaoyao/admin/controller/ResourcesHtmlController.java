/*
 * Serves the HTML pages for managing resources. Each handler copies the optional resourceid query
 * parameter into a request attribute of the same name and returns a view path under
 * /backstage/admin/resources/ for the view resolver to render. The edit handler also forwards the
 * id taken from the URL path. No handler here reads or writes any resource data itself.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.ResourcesService;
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
 * 前端控制器
 * </p>
 */
@Controller
@RequestMapping("/backstage/admin/resourcesHtml")
public class ResourcesHtmlController extends BaseController {

    private Logger log= LoggerFactory.getLogger(this.getClass());
    @Autowired
    private ResourcesService resourcesService;
    @Autowired
    private UserTokenService userTokenService;

    @GetMapping(value="/toList")
    public String toListResources(HttpServletResponse response, HttpServletRequest request) {
        // getParameter returns null when resourceid is absent, and setting a null attribute
        // removes it, so the view then sees no value at all.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/admin/resources/list";
    }

    /**
     * 跳转到添加页面
     * @param response
     * @param request
     * @return
     */
    @GetMapping(value="/toSave")
    public String toSaveResources(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/admin/resources/add";
    }

    /**
     * 跳转到编辑页面
     * @param response
     * @param request
     * @return
     */
    @GetMapping(value="/toEdit/{id}")
    public String toEditResources(HttpServletResponse response, HttpServletRequest request, @PathVariable(value = "id")String id) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        // The id is passed through unparsed, exactly as written in the path. For example,
        // /toEdit/42 gives the string "42", and no lookup of that resource is made here.
        request.setAttribute("id",id);
        return "/backstage/admin/resources/edit";
    }

}
