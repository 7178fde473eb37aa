/*
 * Renders the back-office list page for configuration records under
 * /backstage/oa/ocrconfigurationHtml. Its single handler copies the optional resourceid parameter
 * into a request attribute of the same name and returns the view name, without calling the
 * injected services.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.ocr.service.OcrConfigurationService;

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
 * ocr-配置表 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("/backstage/oa/ocrconfigurationHtml")
public class OcrConfigurationHtmlController extends BaseController{
    private Logger log = LoggerFactory.getLogger(getClass());
    @Autowired
    private OcrConfigurationService ocrConfigurationService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    @GetMapping("/toList")
    public String toListOcrConfiguration(HttpServletResponse response, HttpServletRequest request){
        // A request without resourceid still renders the page, with the attribute set to null.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/oa/ocr/ocrconfiguration/list";
    }

}
