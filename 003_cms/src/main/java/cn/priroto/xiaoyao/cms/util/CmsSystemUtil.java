/*
 * Builds the filesystem paths and URLs for a CMS site's uploads, templates and published static
 * pages from a Sit's template folder, index template and source path, and checks whether ids
 * belong to a given list of sites. Filesystem methods join parts with File.separator and URL
 * methods with "/". The methods given a root first add a missing trailing separator, so a root
 * with or without one gives the same result. The class holds no state beyond its constants and
 * logger, so its methods can be called in any order.
 */
package cn.priroto.xiaoyao.cms.util;

import cn.priroto.xiaoyao.cms.dataobject.Sit;

import freemarker.core.Environment;
import freemarker.template.TemplateModelException;

import java.io.File;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmsSystemUtil {

	/**
	 * Used only by getCmsSiteTempletPath(Sit, ServletContext) to log a failure while normalizing
	 * the root path.
	 */
	private static Logger log = LoggerFactory.getLogger(CmsSystemUtil.class);

    public static final String CMS_SIT_CHANNEL_ISNAVIGATION = "1";

    //网站定时发布任务-名称
    public static final String CMS_SIT_TIME_JOB="CMS_SIT_TIME_JOB";
    //项目定时任务名称
    public static final String PROJECT_TIME_JOB="PROJECT_TIME_JOB";

    //网站父级id默认值
    public static final String CMS_SITROOTID="0";

    //显示栏目子信息数量(0为不显示子信息)
    public static final Integer CMS_CHANNEL_SHOW_CHILD=0;

    /**
     * 信息置顶
     */
    public static final String CMS_SIT_INFO_TOP="0";
    /**
     * For pinning, "0" means pinned and "1" means not pinned, the reverse of the hot and recommend
     * flags below where "1" marks the flag as set.
     */
    public static final String CMS_SIT_INFO_TOP_CANCEL="1";
    /**
     * 信息是否为热点
     */
    public static final String CMS_SIT_INFO_HOT_CANCEL="0";
    public static final String CMS_SIT_INFO_HOT="1";

    /**
     * 信息是否为推荐
     */
    public static final String CMS_SIT_INFO_STAT_CANCEL="0";
    public static final String CMS_SIT_INFO_STAT="1";

    /**
     * combox只能选择一个连接
     * 二种风格都包含所有参数，只是显示出来方式不同
     */
    public static final int CMS_SITE_LINK_COMBOX=1;
    public static final int CMS_SITE_LINK_IMG=2;
    public static final int CMS_SITE_LINK_WORDS=3;

    //（jsp和ftl页面）分页数量
    public static final int CMS_SITE_PAGE_NUM =10;
    /**
     * 信息文章图片扩展数量（移动端图片）
     */
    public static final int CMS_SITE_INFO_EXTEND_TYPE =4;


    /**
     * 网站模板一
     */
    public static final String CMS_SITE_ONE="one";
    /**
     * 网站模板二
     */
    public static final String CMS_SITE_TWO="two";
    /**
     * 网站模板三
     */
    public static final String CMS_SITE_THREE="three";

    /**
     * 信息ftl页面-是否允许下一页
     */
    public static final String  HAS_NEXT_PAGE="<!--jdoe_channel_info_list_hasNextPage-->";

	/**
	 * Joins with "/" rather than File.separator and adds no trailing separator; e.g. templet
	 * folder "blue" and "index.ftl" give "blue/index.ftl".
	 */
	public static String getCmsSiteTempletUrl(String templetPathUrl, Sit sit) {
		String path = sit.getTempletfilename() + "/" + templetPathUrl;
		return path;
	}

    /**
     * The upload paths for a site share the prefix separator, upload, sit, file and the site id,
     * and differ only in the last folder; on a system using "/", sitid "7" gives
     * "/upload/sit/file/7/logo/". Each ends with a separator so a file name can be appended
     * directly.
     */
    public static String getCmsSiteImageLogoPath(String sitid) {
        String path = File.separator + "upload" + File.separator + "sit" + File.separator + "file" +File.separator + sitid
                + File.separator + "logo" + File.separator ;
        return path;
    }

	public static String getCmsSiteImagePath(String sitid) {
		String path = File.separator + "upload" + File.separator + "sit" + File.separator + "file" +File.separator + sitid
                + File.separator + "image" + File.separator ;
		return path;
	}

	public static String getCmsSiteVideoPath(String sitid) {
		String path = File.separator + "upload" + File.separator + "sit" + File.separator + "file" + File.separator + sitid
				+ File.separator + "video" + File.separator;
		return path;
	}

	/**
	 * Link images sit one level deeper, by link category: sitid "7" and category "3" give
	 * "/upload/sit/file/7/link/3/".
	 */
	public static String getCmsSiteLinlImagePath(String sitid, String linkCateId) {
		String path = File.separator + "upload" + File.separator + "sit" + File.separator + "file" + File.separator + sitid
                + File.separator + "link" + File.separator + linkCateId + File.separator;
		return path;
	}

	/**
	 * Office files are kept outside the per-site tree, under upload/office/<datafilename>/.
	 */
	public static String getCmsSiteOfficeUrl(String datafilename) {
		String path = File.separator + "upload" + File.separator + "office"
                        + File.separator + datafilename + File.separator ;
		return path;
	}

	/**
	 * Whether sitid is the id of one of the sites in listsit, e.g. of the sites a user manages.
	 */
	public static boolean haveCmsSite(List<Sit> listsit, Long sitid) {
		// True when any site's id equals sitid. An empty list gives false, and so does a null
		// sitid, because Long.equals(null) is false.
		return listsit.stream().anyMatch(sit -> sit.getId().equals(sitid));
	}

	/**
	 * Whether every id of the comma list (blank ones skipped) names a record whose site, as siteOf finds it (null
	 * when there is no such record), is one of the sites in listsit.
	 */
	public static boolean haveCmsSites(List<Sit> listsit, String ids, Function<Long, Long> siteOf) {
		// Splitting "3, ,5" yields "3", " " and "5": the blank entry is skipped and the others are
		// trimmed before decoding, so an empty ids string returns true. Long.decode also accepts
		// forms such as "0x1F", and a non-numeric entry throws NumberFormatException out of this
		// method. The loop stops at the first id whose site is not in listsit, so siteOf is not
		// called for the ids after it.
		for (String one : ids.split(",")) {
			if (StringUtils.isNotBlank(one) && !haveCmsSite(listsit, siteOf.apply(Long.decode(one.trim())))) {
				return false;
			}
		}
		return true;
	}

	public static Long getCmsSiteId(String cmsSitOtherid, List<Sit> listsit) {
		// Returns the id of the first site whose otherid equals cmsSitOtherid, or null when none
		// does; a null cmsSitOtherid matches nothing because String.equals(null) is false.
		Long cmsSitid = null;
		for (Sit sit : listsit) {
			if (sit.getOtherid().equals(cmsSitOtherid)) {
				cmsSitid = sit.getId();
				break;
			}
		}
		return cmsSitid;
	}

	public static Long getCmsSiteId(HttpServletRequest request, List<Sit> listsit) {
		Long cmsSitid = null;
		// Same lookup as the String overload, with the key read from the cmsSitOtherid request
		// parameter; a missing parameter is null and so gives a null result.
		String otherid = request.getParameter("cmsSitOtherid");
		for (Sit sit : listsit) {
			if (sit.getOtherid().equals(otherid)) {
				cmsSitid = sit.getId();
				break;
			}
		}
		return cmsSitid;
	}

    /**
     * 获得站点模板的路径
     * @param syspath   项目对应路径 request.getServletContext().getRealPath("/")
     * @param sit    站点
     */
    public static  String getCmsTempletPath(String syspath, Sit sit){
        // On a "/" system, syspath "/srv/app" and templet folder "blue" give
        // "/srv/app/upload/templet/blue/"; getCmsSiteTempletPath adds the index templet folder
        // below this.
        String path =syspath ;
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        path = path + "upload" + File.separator
                + "templet" + File.separator
                + sit.getTempletfilename() + File.separator;
        return path;
    }

    /**
     * 获得站点模板的路径
     * @param sit 站点
     * @param syspath 项目对应路径
     */
    public static  String getCmsSiteTempletPath(Sit sit,String syspath){
        // Goes one level deeper than getCmsTempletPath: with index templet "one", the example
        // there becomes "/srv/app/upload/templet/blue/one/".
        String path =syspath ;
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        path = path + "upload" + File.separator
                + "templet" + File.separator
                + sit.getTempletfilename() + File.separator
                + sit.getIndextemplet() + File.separator;
        return path;
    }
    /**
     * 获得站点模板的路径
     * @param sit 站点
     * @param context  servletContext
     */
    public static  String getCmsSiteTempletPath(Sit sit, ServletContext context) {
        // getRealPath can return null, e.g. when the application runs from an unexpanded archive.
        // In that case no filesystem path can be built and an exception is thrown.
        String rootpath =context.getRealPath("/");
        if (null == rootpath) {
            throw new IllegalStateException("servlet context has no real path for \"/\"");
        }
        try {
            if(null!=rootpath&&!rootpath.endsWith(File.separator)){
                rootpath=rootpath+File.separator;
            }
        }catch (Exception e){
            log.error("getCmsSiteTempletPath={}",e);
            log.error("rootpath={}",rootpath);
        }
        // Same layout as getCmsSiteTempletPath(Sit, String), with the web application root taking
        // the place of syspath.
        rootpath =rootpath+"upload"+File.separator+"templet"+File.separator+sit.getTempletfilename()+File.separator
                +sit.getIndextemplet()+File.separator;
        return rootpath;
    }

	/**
	 * 获得站点发布路径
	 * 
	 * @param request
	 * @param sit 站点
	 */
	public static String getCmsSitePath(HttpServletRequest request, Sit sit) {
		// Published pages live under <web root>/site/<sourcepath>/; e.g. root "/srv/app" and
		// sourcepath "main" give "/srv/app/site/main/".
		String rootpath = request.getServletContext().getRealPath("/");
		if (!rootpath.endsWith(File.separator)) {
			rootpath+=File.separator;
		}
		String sitepath = rootpath + "site" + File.separator + sit.getSourcepath() + File.separator;
		return sitepath;
	}

	/**
	 * 获得站点发布路径
	 * 
	 * @param templetPath
	 * @param sit
	 */
	public static String getCmsSitePath(String templetPath, Sit sit) {
		// Same layout as the request overload, but rooted at the given directory instead of the
		// web application root.
		String rootpath = templetPath;
		if (!rootpath.endsWith(File.separator)) {
			rootpath += File.separator ;
		}
		String sitepath = rootpath + "site" + File.separator + sit.getSourcepath() + File.separator;
		return sitepath;
	}

	/**
	 * 获得站点发布路径(url)
	 * 
	 * @param rooturl
	 * @param sit
	 */
	public static String getCmsSiteUrlPath(String rooturl, Sit sit) {
		// URL form of the published site: rooturl "/cms" and sourcepath "main" give
		// "/cms/site/main/", and an empty root gives "/site/main/".
		if (!rooturl.endsWith("/")) {
			rooturl += "/";
		}
		String sitepath = rooturl + "site/" + sit.getSourcepath() + "/";
		return sitepath;
	}
	/**
	 * 获得站点发布路径(url)
	 * 
	 * @param request
	 * @param sit
	 */
	public static String getCmsSiteUrlPath(HttpServletRequest request, Sit sit) {
		// The context path is "" for an application deployed at the server root, and the
		// trailing-slash step turns that into "/".
		String rooturl = request.getSession().getServletContext().getContextPath();
		if (!rooturl.endsWith("/")) {
			rooturl += "/";
		}
		String sitepath = rooturl + "site/" + sit.getSourcepath() + "/";
		return sitepath;
	}
	/**
	 * 获得站点发布路径(url)
	 * 
	 * @param context
	 * @param sit
	 */
	public static String getCmsSiteUrlPath(ServletContext context, Sit sit) {
		String rooturl = context.getContextPath();
		if (!rooturl.endsWith("/")) {
			rooturl += "/";
		}
		String sitepath = rooturl + "site/" + sit.getSourcepath() + "/";
		return sitepath;
	}    
    
	/**
	 * 获得站点发布路径(url)
	 * 
	 * @param env
	 * @param sit
	 * @throws TemplateModelException
	 */
	public static String getCmsSiteUrlPath(Environment env, Sit sit) throws TemplateModelException {
		// Takes the root from the contextPath variable of the template's data model, so the method
		// needs a rendering whose data holds that key.
		String rooturl = env.getDataModel().get("contextPath").toString();
		if (!rooturl.endsWith("/")) {
			rooturl += "/";
		}
		String sitepath = rooturl + "site/" + sit.getSourcepath() + "/";
		return sitepath;
	}

	/**
	 * 获得页面路径(url)
	 *
	 * @param sitepath
	 * @param channelpath
	 * @param htmlName
	 */
	public static String getCmsSitePageurl(String sitepath, String channelpath, String htmlName) {
		// Converts the platform separator in both parts to "/" (quoteReplacement makes a backslash
		// match literally), makes each non-blank part end with "/", appends htmlName and then
		// collapses doubled slashes. On Windows, sitepath "site\main", channelpath "news/" and
		// htmlName "1.html" give "site/main/news/1.html". Blank parts add nothing, so with both
		// blank the result is htmlName alone.
		String pageurl = "";
		String siturl = "";
		if (StringUtils.isNotBlank(sitepath)) {
			siturl = sitepath.replaceAll(Matcher.quoteReplacement(File.separator), "/");
			if (!siturl.endsWith("/")) {
				siturl += "/";
			}
		}

		String channelurl = "";
		if (StringUtils.isNotBlank(channelpath)) {
			channelpath = channelpath.replaceAll(Matcher.quoteReplacement(File.separator), "/");
			if (!channelpath.endsWith("/")) {
				channelpath += "/";
			}
			channelurl = channelpath;
		}
		pageurl = siturl + channelurl + htmlName;
		// A single pass: "a//b" becomes "a/b", while three slashes in a row become two.
		pageurl=pageurl.replaceAll("//", "/");
		return pageurl;
	}

	/**
	 * 获得站点发布路径
	 * @param sitepath 站点路径
	 * @param channelpath
	 */
	public static String getCmsSiteChannelUrl(String sitepath, String channelpath) {
		// Like getCmsSitePageurl, but always ends in index.html, replaces separators as plain text
		// and leaves doubled slashes as they are. Sitepath "site/main" and channelpath "news" give
		// "site/main/news/index.html", and with both blank the result is just "index.html".
		String url = "";
		String siturl = "";
		if (StringUtils.isNotBlank(sitepath)) {
			siturl = sitepath.replace(File.separator, "/");
			if (!siturl.endsWith("/")) {
				siturl += "/";
			}
		}
		String channelurl = "";
		if (StringUtils.isNotBlank(channelpath)) {
			channelpath = channelpath.replace(File.separator, "/");
			if (!channelpath.endsWith("/")) {
				channelpath += "/";
			}
			channelurl= channelpath;
		}
		url = siturl + channelurl + "index.html";
		return url;
	}
	
	/**
	 * 获得站点发布路径
	 * 
	 * @param sitepath
	 * @param channelpath
	 */
	public static String getCmsSiteChannelPagePath(String sitepath, String channelpath
			,String htmlName ,HttpServletRequest request) {
		// Builds a filesystem path with File.separator and does not convert separators already
		// present. A blank sitepath or channelpath is left out, so with both blank the result is
		// htmlName alone.
		String pageurl = "";
		String siturl = "";
		if (StringUtils.isNotBlank(sitepath)) {
			if (!sitepath.endsWith(File.separator)) {
				sitepath += File.separator ;
			}
			siturl = sitepath;
		}
		String channelurl = "";
		if (StringUtils.isNotBlank(channelpath)) {
			if (!channelpath.endsWith(File.separator)) {
				channelpath += File.separator ;
			}
			channelurl= channelpath;
		}
		pageurl = siturl + channelurl + htmlName;
		return pageurl;
	}

	/**
	 * 获得站点发布路径
	 *
	 * @param sitepath
	 * @param channelpath
	 */
	public static String getCmsSiteChannelPagePath(String sitepath, String channelpath
			, String htmlName, ServletContext context) {
		// Joins the parts exactly as the request overload does.
		String pageurl = "";
		String siturl = "";
		if (StringUtils.isNotBlank(sitepath)) {
			if (!sitepath.endsWith(File.separator)) {
				sitepath += File.separator ;
			}
			siturl = sitepath;
		}
		String channelurl = "";
		if (StringUtils.isNotBlank(channelpath)) {
			if (!channelpath.endsWith(File.separator)) {
				channelpath += File.separator ;
			}
			channelurl= channelpath;
		}
		pageurl = siturl + channelurl + htmlName;
		return pageurl;
	}

}
