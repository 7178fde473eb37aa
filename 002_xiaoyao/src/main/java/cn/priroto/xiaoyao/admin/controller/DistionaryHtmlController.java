/*
 * Returns the view names for the dictionary list, add and edit pages, filling request attributes
 * the views read. The list page must be opened with distionarygroupid. Its handler loads that
 * group and also exposes the group's distionarytypeid. The add and edit handlers only copy
 * resourceid, plus the path id for edit. The other injected services are not called here.
 */
package cn.priroto.xiaoyao.admin.controller;

import cn.priroto.xiaoyao.admin.dataobject.Distionarygroup;
import cn.priroto.xiaoyao.admin.service.DistionaryService;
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
@RequestMapping("/backstage/admin/distionaryHtml")
public class DistionaryHtmlController extends BaseController {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
    private DistionaryService distionaryService;

	@Autowired
    private DistionarygroupService distionarygroupService;

	@Autowired
	private UserTokenService userTokenService;
	@Autowired
    private UserService userService;

    @GetMapping(value = "/toList")
    public String  toListDistionary(HttpServletResponse response, HttpServletRequest request){

		String resourceid=request.getParameter("resourceid");
		String distionarygroupid=request.getParameter("distionarygroupid");
        // distionarygroupid is required. If it is missing or non-numeric, Long.parseLong throws.
        // If no group has that id, the getDistionarytypeid call below fails on null.
        Distionarygroup distionarygroup=distionarygroupService.selectDtoById(Long.parseLong(distionarygroupid));
		request.setAttribute("resourceid",resourceid);
		request.setAttribute("distionarygroupid",distionarygroupid);
		// The type id is turned into a string so the view receives it as text, like the other
		// attributes.
		request.setAttribute("distionarytypeid",distionarygroup.getDistionarytypeid().toString());
        return "/backstage/system/distionary/list";
    }

    @GetMapping(value = "/toSave")
    public String toSaveDistionary(HttpServletResponse response, HttpServletRequest request){

		// resourceid is copied as is; an absent parameter gives a null attribute.
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid",resourceid);
        return "/backstage/system/distionary/add";
    }

    @GetMapping(value = "/toEdit/{id}")
    public String toEditDistionary(HttpServletResponse response, HttpServletRequest request, @PathVariable("id") String id){

		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid",resourceid);
		// The path id is handed over as an unparsed string.
		request.setAttribute("id",id);
        return "/backstage/system/distionary/edit";
    }
}
