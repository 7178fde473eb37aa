/*
 * Backstage Spring MVC endpoints for site-scoped Sitelinkcate categories, told apart by the
 * numeric stype column (1, 2 or 3). Page-jump GET methods copy the resourceid parameter into a
 * request attribute and return a view path. The JSON methods get the session user and ask
 * CmsSystemUtil for the current CMS site id among that user's sites, then use that id to filter
 * queries and to stamp new rows. Paged lists turn search_ parameters into a SearchQuery and then a
 * MyBatis-Plus QueryWrapper, may add client-chosen ordering, and page through the service. Edit
 * and delete first load the stored row and go ahead only when its site matches the current site.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sitelinkcate;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitelinkcateService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 文件名: SitelinkcateController.java
* 包:        cn.priroto.xiaoyao.cms.controller
*
*                CMS的静态化关键词、图文库文件库的分类
*
*/
@Controller
@RequestMapping("/backstage/cms/Sitelinkcate")
public class SitelinkcateController extends BaseController{
	private Logger log = LoggerFactory.getLogger(SitelinkcateController.class);
	
	/**
	 * Service for Sitelinkcate rows; the two services below supply the session user and that
	 * user's site list, which every site lookup in this class is built from.
	 */
	@Autowired
	private SitelinkcateService  sitelinkcateservice;//Cms的静态化关键词、图文库文件库的分类
	@Autowired 
	private UserService userService;//用户
	@Autowired
	private SitService sitService;//站点
	
