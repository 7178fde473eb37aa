/*
 * Serves the server-rendered pages for task-child picture management under
 * /backstage/jifen/ocrtaskchildpictureHtml. Each handler copies the resourceid request parameter
 * into a request attribute and returns a view name for the list, add or edit page. The edit
 * handler also exposes the path id so the page can load its record, since no record is fetched
 * here.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.ocr.service.OcrTaskchildPictureService;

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
* 类描述:识别任务图片集合
*/
@Controller
@RequestMapping("/backstage/jifen/ocrtaskchildpictureHtml")
public class OcrTaskchildPictureHtmlController extends BaseController {
    private Logger log = LoggerFactory.getLogger(getClass());
    @Autowired
    private OcrTaskchildPictureService ocrTaskchildPictureService;
    @Autowired
    private UserTokenService userTokenService;
    @Autowired
    private UserService userService;

    /**
    * 方法描述:管理页获取
    */
    @GetMapping("/toList")
    public String toListOcrTaskchildPicture(HttpServletResponse response, HttpServletRequest request) {
        String resourceid  = request.getParameter("resourceid");
        // Copying resourceid into a request attribute makes it readable by the rendered template,
        // and the attribute is null when the parameter is absent.
        request.setAttribute("resourceid",resourceid);
        // The returned string is a view name resolved by the configured template engine, not a
        // redirect.
        return "/backstage/jifen/ocrtaskchildpicture/list";
    }

    /**
    * 方法描述:进入添加页面
    */
    @GetMapping("/toSave")
    public String toSaveOcrTaskchildPicture(HttpServletResponse response, HttpServletRequest request) {
        String resourceid  = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        return "/backstage/jifen/ocrtaskchildpicture/add";
    }

    /**
    * 方法描述:进入编辑页面
    */
    @GetMapping("/toEdit/{id}")
    public String toEditOcrTaskchildPicture(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String  id) {
        String resourceid  = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);
        // Only the id string is handed to the edit view, which must fetch the record itself, for
        // example through the REST controller's getdata endpoint.
        request.setAttribute("id",id);
        return "/backstage/jifen/ocrtaskchildpicture/edit";
    }
}
