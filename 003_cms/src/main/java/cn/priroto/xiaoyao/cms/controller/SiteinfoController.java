/*
 * Serves the backstage CMS pages and JSON endpoints that list, create, edit, move, flag and delete
 * site information records (Siteinfo), together with their body content, extension rows and
 * uploaded media. Page handlers copy request parameters into request attributes and return a view
 * path. JSON handlers resolve the session user, derive the current site from that user's sites
 * through CmsSystemUtil, and hand persistence to the injected services. Save and edit share one
 * sequence: optional video, index image and image uploads are type-checked and stored, the
 * Siteinfo row is written, and only after that succeeds are the content row, extension rows and
 * infoFangwu values written. Edit and delete first check that the record's site is among the
 * user's sites, and they drop Lucene index documents for records that are taken down or deleted.
 */
package cn.priroto.xiaoyao.cms.controller;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.admin.dataobject.User;
import cn.priroto.xiaoyao.admin.service.UserService;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfoextend;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.service.InfodistionaryService;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.cms.service.SiteinfoextendService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.constant.SystemConstants;
import cn.priroto.xiaoyao.common.base.controller.BaseController;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;
import cn.priroto.xiaoyao.common.base.util.FileUtil;
import cn.priroto.xiaoyao.common.base.util.SnowFlakeUtil;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;
import cn.priroto.xiaoyao.common.base.util.office.officeread.FileToHtmlFactory;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.ResultVo;
import cn.priroto.xiaoyao.common.base.vo.ResultVoUtil;
import cn.priroto.xiaoyao.common.mybatisplus.util.SearchQueryFormat;
import cn.priroto.xiaoyao.upload.upload.UploadSpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/backstage/cms/Siteinfo")
public class SiteinfoController extends BaseController {
	private Logger log = LoggerFactory.getLogger(SiteinfoController.class);

	@Autowired
	private SiteinfoService siteinfoservice;

	@Autowired
	private SiteinfocontentService siteinfocontentService;

	@Autowired
	private UserService userService;

	@Autowired
	private SitService sitService;

	@Autowired
	private XiaoyaoConfig xiaoyaoConfig;

	@Autowired
	private LuceneService luceneService;
	
	@Autowired
	private FtperrorService ftperrorService;

	@Autowired
	private SiteinfoextendService siteinfoextendService;
	
	@Resource
	private InfodistionaryService infodistionaryService;

