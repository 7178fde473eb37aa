/*
 * View controller for the task-plan screens; each handler returns a template path. The
 * "resourceid" request parameter is copied into a request attribute so the list, add and edit
 * pages can use it. The edit handler also forwards the path id.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.ocr.service.OcrPlanService;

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
 * ocr_任务计划
 *
 */

@Controller
@RequestMapping("/backstage/oa/ocrplanHtml")
public class OcrPlanHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(getClass());

    @Autowired
    private OcrPlanService ocrPlanService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;

    /**
     * Renders the plan list page; an absent resourceid simply becomes a null attribute.
     */
    @GetMapping("/toList")
    public String toListOcrPlan(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/oa/ocr/ocrplan/list";
    }

    /**
     * Renders the add form with the same resourceid pass-through.
     */
    @GetMapping("/toSave")
    public String toSaveOcrPlan(HttpServletResponse response, HttpServletRequest request) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        return "/backstage/oa/ocr/ocrplan/add";
    }

    /**
     * Renders the edit form. The id arrives as a String and no record lookup happens in this
     * handler.
     */
    @GetMapping("/toEdit/{id}")
    public String toEditOcrPlan(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id) {
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid", resourceid);
        // Lets the edit page know which plan to fetch, for example through the getdata endpoint.
        request.setAttribute("id", id);
        return "/backstage/oa/ocr/ocrplan/edit";
    }

}
