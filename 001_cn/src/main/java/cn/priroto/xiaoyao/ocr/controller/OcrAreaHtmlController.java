/*
 * Returns view names for the OcrArea back-office list, add and edit pages under
 * /backstage/oa/ocrareaHtml. Each handler copies the optional resourceid request parameter into a
 * request attribute of the same name so the rendered page can read it, and the edit handler also
 * passes the id taken from the path. None of the handlers calls the injected services.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.ocr.service.OcrAreaService;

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
 * ocr_共用划定范围表 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/backstage/oa/ocrareaHtml")
public class OcrAreaHtmlController extends BaseController{
    private Logger log = LoggerFactory.getLogger(getClass());
    @Autowired
    private OcrAreaService ocrAreaService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping("/toList")
    public String toListOcrArea(HttpServletResponse response, HttpServletRequest request){
        // When resourceid is absent, the attribute is set to null rather than the request being
        // rejected.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/oa/ocr/ocrarea/list";
    }
    @GetMapping("/toSave")
    public String toSaveOcrArea(HttpServletResponse response, HttpServletRequest request){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/oa/ocr/ocrarea/add";
    }
    @GetMapping("/toEdit/{id}")
    public String toEditOcrArea(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id){
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        request.setAttribute("id", id);
        return "/backstage/oa/ocr/ocrarea/edit";
    }
}