	@GetMapping(value = "/toListSiteinfo")
	public String toListSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		// resourceid is passed to the view unchanged and is null when the request omits it.
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/siteinfo/list";
	}

	@GetMapping(value = "/listSiteinfo")
	@ResponseBody
	public ResultVo<IPage<Siteinfo>> listSiteinfo(HttpServletRequest request, HttpServletResponse response,
			ParamterPage paramterPage) {
		// The listed site comes from the session user's site list, so the page only shows rows
		// whose siteid equals that site.
		User user = userService.getSessionUser(request);
		String sitid = CmsSystemUtil.getCmsSiteId(request, sitService.listSit(user)).toString();
		// Parameters prefixed with search_ become a SearchQuery, which SearchQueryFormat turns
		// into the base filter built against Siteinfo.
		SearchQuery searchQuery = this.getParametersStartingWithToSearchJson(request, "search_");
		QueryWrapper<Siteinfo> queryWrapper = SearchQueryFormat.queryStringFormat(searchQuery, new Siteinfo());
		queryWrapper.eq("siteid".toLowerCase(), sitid);
		// 处理前端列表点击事件排序字段
		String orderColumn = request.getParameter("iSortCol_0");
		// The list sends the sorted column index in iSortCol_0 and the direction in sSortDir_0;
		// mDataProp_<index> gives that column's property name. For example, iSortCol_0=2,
		// mDataProp_2=createtime and sSortDir_0=desc order the rows by createtime descending.
		String sSortDir_0 = request.getParameter("sSortDir_0");
		if (StringUtils.isNoneBlank(sSortDir_0)) {
			String orderDir = request.getParameter("mDataProp_" + orderColumn);
			// The ORDER BY is only added when the property matches a Siteinfo field and the
			// direction is asc or desc in any case; otherwise the page keeps the default order.
			if (isSiteinfoProperty(orderDir)
					&& ("asc".equalsIgnoreCase(sSortDir_0) || "desc".equalsIgnoreCase(sSortDir_0))) {
				SearchQueryFormat.queryStringFormat(queryWrapper,orderDir,sSortDir_0);
			}
		}
		// paramterPage supplies the page number and size bound from the request.
		IPage<Siteinfo> iPage = siteinfoservice.selectSearchListPageInfo(paramterPage, queryWrapper);
		iPage.getRecords();
		return ResultVoUtil.success(iPage);
	}

	/**
	 * Checks a client-supplied sort name against the declared fields of Siteinfo and each
	 * superclass below Object, ignoring underscores and case. For example, "create_time"
	 * normalizes to "createtime" and matches a field named createTime. Blank names return false.
	 */
	private boolean isSiteinfoProperty(String name) {
		if (StringUtils.isBlank(name)) {
			return false;
		}
		String normalized = name.replace("_", "");
		for (Class<?> c = Siteinfo.class; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().replace("_", "").equalsIgnoreCase(normalized)) {
					return true;
				}
			}
		}
		return false;
	}
	
	@GetMapping(value = "/toSaveSiteinfo")
	public String toSaveSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		// managerinfo, channelid and resourceid are handed through to the add form so it opens
		// preset for the chosen channel.
		String managerinfo = request.getParameter("managerinfo");
		String channelid = request.getParameter("channelid");
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		request.setAttribute("channelid", channelid);
		request.setAttribute("managerinfo", managerinfo);
		return "/backstage/cms/siteinfo/add";
	}
	
	/**
	 * 快速发布页面
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping(value = "/fastSiteinfo")
	public String fastSaveSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/siteinfo/addfast";
	}
	
	@GetMapping(value = "/informove")
	public String informove(HttpServletResponse response, HttpServletRequest request) {
		// infoids is a comma-separated id list that the move form posts back to informovesave
		// along with the target channelid.
		String infoids = request.getParameter("infoids");
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		request.setAttribute("infoids", infoids);
		return "/backstage/cms/siteinfo/informove";
	}

	@RequestMapping(value = "/informovesave")
	@ResponseBody
	public ResultVo informovesave(HttpServletResponse response, HttpServletRequest request) {
		// isok stays 0 when either parameter is blank, so the request fails without calling the
		// service.
		int isok = 0;
		String channelid = request.getParameter("channelid");
		String infoids = request.getParameter("infoids");
		if (StringUtils.isNotBlank(infoids) && StringUtils.isNotBlank(channelid)) {
			// For example, "5,7" becomes ["5","7"]; updateChannelid returns an int, and any value
			// above 0 counts as success.
			String[] ids = infoids.split(",");
			isok = siteinfoservice.updateChannelid(channelid, ids);
		}
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@GetMapping(value = "/toManagerSiteinfo")
	public String toManagerSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		String resourceid=request.getParameter("resourceid");
		request.setAttribute("resourceid", resourceid);
		return "/backstage/cms/siteinfo/managerinfo";
	}

	@GetMapping(value = "/managerlist/{resourceid}/{channelid}")
	public String managerlist(HttpServletResponse response, HttpServletRequest request,
			@PathVariable("channelid") String channelid, @PathVariable("resourceid") String resourceid) {
		return "/backstage/cms/siteinfo/managerlist";
	}

	@RequestMapping(value = "/infotop")
	@ResponseBody
	public ResultVo infotop(HttpServletResponse response, HttpServletRequest request) {
		// The id parameter must be present; it is split on commas and every id is passed to
		// topInfo, whose int result decides success or error.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.topInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@GetMapping(value = "/infotopcacel")
	@ResponseBody
	public ResultVo infotopcacel(HttpServletResponse response, HttpServletRequest request) {
		// Same comma-split contract as infotop, reversed through topCacelInfo.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.topCacelInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@RequestMapping(value = "/infohot")
	@ResponseBody
	public ResultVo infohot(HttpServletResponse response, HttpServletRequest request) {
		// Same comma-split contract; hotInfo's int result above 0 means success.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.hotInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@RequestMapping(value = "/infohotcacel")
	@ResponseBody
	public ResultVo infohotcacel(HttpServletResponse response, HttpServletRequest request) {
		// Same comma-split contract, reversed through hotCacelInfo.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.hotCacelInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@RequestMapping(value = "/inforelease")
	@ResponseBody
	public ResultVo inforelease(HttpServletResponse response, HttpServletRequest request) {
		// Same comma-split contract; releaseInfo's int result decides the response.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.releaseInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	@GetMapping(value = "/inforeleasecacel")
	@ResponseBody
	public ResultVo inforeleasecacel(HttpServletResponse response, HttpServletRequest request) {
		// Same comma-split contract, reversed through releaseCacelInfo.
		String id = request.getParameter("id");
		String[] ids = id.split(",");
		int isok = siteinfoservice.releaseCacelInfo(ids);
		if (isok > 0) {
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}
	
	@GetMapping(value="/infoshowword")
	public String infoshowword(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/siteinfo/addword";
	}

	@RequestMapping(value = "/infoloadword")
	@ResponseBody
	public ResultVo infoloadword(@RequestParam("file") MultipartFile file,
			HttpServletResponse response, HttpServletRequest request) throws IOException {
		boolean isok = false;
		String htmlcontent=null;
		if (!file.isEmpty()) {
			log.info("文件类型" + file.getContentType());
			// Only the first ten bytes are read from a separate stream and given to
			// FileUtil.getOfficeFileTypeByStream; a null result rejects the file before anything
			// is stored. The MultipartFile itself is uploaded afterwards by springUpload.
			InputStream is=file.getInputStream();
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
	        for (int i = 0; i < 10; i++) {
	            int oneByte = is.read();
	            bytestream.write(oneByte);
	        }
	        is.close();
	        byte[] imgdata = bytestream.toByteArray();              
			if(null==FileUtil.getOfficeFileTypeByStream(imgdata)) {
				return ResultVoUtil.error("失败。文件类型不正确");
			}
			// Office uploads go under a path built from today's date in yyyy-MM-dd form.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			String dataStr = sf.format(new Date());
			String filepath = CmsSystemUtil.getCmsSiteOfficeUrl(dataStr);
			ResultVo rs = UploadSpringUtil.springUpload(file, xiaoyaoConfig, filepath, ftperrorService);
			// An upload counts as stored only when springUpload returns a ResultVo whose code is
			// "OK"; its otherMessage carries the stored relative path and its message is passed to
			// FileToHtmlFactory.
			if( null != rs && rs.getCode().equals("OK") ){
				//是否是根目录
				String contextPath = SpringUtils.getApplicationContext().getApplicationName();
				if ( contextPath.equals("/")){
					contextPath = "";
				} else if (contextPath.endsWith("/") ) {
					//除去最后一个/ 
					contextPath = contextPath.substring(0, contextPath.lastIndexOf("/"));
				}
				String projectpath=rs.getOtherMessage().toString();
				// For example, context "/app" and stored path "/upload/a.docx" give
				// "/app/upload/a.docx", which is handed to the converter with the message value.
				projectpath=contextPath+projectpath;
				// The HTML produced from the document is returned as the success payload for the
				// editor to insert.
				htmlcontent=FileToHtmlFactory.selectManagerfactory(rs.getMessage().toString(),projectpath);
				return ResultVoUtil.success(htmlcontent);
			}else{
				return ResultVoUtil.error("失败。文件类型不正确");
			}
		} else {
			return ResultVoUtil.error("失败，文件不能为空.");
		}
	}

	@GetMapping(value = "/uploadVideo")
	public String uploadVideo(HttpServletResponse response, HttpServletRequest request) {
		return "/backstage/cms/siteinfo/uploadVideo";
	}

	@RequestMapping(value = "/saveuploadVideo")
	@ResponseBody
	public  ResultVo saveuploadVideo(@RequestParam("videofile") MultipartFile videofile,
			HttpServletResponse response, HttpServletRequest request) throws IOException {
		int isok = 0;
		User user = userService.getSessionUser(request);
		String videourl = "";
		// The site id decides the video folder, so the session user must have at least one site
		// that getCmsSiteId can resolve.
		Long sitid = CmsSystemUtil.getCmsSiteId(request, sitService.listSit(user));
		if (!videofile.isEmpty()) {
				log.info("videofile.getContentType()=="+videofile.getContentType());
			// The browser-reported content type must be contained in SYSTEM_VIDEO_SUFFIX;
			// otherwise the request fails before upload.
			if (!SystemConstants.SYSTEM_VIDEO_SUFFIX.contains(videofile.getContentType())) {
				return ResultVoUtil.error("失败。文件类型不正确");
			}
			String filepath = CmsSystemUtil.getCmsSiteVideoPath(sitid.toString());
			ResultVo rs = UploadSpringUtil.springUpload(videofile, xiaoyaoConfig, filepath, ftperrorService);
			// isok becomes 1 only on an "OK" upload. An empty file or a failed upload leaves it at
			// 0 and returns the error.
			if( null != rs && rs.getCode().equals("OK") ){
                videourl = rs.getOtherMessage().toString();
				isok = 1;
			}
		}
		log.info("上传视频URL相对路径，videourl="+videourl+"------");
		if (isok > 0) {
			return ResultVoUtil.success(videourl);
		} else {
			return ResultVoUtil.error("失败。");
		}
	}

	@PostMapping(value = "/saveSiteinfo")
	@ResponseBody
	public ResultVo saveSiteinfo(@RequestParam(value = "imagefile",required = false) MultipartFile imagefile,
			@RequestParam(value = "imageindexfile",required = false) MultipartFile imageindexfile,
			@RequestParam(value = "videofile",required = false) MultipartFile videofile,
			HttpServletResponse response, HttpServletRequest request, Siteinfo tab) throws IOException {
		User user = userService.getSessionUser(request);
		// siteid is always set to the user's current site, whatever the bound form sent.
		Long sitid = CmsSystemUtil.getCmsSiteId(request, sitService.listSit(user));
		String[] infoFangwu = request.getParameterValues("infoFangwu");
		tab.setSiteid(sitid);
		// Each of the three optional files is type-checked before its upload. A wrong type returns
		// an error at once and skips the database writes.
		if(null!=videofile&&!videofile.isEmpty()) {
			log.info("videofile.getContentType()=="+videofile.getContentType());
			log.info("videofile.getContentType()-is=="+SystemConstants.SYSTEM_VIDEO_SUFFIX.contains(videofile.getContentType()));
			if (!SystemConstants.SYSTEM_VIDEO_SUFFIX.contains(videofile.getContentType())) {
				return ResultVoUtil.error("失败。文件类型不正确");
			}
			String filepath = CmsSystemUtil.getCmsSiteVideoPath(tab.getSiteid().toString());
			ResultVo rs = UploadSpringUtil.springUpload(videofile, xiaoyaoConfig, filepath, ftperrorService);
			// When the upload is not "OK", the field keeps whatever value form binding put into
			// tab.
			if( null != rs && rs.getCode().equals("OK") ){
				tab.setVideo(rs.getOtherMessage().toString());
			}
		}
		if (null != imageindexfile && !imageindexfile.isEmpty()) {
			log.info("imagefile.getContentType()=="+imageindexfile.getContentType());
			if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imageindexfile.getContentType())) {
				return ResultVoUtil.error("失败。文件类型不正确");
			}
			String filepath = CmsSystemUtil.getCmsSiteImagePath(tab.getSiteid().toString());
			ResultVo rs = UploadSpringUtil.springUpload(imageindexfile, xiaoyaoConfig, filepath, ftperrorService);
			if( null != rs && rs.getCode().equals("OK") ){
				tab.setImageindex(rs.getOtherMessage().toString());
			}
		}
		if (null != imagefile && !imagefile.isEmpty()) {
			log.info("imagefile.getContentType()=="+imagefile.getContentType());
			if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imagefile.getContentType())) {
				return ResultVoUtil.error("失败。文件类型不正确");
			}
			String filepath = CmsSystemUtil.getCmsSiteImagePath(tab.getSiteid().toString());
			ResultVo rs = UploadSpringUtil.springUpload(imagefile, xiaoyaoConfig, filepath, ftperrorService);
			if( null != rs && rs.getCode().equals("OK") ){
				tab.setImage(rs.getOtherMessage().toString());
			}
		}
		// createtime is epoch milliseconds, the creator is the session user, and htmlindexnum is a
		// new SnowFlakeUtil id.
		tab.setCreatetime(System.currentTimeMillis());
		tab.setCreatenuserid(user.getId().toString());
		tab.setHtmlindexnum(SnowFlakeUtil.nextId());
		// The dependent rows below use tab.getId(), so they can only be written after save has
		// assigned the id.
		boolean isok = siteinfoservice.save(tab);
		if (isok) {
			String content = request.getParameter("content");
			Siteinfocontent siteinfocontent = new Siteinfocontent();
			siteinfocontent.setContent(content);
			siteinfocontent.setInfoid(tab.getId());
			siteinfocontentService.save(siteinfocontent);
			// extend_title, extend_content, extend_seno and filepath are parallel arrays read at
			// the same index i. The other three must have at least as many entries as
			// extend_title, and each extend_seno at a written index must parse as an int.
			String[] titleex =request.getParameterValues("extend_title");
			String[] contentex =request.getParameterValues("extend_content");
			String[] senoex =request.getParameterValues("extend_seno");
			String[] filepath =request.getParameterValues("filepath");
			if(null!=titleex&&titleex.length>0) {
				List<Siteinfoextend> siteinfoextendList = new ArrayList<Siteinfoextend>(); 
				for(int i=0;i<titleex.length;i++) {
					Siteinfoextend siteinfoextend=new Siteinfoextend();
					// Rows with a blank title are skipped; every kept row gets infotype 4.
					if(StringUtils.isNotBlank(titleex[i])) {
						siteinfoextend.setTitle(titleex[i]);
						siteinfoextend.setContent(contentex[i]);
						siteinfoextend.setInfotype(4);
						siteinfoextend.setSeno(Integer.parseInt(senoex[i]));
						siteinfoextend.setFilepath(filepath[i]);
						siteinfoextend.setInfoid(tab.getId());
						siteinfoextendList.add(siteinfoextend);
					}
				}
				// saveBatch is called with whatever rows survive, which may be none.
				siteinfoextendService.saveBatch(siteinfoextendList);
			}
			// The infoFangwu values are stored against the new info id only when the parameter was
			// sent.
			if(null!=infoFangwu) {
				infodistionaryService.save(tab.getId(), infoFangwu);
			}
			return ResultVoUtil.success("成功！");
		} else {
			return ResultVoUtil.error("失败");
		}
	}

	@GetMapping(value = "/toEditSiteinfo")
	public String toEditSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		String id = request.getParameter("id");
		// The id must name an existing record, because dto is dereferenced on the next line.
		Siteinfo dto = siteinfoservice.selectById(id);
		// The body text is stored in a separate content row and attached here so the edit form can
		// show it.
		dto.setSiteinfocontent(siteinfocontentService.selectDtoByInfoId(dto.getId()));
		// The extension list and infodistionaryList come from the entity as returned by selectById
		// and are exposed separately for the view.
		List<Siteinfoextend> siteinfoextendlist=dto.getSiteinfoextendList();
		request.setAttribute("siteinfo", dto);
		request.setAttribute("siteinfoextendlist", siteinfoextendlist);
		request.setAttribute("infodistionaryList", dto.getInfodistionaryList());
		return "/backstage/cms/siteinfo/edit";
	}
	@PostMapping(value = "/editSiteinfo")
	@ResponseBody
	public ResultVo editSiteinfo(@RequestParam(value = "imagefile",required = false) MultipartFile imagefile,
			@RequestParam(value = "imageindexfile",required = false) MultipartFile imageindexfile,
			@RequestParam(value = "videofile",required = false) MultipartFile videofile,HttpServletResponse response, HttpServletRequest request,Siteinfo tab) throws IOException {
		boolean isok = false;
		String[] infoFangwu = request.getParameterValues("infoFangwu");
		User user = userService.getSessionUser(request);
		// 修改之前的实体
		Siteinfo oldtab =  siteinfoservice.selectDtoById(tab.getId());
		if (null != oldtab && CmsSystemUtil.haveCmsSite(sitService.listSit(user), oldtab.getSiteid())) {
			if(null!=videofile&&!videofile.isEmpty()) {
				log.info("videofile.getContentType()=="+videofile.getContentType());
				if (!SystemConstants.SYSTEM_VIDEO_SUFFIX.contains(videofile.getContentType())) {
					return ResultVoUtil.error("失败。文件类型不正确");
				}
				// Upload folders use the stored record's siteid, not any value from the form.
				String filepath = CmsSystemUtil.getCmsSiteVideoPath(oldtab.getSiteid().toString());
				ResultVo rs = UploadSpringUtil.springUpload(videofile, xiaoyaoConfig, filepath, ftperrorService);
				if( null != rs && rs.getCode().equals("OK") ){
					tab.setVideo(rs.getOtherMessage().toString());
				}
			}
			if (null != imageindexfile && !imageindexfile.isEmpty()) {
				log.info("imagefile.getContentType()=="+imageindexfile.getContentType());
				if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imageindexfile.getContentType())) {
					return ResultVoUtil.error("失败。文件类型不正确");
				}
				String filepath = CmsSystemUtil.getCmsSiteImagePath(oldtab.getSiteid().toString());
				ResultVo rs = UploadSpringUtil.springUpload(imageindexfile, xiaoyaoConfig, filepath, ftperrorService);
				if( null != rs && rs.getCode().equals("OK") ){
					tab.setImageindex(rs.getOtherMessage().toString());
				}
			}
			if (null != imagefile && !imagefile.isEmpty()) {
				log.info("file.getContentType()=="+imagefile.getContentType());
				if (!SystemConstants.SYSTEM_IMG_SUFFIX.contains(imagefile.getContentType())) {
					return ResultVoUtil.error("失败。文件类型不正确");
				}
				String filepath = CmsSystemUtil.getCmsSiteImagePath(oldtab.getSiteid().toString());
				ResultVo rs = UploadSpringUtil.springUpload(imagefile, xiaoyaoConfig, filepath, ftperrorService);
				if( null != rs && rs.getCode().equals("OK") ){
					tab.setImage(rs.getOtherMessage().toString());
				}
			} 
			// siteid and htmlindexnum are copied from the stored record, so the form cannot change
			// either one.
			tab.setSiteid(oldtab.getSiteid());
			tab.setHtmlindexnum(oldtab.getHtmlindexnum());
			isok = siteinfoservice.updateById(tab);
		}		
		if (isok) {
			// 如果下架，就删除索引
			if (tab.getStat().equals("0")) {
				luceneService.deleteDocuments(tab.getId().toString());
			} 
			// Content is replaced by deleting every row with this INFOID and inserting one new row
			// from the content parameter.
			QueryWrapper searchQuery= new QueryWrapper();
			searchQuery.eq("INFOID", tab.getId());
			siteinfocontentService.remove(searchQuery);
			String content = request.getParameter("content");
			Siteinfocontent siteinfocontent = new Siteinfocontent();
			siteinfocontent.setContent(content);
			siteinfocontent.setInfoid(tab.getId());
			siteinfocontentService.save(siteinfocontent);
			// All extension rows are deleted and rebuilt from the form. Rebuilding follows the
			// same parallel-array and blank-title rules as saveSiteinfo.
			siteinfoextendService.deleteByInfoid(tab.getId());
			String[] titleex =request.getParameterValues("extend_title");
			String[] contentex =request.getParameterValues("extend_content");
			String[] senoex =request.getParameterValues("extend_seno");
			String[] filepath =request.getParameterValues("filepath");
			if(null!=titleex&&titleex.length>0) {
				List<Siteinfoextend> siteinfoextendList = new ArrayList<Siteinfoextend>(); 
				for(int i=0;i<titleex.length;i++) {
					Siteinfoextend siteinfoextend=new Siteinfoextend();
					if(StringUtils.isBlank(titleex[i])) {
						continue;
					}
					siteinfoextend.setTitle(titleex[i]);
					siteinfoextend.setContent(contentex[i]);
					siteinfoextend.setInfotype(4);
					siteinfoextend.setSeno(Integer.parseInt(senoex[i]));
					siteinfoextend.setInfoid(tab.getId());
					siteinfoextend.setFilepath(filepath[i]);
					siteinfoextendList.add(siteinfoextend);
				}
				siteinfoextendService.saveBatch(siteinfoextendList);
			}
			// infoFangwu is only written when the form sends it.
			if(null!=infoFangwu) {
				infodistionaryService.save(tab.getId(), infoFangwu);
			}
			return ResultVoUtil.success("成功！");
		} else {
			return ResultVoUtil.error("失败");
		}
	}

	/**
	 * 删除一个
	 */
	@GetMapping(value = "/deloneSiteinfo")
	@ResponseBody
	public ResultVo deloneSiteinfo(HttpServletResponse response, HttpServletRequest request,@RequestParam("id") String id) {
		// The record must exist and belong to one of the user's sites before deleteByIdMore is
		// called with the single id.
		User user = userService.getSessionUser(request);
		Siteinfo oldtab = siteinfoservice.selectById(id);
		if (null == oldtab || !CmsSystemUtil.haveCmsSite(sitService.listSit(user), oldtab.getSiteid())) {
			return ResultVoUtil.error();
		}
		int isok = siteinfoservice.deleteByIdMore(id);
		if (isok > 0) {
			// 删除索引
			luceneService.deleteDocuments(id);
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}

	/**
	 * 批量删除
	 */
	@GetMapping(value = "/delmoreSiteinfo")
	@ResponseBody
	public ResultVo delMoreSiteinfo(HttpServletResponse response, HttpServletRequest request) {
		String ids = request.getParameter("id");
		// The site list is loaded once and reused for every id in the loop.
		List<Sit> listsit = sitService.listSit(userService.getSessionUser(request));
		// Every id is checked before anything is deleted. One missing or foreign record makes the
		// whole request fail with nothing removed.
		for (String id : StringUtils.defaultString(ids).split(",")) {
			Siteinfo oldtab = siteinfoservice.selectById(id);
			if (null == oldtab || !CmsSystemUtil.haveCmsSite(listsit, oldtab.getSiteid())) {
				return ResultVoUtil.error();
			}
		}
		// deleteByIdMore and deleteByInfoIdMore receive the whole comma-separated string. Content
		// rows are removed only after the info rows report a delete count above 0.
		int isok = siteinfoservice.deleteByIdMore(ids);
		if (isok > 0) {
			siteinfocontentService.deleteByInfoIdMore(ids);
			// Each id's Lucene documents are deleted one at a time.
			for (String id : ids.split(",")) {
				luceneService.deleteDocuments(id);
			}
			return ResultVoUtil.success();
		} else {
			return ResultVoUtil.error();
		}
	}
	
	@GetMapping(value = "/showinfo/{infoid}")
	@ResponseBody
	public ResultVo showInfo(HttpServletResponse response, HttpServletRequest request,@PathVariable("infoid") Long infoid) {
		// selectDtoById returns null for an unknown id, which becomes an error response; otherwise
		// the full entity is the payload.
		Siteinfo siteinfo=siteinfoservice.selectDtoById(infoid);
		if(null!=siteinfo) {
			return ResultVoUtil.success(siteinfo);
		}
		return ResultVoUtil.error();
	}
}
