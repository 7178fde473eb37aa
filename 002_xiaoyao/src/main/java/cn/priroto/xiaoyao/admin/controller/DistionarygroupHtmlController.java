/*
 * Returns the view names for the list, add and edit pages under /backstage/system/distionarygroup,
 * and loads no data itself. Each handler copies the request's resourceid parameter into a request
 * attribute so the rendered page can read it. The edit handler also forwards the path id, so the
 * record is not read here and stays for the page to fetch.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.DistionarygroupService;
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
@RequestMapping(value = { "/backstage/admin/distionarygroupHtml" })
public class DistionarygroupHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private DistionarygroupService distionarygroupService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping(value = "/toList")
    public String toListDistionarygroup(HttpServletResponse response, HttpServletRequest request){
        // When resourceid is absent, getParameter returns null, and setAttribute with a null value
        // acts as removing the attribute, so the page simply sees none.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/distionarygroup/list";
    }

    @GetMapping(value = "/toSave")
    public String toSaveDistionarygroup(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/distionarygroup/add";
    }

    @GetMapping(value = "/toEdit/{id}")
    public String toEditDistionarygroup(HttpServletResponse response, HttpServletRequest request,@PathVariable("id") String id){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        // The id is bound as a String straight from the path, so /toEdit/12 sets the attribute id
        // to "12" without parsing it as a number.
        request.setAttribute("id", id);
        return "/backstage/system/distionarygroup/edit";
    }
}
