/*
 * Backstage management of CMS sites: a paged list limited by the session user's role scope,
 * create, edit with an optional logo upload, single and bulk delete, a duplicate check for a
 * site's HTML directory name, a tree view, a template listing and a JSON description of the site
 * tied to a department. Edits and deletes go through SitService and clear that site's cache entry
 * only when the database call reports success. Some handlers find the current site from the
 * request and the user's visible sites through CmsSystemUtil rather than taking an id parameter.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FileSystem;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.common.redis.cache.ICacheManager;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/backstage/cms/Sit")
public class SitController extends BaseController {
	private Logger log = LoggerFactory.getLogger(SitController.class);

	@Autowired
	private SitService sitservice;
	@Autowired
	private UserService userService;
	@Autowired
	private XiaoyaoConfig xiaoyaoConfig;
	@Autowired
	private FtperrorService ftperrorService;
	@Autowired
	private ICacheManager iCacheManager;

	@RequestMapping("/toListSit")
	public String toListSit(HttpServletResponse response, HttpServletRequest request) {
		// html路径
		return "/backstage/cms/sit/list";
	}

	/**
	 * 列表查询列表
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/listSit")
	@ResponseBody
	public ResultVo<IPage<Sit>> listSit(HttpServletRequest request, HttpServletResponse response,
			ParamterPage paramterPage) {
		// 获取URL请求的参数 格式转json对象 前台页面用search搜索数据会加上search前缀
		SearchQuery searchQuery = getParametersStartingWithToSearchJson(request, "search_");
		// 获取session中的用户对象
		User user = userService.getSessionUser(request);
		// 添加roles权限条件
		searchQuery.setSearchQuery(user.getSearchQueryrolesShowleave());

		// Parameters prefixed with search_, plus the user's role-visibility condition, become a
		// MyBatis-Plus QueryWrapper for Sit; the user is dereferenced above without a null check,
		// so a logged-in session is required.
		QueryWrapper<Sit> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery,
				new Sit());
		IPage iPage = sitservice.selectSearchListPage(paramterPage, queryWrapper);
		return ResultVoUtil.success(iPage);
	}

	@RequestMapping("/toSaveSit")
	public String toSaveSit(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/sit/add";
	}

	@RequestMapping("/saveSit")
	@ResponseBody
	public ResultVo saveSit(HttpServletResponse response, HttpServletRequest request, Sit tab) {
		// The form-bound Sit is saved as it is, and no cache entry is cleared here, unlike edit
		// and delete.
		if (sitservice.save(tab)) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@GetMapping("/toEditSit")
	public String toEditSit(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/sit/edit";
	}

	@GetMapping("/getDate")
	@ResponseBody
	public ResultVo<Sit> getDate(HttpServletResponse response, HttpServletRequest request) {
		User user = userService.getSessionUser(request);
		// No id parameter is read; the record returned is whichever site CmsSystemUtil selects
		// from the request among the user's visible sites.
		Long id = CmsSystemUtil.getCmsSiteId(request, sitservice.listSit(user));
		Sit dto = sitservice.selectDtoById(id);
		return ResultVoUtil.success(dto);
	}

	@RequestMapping("/editSit")
	@ResponseBody
	public ResultVo editSit(@RequestParam(value = "logofile", required = false) MultipartFile file, HttpServletResponse response, HttpServletRequest request,
			Sit tab) throws IOException {
		// The logo upload is optional: with no file or an empty one, the logo keeps whatever value
		// the form bound and the edit goes on.
		if(null != file && !file.isEmpty()){
			log.info("file.getContentType()=="+file.getContentType());
			// The check uses the content type sent with the upload; a type not contained in
			// SYSTEM_IMG_SUFFIX stops the whole edit with an error before any database write.
			if(SystemConstants.SYSTEM_IMG_SUFFIX.contains(file.getContentType())){
				// The upload path is built from the site id, so tab.getId() must be non-null by
				// this point.
				String filepath= CmsSystemUtil.getCmsSiteImageLogoPath(tab.getId().toString());
				ResultVo rs = UploadSpringUtil.springUpload(file,xiaoyaoConfig,filepath, ftperrorService);
				// Only a result with code "OK" sets the logo, taken from otherMessage; a null or
				// failed upload leaves the logo unchanged and the edit still continues.
				if(null!=rs && rs.getCode().equals("OK")){
					tab.setLogo(rs.getOtherMessage().toString());
				}
			}else{
				return ResultVoUtil.error("文件类型不正确");
			}
		}
		// 不更新父ID信息
		Sit oldsit = sitservice.selectDtoById(tab.getId());
		// The stored parent id is copied onto the incoming object so an edit never moves the site
		// in the tree; if no site has this id, oldsit is null and this line throws.
		tab.setParentid(oldsit.getParentid());
		boolean isok = sitservice.updateById(tab);
		if (isok) {
			// The site's cache entry is cleared only after a successful update, so later reads
			// load the new values.
			sitservice.clearCacheSite(tab.getId().toString());
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	/**
	 * 检查检点HTML目录名称是否存在
	 */
	@RequestMapping("/havesourcepath/{sourcepath}")
	@ResponseBody
	public ResultVo haveSourcePath(HttpServletResponse response, HttpServletRequest request,
			@PathVariable("sourcepath") String sourcepath) {
		String sitid = request.getParameter("sitid");
		// A count above zero means the name is taken and returns success with a duplicate message;
		// zero returns error with a pass message, so callers read error as "name is free".
		int isok = sitservice.haveSourcepath(sourcepath, sitid);
		if (isok > 0) {
			// 存在相同的
			return ResultVoUtil.success("HTML目录名称存在重复！");
		} else {
			return ResultVoUtil.error("通过！");
		}
	}

	@RequestMapping("/deloneSit")
	@ResponseBody
	public ResultVo deloneSit(HttpServletResponse response, HttpServletRequest request,
			@RequestParam("id") String id) {
		int isok = 0;
		// Any exception during the delete is logged by its message only and reported as failure;
		// the cache is cleared only when at least one row was deleted.
		try {
			isok = sitservice.deleteSitById(id);
		} catch (Exception e) {
			isok = 0;
			log.error(e.getMessage());
		}
		if (isok > 0) {
			sitservice.clearCacheSite(id);
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	/**
	 * 批量删除sit
	 */
	@RequestMapping("/delmoreSit")
	@ResponseBody
	public ResultVo delMoreSit(HttpServletResponse response, HttpServletRequest request) {
		String id = request.getParameter("id");
		int isok = 0;
		// A blank id skips the service call and returns error; on success clearCacheSite receives
		// the same id string that was given to deleteByIdMore.
		if (StringUtils.isNotBlank(id)) {
			try {
				isok = sitservice.deleteByIdMore(id);
			} catch (Exception e) {
				isok = 0;
				log.error(e.getMessage());
			}
		}
		if (isok > 0) {
			sitservice.clearCacheSite(id);
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	/**
	 * 显示sit树状结构页
	 */
	@GetMapping("/showtreesit")
	public String showtreesit(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/sit/treesitview";
	}

	/**
	 * sit渲染为树结构
	 */
	@GetMapping("/treesit")
	@ResponseBody
	public JSONArray treeSit(HttpServletRequest request, HttpServletResponse response) {
		User user = userService.getSessionUser(request);
		// The tree JSON is built by the service from the sites visible to the session user.
		return sitservice.treeSit(user);
	}

	/**
	 * 显示模版内容
	 * **/
	@RequestMapping("/showtemplet/{sitid}")
	@ResponseBody
	public JSONArray showTemplet(HttpServletRequest request, @PathVariable("sitid") Long sitid) {
		// Null is returned when no site has this id; otherwise the result is the listing of the
		// site's template directory under the configured upload path.
		FileSystem fs = new FileSystem();
		Sit sit = sitservice.selectDtoById(sitid);
		JSONArray array = null;
		if(null!=sit) {//模版路径
			array = fs.selectFileContent(CmsSystemUtil.getCmsTempletPath(xiaoyaoConfig.getWeb().getUploadPath(),sit));
		}
		return array;
	}

	@GetMapping("/showprojectsit/{deptid}")
	public ResponseEntity showProjectSit(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("deptid") Long deptid) {
		// Both branches answer HTTP 200; success or failure is carried only inside the ResultVo
		// body.
		JSONObject sitchannel = getSitJson(deptid, request);
		if (null != sitchannel) {
			return new ResponseEntity(ResultVoUtil.success(sitchannel), HttpStatus.OK);
		}
		return new ResponseEntity(ResultVoUtil.error(), HttpStatus.OK);
	}

	/** 显示站点信息 **/
	@GetMapping("/showsitjson")
	public ResponseEntity showsitjson(HttpServletRequest request, HttpServletResponse response) {
		User user = userService.getSessionUser(request);
		Long deptid = null;
		// Without a session user, deptid stays null and getSitJson falls back to the lookup with
		// id "0".
		if (null != user) {
			deptid = user.getDepartmentRootId();
		}
		JSONObject sitchannel = getSitJson(deptid, request);
		if (null != sitchannel) {
			return new ResponseEntity(ResultVoUtil.success(sitchannel), HttpStatus.OK);
		}
		return new ResponseEntity(ResultVoUtil.error(), HttpStatus.OK);
	}

	/** 根据deptid获取站点信息 **/
	private JSONObject getSitJson(Long deptid, HttpServletRequest request) {
		// The site is looked up by department id through listSitByOtherid, using "0" when deptid
		// is null; SitService builds the JSON with the servlet context, and null is returned when
		// no site matches.
		Sit sit = null;
		if (null != deptid) {
			sit = sitservice.listSitByOtherid(deptid.toString());
		} else {
			sit = sitservice.listSitByOtherid("0");
		}

		if (null != sit) {
			JSONObject sitchannel = sitservice.showSiteJson(sit, request.getSession().getServletContext());
			return sitchannel;
		}
		return null;
	}
}
