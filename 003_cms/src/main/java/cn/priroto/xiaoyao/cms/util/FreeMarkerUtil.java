/*
 * Renders FreeMarker templates into static HTML files and, when FTP publishing is enabled, uploads
 * each file it writes. createHTML renders an optional mobile variant first and then the PC page,
 * both through createHTMLInfo. createHTMLInfo lazily builds a private Configuration, cloned from
 * the Spring FreeMarker configuration, that loads templates from the upload/templet folder under
 * the configured upload path. Before rendering, the twelve site directives are added to the
 * caller's data map under the names templates use. Spring calls afterPropertiesSet after injection
 * to create the FTP client, so uploads happen only when FTP is enabled and that client exists;
 * failures are logged, not thrown.
 */
package cn.priroto.xiaoyao.cms.util;

import cn.priroto.xiaoyao.abase.service.FtperrorService;
import cn.priroto.xiaoyao.cms.freemark.directive.ChannelDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.ChannelListDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.ChannelPathDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.HtmlDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.InfoDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.InfoListDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.InfoPageDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.InfoPageNoChildDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.LinkCateDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.LinkDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.SitDirective;
import cn.priroto.xiaoyao.cms.freemark.directive.SitListDirective;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;

import freemarker.cache.FileTemplateLoader;
import freemarker.core.ParseException;
import freemarker.template.Configuration;
import freemarker.template.MalformedTemplateNameException;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateNotFoundException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

/**
 * 
 * <b>class description</b>：FreeMarker工具类 <br>
 */
@Component
public class FreeMarkerUtil implements InitializingBean {
	
	// 私有属性
	private Logger log = LoggerFactory.getLogger(FreeMarkerUtil.class);
	@Autowired
	private FreeMarkerConfigurer freeMarkerConfigurer;
	/**
	 * Null until initfreemarkerCfg succeeds; volatile so that the unsynchronized null check in
	 * createHTMLInfo sees a fully built configuration set by another thread.
	 */
	private volatile Configuration freemarkerCfg;
	@Autowired
	private XiaoyaoConfig xiaoyaoConfig;

	@Autowired
	protected ChannelDirective channelDirective;

	@Autowired
	protected ChannelListDirective channelListDirective;

	@Autowired
	protected ChannelPathDirective channelPathDirective;

	@Autowired
	protected InfoDirective infoDirective;

	@Autowired
	protected InfoListDirective infoListDirective;

	@Autowired
	protected InfoPageDirective infoPageDirective;

	@Autowired
	protected InfoPageNoChildDirective infoPageNoChildDirective;

	@Autowired
	protected LinkDirective	linkDirective;

	@Autowired
	protected LinkCateDirective linkCateDirective;

	@Autowired
	protected HtmlDirective	htmlDirective;

	@Autowired
	protected SitDirective	sitDirective;

	@Autowired
	protected SitListDirective	sitListDirective;

	@Autowired
	private FtperrorService ftperrorService;

	/**
	 * Created in afterPropertiesSet only when the FTP server is enabled, and null otherwise.
	 */
	private CmsFtpUpload ftp = null;

	public void createHTML(Map<String, Object> data,  String templatePath, String htmlPath) {
		// Templates are read and HTML files are written as UTF-8.
		createHTML(data,"UTF-8",  templatePath,"UTF-8",  htmlPath);
	}

	public void createHTML(Map<String, Object> data, String templetEncode, String templatePath ,String htmlEncode, String htmlPath) {
		//移动端页面生成
		if(xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getMobile()){
			// Both the mobile template path and the mobile output path are derived with the "_m"
			// argument. The mobile page is written before the PC page, and both renderings share
			// the same data map.
			String mobile_htmlPath = HtmlUtil.formatPath(htmlPath,"_m");
			String mobile_templatePath = HtmlUtil.formatPath(templatePath,"_m");

			//生成移动端html
			this.createHTMLInfo(data,templetEncode,mobile_templatePath,
					htmlEncode, mobile_htmlPath);
		}
		//pc端页面生成
		this.createHTMLInfo(data,templetEncode,templatePath,htmlEncode,htmlPath);
	}

