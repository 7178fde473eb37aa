/*
 * Returns view names for the post list, add and edit pages under /backstage/system/post and reads
 * no records. Each handler copies the resourceid request parameter into a request attribute so the
 * page can use it, and the edit handler also forwards the path id for the page to use.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.PostService;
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
@RequestMapping(value = { "/backstage/admin/postHtml" })
public class PostHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private PostService postService;
    @Autowired
    private UserTokenService userTokenService;

    @GetMapping(value = "/toList")
    public String toListPost(HttpServletResponse response, HttpServletRequest request){
        // If resourceid is absent, getParameter gives null and setAttribute with null removes the
        // attribute.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/post/list";
    }

    @GetMapping(value = "/toSave")
    public String toSavePost(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/system/post/add";
    }

    @GetMapping(value = "/toEdit/{id}")
    public String toEditPost(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        // The id is passed on exactly as the path segment String, for example "12" from
        // /toEdit/12.
        request.setAttribute("id", id);
        return "/backstage/system/post/edit";
    }
}
