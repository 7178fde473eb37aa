/*
 * Returns the backstage view names for listing, adding and editing SitSpreaduser records. Each
 * handler copies the resourceid query parameter into a request attribute so the view can read it,
 * and the edit page also gets the id from the path.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.service.SitSpreaduserService;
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
@RequestMapping("/backstage/cms/spreaduserHtml")
public class SitSpreaduserHtmlController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private SitSpreaduserService sitSpreaduserService;
	@Autowired
	private UserTokenService userTokenService;
	@Autowired
	private UserService userService;

	@GetMapping("/toList")
	public String toListSpreaduser(HttpServletResponse response, HttpServletRequest request) {
		// A missing resourceid parameter simply becomes a null attribute; no validation happens
		// here.
		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/spreaduser/list";
	}

	@GetMapping("/toSave")
	public String toSaveSpreaduser(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/spreaduser/add";
	}

	@GetMapping("/toEdit/{id}")
	public String toEditSpreaduser(HttpServletResponse response, HttpServletRequest request,
			@PathVariable("id") String id) {
		String resourceid = request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		// The path id is passed on to the edit view as an unparsed String, unlike the REST
		// controller, which binds it as a Long.
		request.setAttribute("id", id);
		return "/backstage/cms/spreaduser/edit";
	}

}
