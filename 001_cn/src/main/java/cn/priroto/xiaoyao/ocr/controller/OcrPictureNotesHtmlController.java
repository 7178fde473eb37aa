/*
 * Returns server-side view names for the OCR picture notes list, add and edit pages, the page
 * routes that pair with the JSON endpoints of OcrPictureNotesController. Each handler copies the
 * resourceid request parameter into a request attribute so the rendered view can read it, and the
 * edit route also exposes the id from its path.
 */
package cn.priroto.xiaoyao.ocr.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.service.UserTokenService;
import cn.priroto.xiaoyao.ocr.service.OcrPictureNotesService;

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
 * OCR笔记表
 */
@Controller
@RequestMapping(value = "/backstage/jifen/ocrpicturenotesHtml")			// 模块组
public class OcrPictureNotesHtmlController extends BaseController {

	/**
	 * 日志
	 */
	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private OcrPictureNotesService ocrPictureNotesService;

	@Autowired
	private UserTokenService userTokenService;

	@Autowired
	private UserService userService;

	/**
	 * 跳入列表
	 */
	@GetMapping("/toList")
	public String toListOcrPictureNotes(HttpServletResponse response,
			HttpServletRequest request) {
		
		// When resourceid is absent, getParameter returns null, and setAttribute with a null value
		// leaves no such attribute for the view.
		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		
		// The returned string is a view name resolved by Spring MVC, not a redirect, so the
		// request attributes set above reach the template.
		return "/backstage/jifen/ocrpicturenotes/list";
	}

	/**
	 * 跳入新增
	 */
	@GetMapping("/toSave")
	public String toSaveOcrPictureNotes(HttpServletResponse response,
			HttpServletRequest request) {
		
		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		
		return "/backstage/jifen/ocrpicturenotes/add";
	}

	/**
	 * 跳入修改
	 */
	@GetMapping("/toEdit/{id}")
	public String toEditOcrPictureNotes(HttpServletResponse response,
			HttpServletRequest request, @PathVariable(value = "id") String id) {

		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		// The id is passed through unchanged as a String, unlike the Long taken by the JSON fetch;
		// no record is looked up or checked here.
		request.setAttribute("id", id);
		return "/backstage/jifen/ocrpicturenotes/edit";
	}
	
}
