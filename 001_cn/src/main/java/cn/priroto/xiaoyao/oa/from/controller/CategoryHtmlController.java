/*
 * Page-navigation controller for category management. Each handler copies the resourceid request
 * parameter into a request attribute and returns a view path under /backstage/oa/ocr/category:
 * list, add or edit. The injected services are not called by any handler; the pages receive only
 * the attributes set here.
 */
package cn.priroto.xiaoyao.oa.from.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;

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
 * 办公典型申请管理表
 *
 */
@Controller
@RequestMapping("/backstage/oa/categoryHtml")
public class CategoryHtmlController extends BaseController {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private UserService userService;


    /**
     * 典型申请管理表列表
     */
    @GetMapping("/toList")
    public String toListCategory(HttpServletResponse response, HttpServletRequest request) {

        // A missing resourceid is stored as a null attribute. The view then reads it as absent,
        // the same way in all three handlers.
        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);

        return "/backstage/oa/ocr/category/list";
    }

    /**
     * 典型申请管理表跳转保存
     */
    @GetMapping("/toSave")
    public String toSaveCategory(HttpServletResponse response, HttpServletRequest request) {

        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);

        return "/backstage/oa/ocr/category/add";
    }

    /**
     * 跳转修改页面
     */
    @GetMapping("/toEdit/{id}")
    public String toEditCategory(HttpServletResponse response, HttpServletRequest request, @PathVariable("id")String id) {

        String resourceid = request.getParameter("resourceid");
        request.setAttribute("resourceid",resourceid);

        // The path id is handed to the edit view as attribute id. No record is loaded here, so an
        // unknown id still renders the edit page.
        request.setAttribute("id",id);

        return "/backstage/oa/ocr/category/edit";
    }


}
