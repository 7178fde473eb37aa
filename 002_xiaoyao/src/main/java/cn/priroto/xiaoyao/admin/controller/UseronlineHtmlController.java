/*
 * Serves the page views for online-user records. Each GET handler copies the optional resourceid
 * query parameter into a request attribute and returns a template path, which the view resolver
 * renders with that attribute available. No data is loaded here; the templates receive only
 * resourceid and, for editing, the record id.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.service.UserOnLineService;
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
 * 在线用户记录 前端控制器
 * </p>
 */
@Controller
@RequestMapping("/backstage/admin/useronlineHtml")
public class UseronlineHtmlController extends BaseController {

	
    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UserOnLineService userOnLineService;
    
    @Autowired
    private UserTokenService userTokenService;
    

    /**
     * A missing resourceid parameter yields null, which is still stored as the attribute, so the
     * list template must cope with an absent value.
     */
    @GetMapping("/toList")
    public String toListUseronline(HttpServletResponse response, HttpServletRequest request){
       String resourceid=request.getParameter("resourceid");
           request.setAttribute("resourceid",resourceid);
        return "/backstage/system/useronline/list";
    }
    
    @GetMapping("/toSave")
    public String toSaveUseronline(HttpServletResponse response, HttpServletRequest request){
       String resourceid=request.getParameter("resourceid");
           request.setAttribute("resourceid",resourceid);
        return "/backstage/admin/useronline/add";
    }

    /**
     * The id is taken from the last path segment, so /toEdit/42 sets attribute id to the string
     * "42" for the edit template.
     */
    @GetMapping("/toEdit/{id}")
    public String toEditUseronline(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id){
       String resourceid=request.getParameter("resourceid");
           request.setAttribute("resourceid",resourceid);
        request.setAttribute("id",id);
        return "/backstage/admin/useronline/edit";
    }
    
}