	/**
	 * 跳转到关键词模板页
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showlinkcatewords")
	public String showlinkcatewords(HttpServletResponse response, HttpServletRequest request) {
		// Passed through unchanged so the rendered view can carry resourceid; a missing parameter
		// gives a null attribute.
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sitelinkcate/wordslist";
	}
	/**
	 * 跳转到图文库模板页
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showlinkcateimg")
	public String showlinkcateimg(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sitelinkcate/imglist";
	}
	/**
	 * 跳转到文件库模板页
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showlinkcatecmobx")
	public String showlinkcatecmobx(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return  "/backstage/cms/sitelinkcate/comboxlist";
	}

	
	/**
	 * 列表文件库
	 * @param request
	 * @param response
	 * @param paramterPage  		框架参数
	 * @return
	 */
	@GetMapping("/listlinkcatecombox")
	@ResponseBody
	public ResultVo<IPage<Sitelinkcate>> listSitelinkcate(HttpServletRequest request,
			HttpServletResponse response,ParamterPage paramterPage) {
		// The session user supplies both the site list for site resolution and the role-based
		// search condition added below.
		User user = userService.getSessionUser(request);
		
		// Objects.toString with a null default turns a missing site id into null, which isNotBlank
		// rejects, so the method answers with an error result instead of querying.
		String sitid =Objects.toString(CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)), null);
		if(StringUtils.isNotBlank(sitid))
		{
		  // Collects every request parameter whose name starts with search_ into a SearchQuery;
		  // the equality conditions added next are appended to whatever filters the client sent.
		  SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");  
		  searchQuery.addEqual("siteid", sitid);										//站点ID		
		  // Fixes the category kind to 1, so this list only returns rows of that stype for the
		  // current site.
		  searchQuery.addEqual("stype", "1");  														//分类种类（1关键词，2图文或文件，3标签）
		  // Merges the user's role-based visibility condition into the same query before it
		  // becomes a QueryWrapper.
		  searchQuery.setSearchQuery(user.getSearchQueryrolesShowleave());
		  QueryWrapper<Sitelinkcate> queryWrapper = SearchQueryFormat.<Sitelinkcate> queryStringFormat(searchQuery,new Sitelinkcate());
		  // Sorting reads three parameters: for example iSortCol_0=2, mDataProp_2=name and
		  // sSortDir_0=desc give orderDir the column name "name" and order by it descending; with
		  // no direction parameter no ordering is added.
		  String orderColumn=request.getParameter("iSortCol_0");
	      String sSortDir_0=request.getParameter("sSortDir_0");
	      if (StringUtils.isNoneBlank(sSortDir_0)) {
	        String orderDir=request.getParameter("mDataProp_" + orderColumn);
	        // 排序
	        SearchQueryFormat.<Sitelinkcate> queryStringFormat(queryWrapper,orderDir,sSortDir_0);
	      }
	      // paramterPage carries the paging values bound from the request, and the service returns
	      // one page of matching rows wrapped in a success result.
	      IPage<Sitelinkcate> iPage = sitelinkcateservice.selectSearchListPage(paramterPage,queryWrapper);
	       return ResultVoUtil.success(iPage);
		}
      return ResultVoUtil.error();
	}

	/**
	 * 查询全部文件库
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/listlinkcatecomboxall")
	@ResponseBody
	public List<Sitelinkcate> listlinkcatecomboxall(HttpServletRequest request,
			HttpServletResponse response){
		User user = userService.getSessionUser(request);				
		
		String sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
		// Stays null when no site id is available, so the method then returns null rather than an
		// empty list.
		List<Sitelinkcate> list = null;
		if(StringUtils.isNotBlank(sitid))
		{
         // Built directly rather than from request parameters, so this list ignores search_
         // filters and sort input and returns every valid stype 1 row of the site, unpaged; column
         // names are upper-cased, e.g. "stype" becomes "STYPE".
         QueryWrapper searchQuery = new QueryWrapper();
		 searchQuery.eq("stype"	.toUpperCase()	,"1");					//分类种类（1关键词，2图文或文件，3标签）
		 searchQuery.eq("siteid"	.toUpperCase()	,sitid);				//站点ID
		 searchQuery.eq("isvalid"	.toUpperCase()	,"0");					//是否有效（0有效 -1无效）
         list =sitelinkcateservice.selectSearchList(searchQuery);
     	}
		
		return list;
	}
	/**
	 * 列表图文库
	 * @param request
	 * @param response
	 * @param paramterPage
	 * @return
	 */
	@GetMapping("/listlinkcateimg")
	@ResponseBody
	public ResultVo<IPage<Sitelinkcate>> listlinkcateimg(HttpServletRequest request,
			HttpServletResponse response,ParamterPage paramterPage) {
		User user = userService.getSessionUser(request);
		
		String sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
		if(StringUtils.isNotBlank(sitid))
		{
		  SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");  
		  searchQuery.addEqual("siteid", sitid);										//站点ID		
		  // Same flow as the stype 1 list but fixed to stype 2, and no role-based condition from
		  // the user is merged here.
		  searchQuery.addEqual("stype", "2");  														//分类种类（1关键词，2图文或文件，3标签）
		  QueryWrapper<Sitelinkcate> queryWrapper = SearchQueryFormat.<Sitelinkcate> queryStringFormat(searchQuery,new Sitelinkcate());
		  String orderColumn=request.getParameter("iSortCol_0");
	      String sSortDir_0=request.getParameter("sSortDir_0");
	      if (StringUtils.isNoneBlank(sSortDir_0)) {
	        String orderDir=request.getParameter("mDataProp_" + orderColumn);
	        // 排序
	        SearchQueryFormat.<Sitelinkcate> queryStringFormat(queryWrapper,orderDir,sSortDir_0);
	      }
	      IPage<Sitelinkcate> iPage = sitelinkcateservice.selectSearchListPage(paramterPage,queryWrapper);
	       return ResultVoUtil.success(iPage);
		}
      return ResultVoUtil.error();
	}

	/**
	 * 查询全部的图文库
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/listlinkcateimgall")
	@ResponseBody
	public List<Sitelinkcate> listlinkcateimgall(HttpServletRequest request,
			HttpServletResponse response){
		User user = userService.getSessionUser(request);				
		
		String sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
		List<Sitelinkcate> list = null;
		if(StringUtils.isNotBlank(sitid))
		{
         // Same three conditions as the stype 1 full list, with stype set to 2.
         QueryWrapper searchQuery = new QueryWrapper();
		 searchQuery.eq("stype"	.toUpperCase()	,"2");					//分类种类（1关键词，2图文或文件，3标签）
		 searchQuery.eq("siteid"	.toUpperCase()	,sitid);				//站点ID
		 searchQuery.eq("isvalid"	.toUpperCase()	,"0");					//是否有效（0有效 -1无效）
        list =sitelinkcateservice.selectSearchList(searchQuery);
    	}
		
		return list;
	}
	/**
	 * 列表关键词
	 * @param request
	 * @param response
	 * @param paramterPage
	 * @return
	 */
	@GetMapping("/listlinkcatewords")
	@ResponseBody
	public ResultVo<IPage<Sitelinkcate>> listlinkcatewords(HttpServletRequest request,
			HttpServletResponse response,ParamterPage paramterPage) {
		User user = userService.getSessionUser(request);
		
		String sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
		if(StringUtils.isNotBlank(sitid))
		{
		  SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");  
		  searchQuery.addEqual("siteid", sitid);										//站点ID		
		  // Stype 3 rows; as in the stype 1 list, the user's role-based condition is merged next.
		  searchQuery.addEqual("stype", "3");  														//分类种类（1关键词，2图文或文件，3标签）
		  searchQuery.setSearchQuery(user.getSearchQueryrolesShowleave());
		  QueryWrapper<Sitelinkcate> queryWrapper = SearchQueryFormat.<Sitelinkcate> queryStringFormat(searchQuery,new Sitelinkcate());
		  String orderColumn=request.getParameter("iSortCol_0");
	      String sSortDir_0=request.getParameter("sSortDir_0");
	      if (StringUtils.isNoneBlank(sSortDir_0)) {
	        String orderDir=request.getParameter("mDataProp_" + orderColumn);
	        // 排序
	        SearchQueryFormat.<Sitelinkcate> queryStringFormat(queryWrapper,orderDir,sSortDir_0);
	      }
	      IPage<Sitelinkcate> iPage = sitelinkcateservice.selectSearchListPage(paramterPage,queryWrapper);
	       return ResultVoUtil.success(iPage);
		}
      return ResultVoUtil.error();
	}
	/**
	 * 查询全部的标签
	 * @param request
	 * @param response
	 * @return
	 */
	@GetMapping("/listlinkcatewordsall")
	@ResponseBody
	public List<Sitelinkcate> listlinkcatewordsall(HttpServletRequest request,
			HttpServletResponse response){
		User user = userService.getSessionUser(request);				
		
		// Kept as a Long here, so a missing site id is caught by a null check instead of a
		// blank-string check, and the Long goes straight into the SITEID condition.
		Long sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		List<Sitelinkcate> list = null;
		if(null!=sitid)
		{
         QueryWrapper searchQuery = new QueryWrapper();
		 searchQuery.eq("stype"	.toUpperCase()	,"3");					//分类种类（1关键词，2图文或文件，3标签）
		 searchQuery.eq("siteid"	.toUpperCase()	,sitid);				//站点ID
		 searchQuery.eq("isvalid"	.toUpperCase()	,"0");					//是否有效（0有效 -1无效）
        list =sitelinkcateservice.selectSearchList(searchQuery);
    	}
		
		return list;
	}
	
	/**
	 * 文件库添加跳转
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showScombox")
	public String showScombox(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sitelinkcate/comboxadd";
	}
	/**
	 * 保存文件库
	 * @param response
	 * @param request
	 * @param tab  对象
	 * @return
	 */
	@PostMapping("/saveScombox")
	@ResponseBody
	public ResultVo saveScombox(HttpServletResponse response, HttpServletRequest request,Sitelinkcate tab) {
		User user = userService.getSessionUser(request);		
		
		// The site id comes from the session, not the form, overwriting any siteid bound into tab;
		// stype is fixed to 1 so this endpoint only creates rows of that kind.
		Long sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		tab.setSiteid(sitid);
		tab.setStype(1);
		// save reports success as a boolean, which is mapped to a success or error result.
		boolean isok = sitelinkcateservice.save(tab);
		if(isok)
		   return ResultVoUtil.success();
		return ResultVoUtil.error();
	}
	/**
	 * 图文库添加跳转
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showSimg")
	public String showSimg(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sitelinkcate/imgadd";
	}
	/**
	 * 保存图文库
	 * @param response
	 * @param request
	 * @param tab  对象
	 * @return
	 */
	@PostMapping("/saveimg")
	@ResponseBody
	public ResultVo saveimg(HttpServletResponse response, HttpServletRequest request,Sitelinkcate tab) {
		User user = userService.getSessionUser(request);		
		
		// Same save path as saveScombox, but stamps stype 2.
		Long sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		tab.setSiteid(sitid);
		tab.setStype(2);
		boolean isok = sitelinkcateservice.save(tab);
		if(isok)
		   return ResultVoUtil.success();
		return ResultVoUtil.error();
	}
	/**
	 * 关键词添加跳转
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/showSwords")
	public String showSwords(HttpServletResponse response, HttpServletRequest request) {
		String resourceid = request.getParameter("resourceid");		//资源ID
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/sitelinkcate/wordsadd";
	}
	/**
	 * 保存关键词
	 * @param response
	 * @param request
	 * @param tab  对象
	 * @return
	 */
	@PostMapping("/savewords")
	@ResponseBody
	public ResultVo savewords(HttpServletResponse response, HttpServletRequest request,Sitelinkcate tab) {
		User user = userService.getSessionUser(request);		
		
		// Stype 3 variant of the same save path.
		Long sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		tab.setSiteid(sitid);
		tab.setStype(3);
		boolean isok = sitelinkcateservice.save(tab);
		if(isok)
		   return ResultVoUtil.success();
		return ResultVoUtil.error();
	}
	/**
	 * 跳转编辑类别
	 * @param request
	 * @return
	 */
	 @GetMapping("/showElinkcate")
	 public String toEditSitelinkcate(HttpServletResponse response, HttpServletRequest request){
		 
		 String id 		  = request.getParameter("id");								// 主键Id
		 // Long.decode accepts decimal, 0x hex or leading-zero octal, so id=010 loads row 8; a
		 // missing or non-numeric id throws before any view is chosen.
		 Sitelinkcate dto = sitelinkcateservice.selectDtoById(Long.decode(id));
		 String resourceid = request.getParameter("resourceid");		//资源ID
		 
		 request.setAttribute("resourceid"		, resourceid);
		 request.setAttribute("sitelinkcate"	, dto);
		 return "/backstage/cms/sitelinkcate/editelinkcate";
	 }
	 /**
	  * 编辑类别
	  * @param request
	  * @return
	  */
	 @PostMapping("/editlinkcate")
	 @ResponseBody
	 public ResultVo editSitelinkcate(HttpServletResponse response, HttpServletRequest request,Sitelinkcate tab){
		 
		 // Stays false unless the ownership check passes and the update succeeds.
		 boolean isok = false;
		 
		 // Loads the stored row by the id bound into tab, so its site can be checked before
		 // anything is written.
		 Sitelinkcate oldtab = sitelinkcateservice.selectDtoById(tab.getId());
		 if(belongsToCurrentSite(request, oldtab))
		 {
		   // Copies siteid and stype from the stored row, so an edit can change other fields but
		   // cannot move a row to another site or kind.
		   tab.setSiteid(oldtab.getSiteid());
		   tab.setStype(oldtab.getStype());
           isok = sitelinkcateservice.updateById(tab);
		 }
		 
		 if(isok)
		   return ResultVoUtil.success();
		 return ResultVoUtil.error();
	 }
	 
	 /**
	  * 检验模板是否存在
	  * @param response
	  * @param request
	  * @return
	  */
	 @GetMapping("/havepagemake")
	 @ResponseBody
	 public ResultVo havePagemake(HttpServletResponse response, HttpServletRequest request) {
		 
		 User user = userService.getSessionUser(request);
		 
		 String pagemake = request.getParameter("pagemake");					//模板
		 String linkcateid = request.getParameter("linkcateid");				//模板类别ID
		 
		 String sitid =CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user)).toString();
		 
		 // The service counts matches for this site, template and category id; a count above zero
		 // gives a success result carrying 已经存在 and zero gives an error result carrying 通过, so
		 // callers read success as "already taken".
		 int isok = sitelinkcateservice.havePagemake(sitid, pagemake ,linkcateid);
		 if(isok > 0 )
		   return ResultVoUtil.success("已经存在！");
		 else 
		   return ResultVoUtil.error("通过！");
	 }
	 
	 /**
	 * 删除单个类别表ById
	 * @param id   主键Id
	 * @return
	 */
	@GetMapping("/deloneSitelinkcate")
	@ResponseBody
	public ResultVo deloneSitelinkcate(HttpServletResponse response, HttpServletRequest request,
									   @RequestParam(value = "id") String id) {
		
		// Loading first means a missing row also fails the ownership check, since
		// belongsToCurrentSite returns false for null.
		Sitelinkcate oldtab = sitelinkcateservice.selectDtoById(Long.decode(id));
		if(!belongsToCurrentSite(request, oldtab)) {
			return ResultVoUtil.error();
		}
		// The single id string goes to the multi-id delete, which returns the number of rows
		// removed; zero counts as failure.
		int isok =sitelinkcateservice.deleteByIdMore(id);
		if(isok>0) {
			return ResultVoUtil.success();
		}
		return ResultVoUtil.error();
	}

	/**
	 * Ownership check shared by edit and single delete: true only when the row exists, the current
	 * site resolves, and that site id equals the row's siteid by Long.equals, so a null on either
	 * side gives false.
	 */
	private boolean belongsToCurrentSite(HttpServletRequest request, Sitelinkcate dto) {
		if(null==dto) {
			return false;
		}
		User user = userService.getSessionUser(request);
		Long sitid = CmsSystemUtil.getCmsSiteId(request,sitService.listSit(user));
		return null!=sitid && sitid.equals(dto.getSiteid());
	}
	/**
	 * 删除多个类别
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/delmoreSitelinkcate")
	@ResponseBody
	public ResultVo delMoreSitelinkcate(HttpServletResponse response, HttpServletRequest request) {
		// Holds one or more category ids in the form deleteByIdMore takes; blank input is rejected
		// before any lookup.
		String ids = request.getParameter("id");
		if(StringUtils.isBlank(ids)) {
			return ResultVoUtil.error();
		}
		// haveCmsSites gets the user's site list, the raw id string and a lookup that maps a
		// category id to its siteid (null when the row is missing); deletion goes ahead only when
		// it returns true.
		if(!CmsSystemUtil.haveCmsSites(sitService.listSit(userService.getSessionUser(request)), ids,
				cateid -> Optional.ofNullable(sitelinkcateservice.selectDtoById(cateid)).map(Sitelinkcate::getSiteid).orElse(null))) {
			return ResultVoUtil.error();
		}
		
		int isok =sitelinkcateservice.deleteByIdMore(ids);
		if(isok>0) {
			return ResultVoUtil.success();
		}
		return ResultVoUtil.error();
	}
	
}
