/*
 * Generates static HTML for a CMS site by filling FreeMarker templates with site, channel and
 * article objects and writing the results under the configured front path. A whole-site run
 * collects the site's channel ids and passes them to channelHtml. That method renders each
 * channel's paged listing through htmlPage, then every released article of the channel through
 * infoHtmlByChannelid and infoHtml. The site index is rendered last. The FTP uploader is built
 * once in afterPropertiesSet and is used only when the index of site "0" is generated, and every
 * page render is followed by createSiteJson for its site.
 */
package cn.priroto.xiaoyao.cms.service.impl;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.service.HtmlService;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.cms.util.CmsFtpUpload;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FileSystem;
import cn.priroto.xiaoyao.cms.util.FreeMarkerUtil;
import cn.priroto.xiaoyao.cms.util.HtmlUtil;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.util.SpringUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HtmlServiceImpl implements HtmlService, InitializingBean {
	private Logger log = LoggerFactory.getLogger(HtmlServiceImpl.class);

	@Autowired
	private SitService sitService;

	@Autowired
	private SitchannelService sitchannelService;

	@Autowired
	private FreeMarkerUtil freeMarkerUtil;

	@Autowired
	private SiteinfoService siteinfoService;

	@Autowired
	private XiaoyaoConfig xiaoyaoConfig;

	@Autowired
	private FtperrorService ftperrorService;

	@Autowired
	private SiteinfocontentService siteinfocontentService;

	/**
	 * Stays null unless the FTP server was enabled when afterPropertiesSet ran, which is why
	 * sitIndexHtml checks it before uploading.
	 */
	private CmsFtpUpload ftp = null;

	/**
	 * Returns the result of channelHtml; when the site has no channels it returns false and the
	 * site index is not regenerated either.
	 */
	@Override
	public boolean sitHtml(String sitid, ServletContext context) {
		List<Sitchannel> listchannel = sitchannelService.selectChannelBySitid(sitid);
		boolean isok = false;
		String[] channelids = null;
		if (null != listchannel && listchannel.size() > 0) {
			channelids = new String[listchannel.size()];
			int csize = listchannel.size();
			for (int i = 0; i < csize; i++) {
				channelids[i] = listchannel.get(i).getId().toString();
			}
			log.info("整站静态化开始－－－sitid={},频道数量={},channelids={},context={}", sitid, csize, channelids, context);
			// Channel listings and articles are generated before the index, and the index's own
			// return value is ignored, so the result reflects only the channel pass.
			isok = channelHtml(sitid, channelids, context);
			log.info("整站静态化结束－－－－－－－" + sitid + ",频道数量：" + csize);
			sitIndexHtml(sitid, context);
		}

		return isok;
	}

	/**
	 * Links each released article to its neighbours in the order the query returns them. Example
	 * with ids [a, b, c]: a gets (null, b), b gets (a, c), c gets (b, null). A single article gets
	 * (null, null). Returns true for any non-empty list even when single pages fail.
	 */
	@Override
	public boolean infoHtmlByChannelid(String channelid, ServletContext context) {
		List<Siteinfo> list = siteinfoService.selectInfoReleaseByChannelid(channelid);
		boolean isok = false;
		if (null != list && list.size() > 0) {
			int infocont = list.size();
			for (int i = 0; i < infocont; i++) {
				Siteinfo info = list.get(i);
				boolean infook = false;
				if (infocont == 1) {
					infook = infoHtml(info.getId().toString(), context, null, null);
				} else if (i > 0 && i < infocont - 1) {
					infook = infoHtml(info.getId().toString(), context, list.get(i - 1).getId().toString(),
							list.get(i + 1).getId().toString());
				} else if (i == infocont - 1) {
					infook = infoHtml(info.getId().toString(), context, list.get(i - 1).getId().toString(), null);

				} else {
					infook = infoHtml(info.getId().toString(), context, null, list.get(i + 1).getId().toString());

				}
				log.info("批量静态化，主键：" + info.getId() + "，信息标题：" + info.getTitle() + "，是否成功：" + infook);
			}
			isok = true;
		}
		return isok;
	}

	/**
	 * 信息静态化
	 */
	@Override
	public boolean infoHtml(String infoid, ServletContext context, String upInfoId, String nextInfoId) {
		boolean isok = false;
		// Returns false only when the article id is not found; otherwise it returns true once the
		// page and site JSON are written.
		Siteinfo info = siteinfoService.selectById(infoid);
		if (null != info) {
			String contextpath = context.getContextPath();
			if (!contextpath.endsWith("/")) {
				contextpath = contextpath + "/";
			}
			QueryWrapper queryWrapper = new QueryWrapper();
			queryWrapper.eq("INFOID", info.getId());
			List<Siteinfocontent> list = siteinfocontentService.selectSearchList(queryWrapper);
			// Only the first content row found for the article is attached.
			if (null != list && !list.isEmpty()) {
				info.setSiteinfocontent(list.get(0));
			}
			info.formatHtml();
			Sitchannel channel = sitchannelService.selectDtoById(info.getChannelid());
			Sit sit = sitService.selectDtoById(info.getSiteid());
			info.setSit(sit);
			channel.setSit(sit);
			// The default is <indextemplet>/info.html, and a non-blank channel info template
			// overrides it. A slash is inserted only when that template lacks a leading one, so
			// "news.html" and "/news.html" both give "t1/news.html" for indextemplet "t1".
			String templet = info.getSit().getIndextemplet() + "/info.html";
			if (StringUtils.isNotBlank(channel.getInfotemplet())) {
				if (channel.getInfotemplet().startsWith("/")) {
					templet = info.getSit().getIndextemplet() + channel.getInfotemplet();
				} else {
					templet = info.getSit().getIndextemplet() + "/" + channel.getInfotemplet();
				}

			}
			Map<String, Object> data = new HashMap<String, Object>();

			sit.setPageurl(CmsSystemUtil.getCmsSiteUrlPath(context, sit) + "index.html");
			data.put("site", sit);
			channel.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(context, channel.getSit()));
			channel.setChannelUrlPath(channel.getChannelpathparent());
			// Neighbour ids are parsed with Long.decode, so a non-numeric id throws
			// NumberFormatException. A found neighbour takes the current channel's site and
			// channel paths so its link points into the same directory.
			if (StringUtils.isNotBlank(upInfoId)) {
				Siteinfo upinfo = siteinfoService.selectDtoById(Long.decode(upInfoId));
				if (null != upinfo) {
					upinfo.setSitepath(channel.getSitepath());
					upinfo.setChannelpath(channel.getChannelUrlPath());
					info.setUpInfo(upinfo);
				}
			}
			if (StringUtils.isNotBlank(nextInfoId)) {
				Siteinfo nextinfo = siteinfoService.selectDtoById(Long.decode(nextInfoId));
				if (null != nextinfo) {
					nextinfo.setSitepath(channel.getSitepath());
					nextinfo.setChannelpath(channel.getChannelUrlPath());
					info.setNextInfo(nextinfo);
				}
			}
			data.put("currChannel", channel);
			data.put("currInfo", info);

			// The templates get two prefixes: contextPath is the Spring application name with a
			// trailing slash, and contextPathNo is the servlet context path unchanged.
			String contextPath = SpringUtils.getApplicationContext().getApplicationName();
			if (!contextPath.endsWith("/")) {
				contextPath = contextPath + "/";
			}
			data.put("contextPath", contextPath);
			data.put("contextPathNo", context.getContextPath());

			String sitpath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), info.getSit());
			// The file is named after the article's index number, so 42 gives "42.html" inside the
			// channel directory.
			String infohtml = info.getHtmlindexnum() + ".html";
			String channelpath = channel.getChannelpathparent();
			String rootPath = CmsSystemUtil.getCmsSiteChannelPagePath(sitpath, channelpath, infohtml, context);
			templet = CmsSystemUtil.getCmsSiteTempletUrl(templet, sit);

			freeMarkerUtil.createHTML(data, templet, rootPath);
			sitService.createSiteJson(sit, context);
			isok = true;
		}
		return isok;
	}

	/**
	 * 频道静态化
	 */
	@Override
	public boolean channelHtml(String sitid, String[] channels, ServletContext context) {
		boolean isok = false;
		String contextpath = context.getContextPath();
		if (!contextpath.endsWith("/")) {
			contextpath = contextpath + "/";
		}
		// Returns false when sitid is blank, the site is missing, or every listed channel has a
		// non-blank url; channels must not be null here.
		if (StringUtils.isNotBlank(sitid)) {
			Sit sit = sitService.selectDtoById(Long.decode(sitid));
			if (null != sit) {

				for (String cid : channels) {
					Sitchannel channel = sitchannelService.selectDtoById(Long.decode(cid));
					// The channel's own site is loaded from its sitid for URL paths, while
					// templates and output paths use the site passed in.
					channel.setSit(sitService.selectDtoById(channel.getSitid()));
					// Channels with a non-blank url are skipped entirely: no listing pages and no
					// article pages.
					if (!StringUtils.isNotBlank(channel.getUrl())) {
						String templetPath = sit.getIndextemplet() + "/channel.html";
						// Unlike infoHtml, the separator here depends on whether indextemplet ends
						// with "/": "t1/" plus "list.html" and "t1" plus "list.html" both give
						// "t1/list.html".
						if (StringUtils.isNotBlank(channel.getTemplet()) && null != sit.getIndextemplet()) {
							if (sit.getIndextemplet().endsWith("/")) {
								templetPath = sit.getIndextemplet() + channel.getTemplet();
							} else {
								templetPath = sit.getIndextemplet() + "/" + channel.getTemplet();
							}

						}
						templetPath = CmsSystemUtil.getCmsSiteTempletUrl(templetPath, sit);
						channel.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(context, channel.getSit()));
						channel.setChannelUrlPath(channel.getChannelpathparent());
						// Paging always starts at page 1; htmlPage itself continues to later
						// pages.
						htmlPage(sit, channel, context, templetPath, 1);
						infoHtmlByChannelid(channel.getId().toString(), context);
						isok = true;
					}
				}
			}
		}

		return isok;
	}

	/**
	 * 静态化频道页，会出现分页信息
	 */
	private void htmlPage(Sit site, Sitchannel channel, ServletContext context, String templetPath, int page) {
		Map<String, Object> data = new HashMap<String, Object>();
		site.setPageurl(CmsSystemUtil.getCmsSiteUrlPath(context, site) + "index.html");
		data.put("site", site);
		data.put("currChannel", channel);
		data.put("page", page);
		// The page size handed to the template is fixed at 10.
		data.put("pagenum", 10);

		String contextPath = SpringUtils.getApplicationContext().getApplicationName();
		if (!contextPath.endsWith("/")) {
			contextPath = contextPath + "/";
		}
		data.put("contextPath", contextPath);
		data.put("contextPathNo", context.getContextPath());

		String channelpath = channel.getChannelpathparent();
		String sitpath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), site);
		// Page 1 writes index.html, page 2 index_1.html, page 3 index_2.html.
		String channelhtml = "index" + (page > 1 ? "_" + (page - 1) : "") + ".html";
		String rootPath = CmsSystemUtil.getCmsSiteChannelPagePath(sitpath, channelpath, channelhtml, context);
		freeMarkerUtil.createHTML(data, templetPath, rootPath);
		sitService.createSiteJson(site, context);
		// The written file is read back, and recursion goes on for as long as each new page
		// contains the HAS_NEXT_PAGE marker. The template must stop emitting it on the last page,
		// and every extra page adds one stack frame.
		String content = FileSystem.readFile(rootPath);
		// 生成的页面带有下一页标记时，继续静态化下一页
		if (content.indexOf(CmsSystemUtil.HAS_NEXT_PAGE) > -1) {
			htmlPage(site, channel, context, templetPath, page + 1);
		}
	}

	/**
	 * 静态化首页
	 * 
	 * @param sitid
	 * @param context
	 */
	@Override
	public boolean sitIndexHtml(String sitid, ServletContext context) {
		boolean isok = false;
		String contextpath = context.getContextPath();
		if (!contextpath.endsWith("/")) {
			contextpath = contextpath + "/";
		}
		if (StringUtils.isNotBlank(sitid)) {
			Sit sit = sitService.selectDtoById(Long.decode(sitid));
			if (null != sit) {
				Map<String, Object> data = new HashMap<String, Object>();

				// The index template is always <indextemplet>/index.html, with no per-site
				// override.
				String templetpath = sit.getIndextemplet() + "/index.html";

				String htmlpath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), sit) + "index.html";

				sit.setPageurl(CmsSystemUtil.getCmsSiteUrlPath(context, sit) + "index.html");
				data.put("site", sit);
				String contextPath = SpringUtils.getApplicationContext().getApplicationName();
				if (!contextPath.endsWith("/")) {
					contextPath = contextPath + "/";
				}
				data.put("contextPath", contextPath);
				templetpath = CmsSystemUtil.getCmsSiteTempletUrl(templetpath, sit);
				freeMarkerUtil.createHTML(data, templetpath, htmlpath);
				sitService.createSiteJson(sit, context);
				// 拷贝resources资源目录
				String templetResourcePath = CmsSystemUtil.getCmsSiteTempletPath(sit, xiaoyaoConfig.getWeb().getUploadPath()) + "resources";
				String htmlResourcePath = CmsSystemUtil.getCmsSitePath(xiaoyaoConfig.getWeb().getFrontPath(), sit)
						+ "resources";
				// Resources are copied after the index is rendered, from the template directory
				// under the upload path to the site's front directory.
				FileSystem.copyFolderIsHave(templetResourcePath, htmlResourcePath);

				// Only the site whose id is "0" gets its index copied to the front root and the
				// web path, each copy overwriting any existing file.
				if (sit.getId().toString().equals("0")) {
					// 复制门户首页到发站模板html目录
					String webpath = xiaoyaoConfig.getWeb().getWebPath();
					if (!webpath.endsWith(File.separator)) {
						webpath = webpath + File.separator;
					}
					webpath = webpath + "index.html";

					/* 复制门户首页到发站根目录 */
					String rootpath = xiaoyaoConfig.getWeb().getFrontPath();
					if (!rootpath.endsWith(File.separator)) {
						rootpath = rootpath + File.separator;
					}
					rootpath = rootpath + "index.html";

					FileSystem.copyFile(htmlpath, rootpath, true);
					FileSystem.copyFile(htmlpath, webpath, true);

					// 开启手机站时，拷贝一份手机站首页
					if (xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getMobile()) {
						// The mobile copies use the "_m" forms of the same three paths.
						String mobile_htmlpath = HtmlUtil.formatPath(htmlpath, "_m");
						String mobile_rootpath = HtmlUtil.formatPath(rootpath, "_m");
						String mobile_webpath = HtmlUtil.formatPath(webpath, "_m");

						FileSystem.copyFile(mobile_htmlpath, mobile_rootpath, true);
						FileSystem.copyFile(mobile_htmlpath, mobile_webpath, true);
					}

					// Uploading needs both the open flag now and an uploader built at startup.
					if (xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getIsOpen() && null != ftp) {
						ftp.uploadFile("", "index.html", htmlpath);
					}
				}

				// Returns false only for a blank sitid or a site that is not found.
				isok = true;
				log.info("首页静态化:－" + sit.getSname() + "－成功");
			}
		}
		return isok;
	}

	/**
	 * Runs once after injection, so the FTP settings are read only at startup; if the server was
	 * not open then, ftp stays null for the bean's lifetime.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		if (xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getIsOpen()) {
			ftp = new CmsFtpUpload(xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostName(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostPort(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtoHostUserName(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostPassword(), ftperrorService,
					xiaoyaoConfig.getWeb().getLocalHostIp(), xiaoyaoConfig.getWeb().getLocalHostPort());
		}
	}
}