	public void createHTMLInfo(Map<String, Object> data, String templetEncode, String templatePath ,String htmlEncode, String htmlPath) {
		// initfreemarkerCfg checks the field again under its lock, so concurrent first calls build
		// the configuration only once. If loader creation failed, the field stays null;
		// getTemplate then fails, the failure is logged below, and nothing is written.
		if(null==freemarkerCfg){
			this.initfreemarkerCfg();
		}
		Template template = null;
		try {
			template = freemarkerCfg.getTemplate(templatePath,templetEncode);
		} catch (TemplateNotFoundException e) {
			log.error("createHTML，出错:{}", e);
		} catch (MalformedTemplateNameException e) {
			log.error("createHTML，出错:{}", e);
		} catch (ParseException e) {
			log.error("createHTML，出错:{}", e);
		} catch (IOException e) {
			log.error("createHTML，出错:{}", e);
		}catch (Exception e) {
			log.error("createHTML，出错:{}", e);
		}

		// A missing or unparsable template ends the call here, so no file is written and nothing
		// is uploaded.
		if (null == template) {
			return;
		}
		File htmlFile = new File(htmlPath);
		// 判断目录是否存在
		if (!htmlFile.getParentFile().exists()) {
			htmlFile.getParentFile().mkdirs();
		}
		Writer writer = null;
		try {
			// The directives are put into the caller's map, so they remain there after the call
			// and replace any entries with the same keys, such as "info" or "html".
			data.putAll(this.freemarkerLayoutDirectives());
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(htmlFile), htmlEncode));
			template.process(data, writer);
			writer.flush();
			writer.close();
		} catch (UnsupportedEncodingException e) {
			log.error("createHTML，write出错:{}", e);
		} catch (FileNotFoundException e) {
			log.error("createHTML，write出错:{}", e);
		} catch (TemplateException e) {
			log.error("createHTML，write出错:{}", e);
		} catch (IOException e) {
			log.error("createHTML，write出错:{}", e);
		} catch (Exception e) {
			log.error("createHTML，write出错:{}", e);
		} finally {
			// Closes the writer when processing threw before the close above; closing a writer
			// that is already closed has no effect.
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
					log.error("createHTML，write出错:{}", e);
				}
			}
		}

		if (xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getIsOpen() && null!=ftp) {
			String rootpath = xiaoyaoConfig.getWeb().getFrontPath();
			// The upload target is htmlPath with the front path removed, split at the last
			// separator. With front path "/var/www" and htmlPath
			// "/var/www/site/main/news/index.html", the directory is "/site/main/news" and the
			// file name is "index.html".
			String xiangduiPath = htmlPath.replace(rootpath, "");
			String xiangduiLujing = xiangduiPath.substring(0, xiangduiPath.lastIndexOf(File.separator));
			String filename = htmlPath.substring(htmlPath.lastIndexOf(File.separator) + 1, htmlPath.length());
			ftp.uploadFile(xiangduiLujing, filename, htmlPath);
		}
	}

	private synchronized void initfreemarkerCfg() {
		if (null != freemarkerCfg) {
			return;
		}
		// Works on a clone, so replacing the template loader below leaves the Spring-managed
		// configuration unchanged.
		Configuration cfg = (Configuration) freeMarkerConfigurer.getConfiguration().clone();
		String templetPath = "";
		// Accepts the upload path with or without a trailing slash: "/data" and "/data/" both give
		// "/data/upload/templet/".
		if (xiaoyaoConfig.getWeb().getUploadPath().endsWith("/")) {
			templetPath = xiaoyaoConfig.getWeb().getUploadPath() + "upload/templet/";
		} else {
			templetPath = xiaoyaoConfig.getWeb().getUploadPath() + "/upload/templet/";
		}
		FileTemplateLoader loader = null;
		try {
			// The FileTemplateLoader constructor throws IOException when the directory is not
			// usable. In that case no configuration is kept and the next call tries again.
			loader = new FileTemplateLoader(new File(templetPath));
		} catch (IOException e) {
			log.error("initfreemarkerCfg，write出错:{}", e);
			return;
		}
		cfg.setTemplateLoader(loader);
		this.freemarkerCfg = cfg;
	}

	public Map<String, TemplateModel> freemarkerLayoutDirectives() {
		// Builds a new map on each call. The keys are the directive names used in templates, and
		// some differ from the class names: "linkClass" maps to the LinkCateDirective bean and
		// "siteshow" to the SitDirective bean.
		Map<String, TemplateModel> freemarkerLayoutDirectives = new HashMap<String, TemplateModel>();
		freemarkerLayoutDirectives.put("channel", this.channelDirective);
		freemarkerLayoutDirectives.put("channelList", this.channelListDirective);
		freemarkerLayoutDirectives.put("channelPath", this.channelPathDirective);
		freemarkerLayoutDirectives.put("info", this.infoDirective);
		freemarkerLayoutDirectives.put("infoList", this.infoListDirective);
		freemarkerLayoutDirectives.put("infoPage", this.infoPageDirective);
		freemarkerLayoutDirectives.put("infoNoChildPage", this.infoPageNoChildDirective);
		freemarkerLayoutDirectives.put("link", this.linkDirective);
		freemarkerLayoutDirectives.put("linkClass", this.linkCateDirective);
		freemarkerLayoutDirectives.put("html", this.htmlDirective);
		freemarkerLayoutDirectives.put("siteshow", this.sitDirective);
		freemarkerLayoutDirectives.put("siteList", this.sitListDirective);
		return freemarkerLayoutDirectives;
	}

	public void afterPropertiesSet() throws Exception {
		// Runs once after Spring has injected the fields, so xiaoyaoConfig and ftperrorService are
		// available here; the local host IP and port are passed to the client along with the FTP
		// account settings.
		if (xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getIsOpen()) {
			ftp = new CmsFtpUpload(xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostName(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostPort(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtoHostUserName(),
					xiaoyaoConfig.getUploadConfig().getCmsFtpServer().getFtpHostPassword(), ftperrorService,
					xiaoyaoConfig.getWeb().getLocalHostIp(), xiaoyaoConfig.getWeb().getLocalHostPort());
		}
	}
}
