/*
 * Freemarker directive that renders one page of enabled Siteinfo rows as a single array, together
 * with a FreemarkerPager. Filters come from siteid, channelid, and a channel page mark or parent
 * page mark resolved through SitchannelService. A parent page mark only adds a channelideq
 * condition and does not expand to child channels. Each fetched record gets the tag's title length
 * and date format, its site and channel paths, its first content row, and formatHtml, and its
 * Lucene document is updated. When more pages follow, HAS_NEXT_PAGE is written out before the body
 * renders once.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.cms.util.FreemarkerPager;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * @Description: 内容列表标签，获得内容列表
 *
 */
@Component
public class InfoPageNoChildDirective extends BaseDirective implements TemplateDirectiveModel {

	@Autowired
	private SitchannelService sitchannelService;

	@Autowired
	private SiteinfoService siteinfoService;

	@Autowired
	private LuceneService luceneService;

	@Autowired
	private SiteinfocontentService siteinfocontentService;

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body) throws TemplateException, IOException {

		String siteid = getParam(params, "siteid");
		String channelid = getParam(params, "channelid");
		// num is the page size (default 10), page is the one-based current page (default 1), and
		// pagenum above 0 caps the page count shown by the pager.
		int num = getParamInt(params, "num", 10);
		int titleLen = getParamInt(params, "titleLen", 0);
		String dateFormat = getParam(params, "dateFormat");
		String channelPagemark = getParam(params, "channelPagemark");
		String channelParPagemark = getParam(params, "channelParPagemark");
		int page = getParamInt(params, "page", 1);// 页数
		int pagenum = getParamInt(params, "pagenum", 0);// 页数

		// Output depends on the body and at least one loop variable being present.
		if (body != null && tempmodel != null && tempmodel.length > 0) {

			QueryWrapper<Siteinfo> searchQuery = new QueryWrapper<Siteinfo>();
			// 状态为启用
			searchQuery.eq("stat", "1");

			if (StringUtils.isNotBlank(siteid)) {
				searchQuery.eq("siteid", siteid);
			}
			if (StringUtils.isNotBlank(channelid)) {
				searchQuery.eq("channelid", channelid);
			}
			// The page-mark channel id is added on top of any channelid condition; both must hold.
			if (StringUtils.isNotBlank(channelPagemark) && StringUtils.isNotBlank(siteid)) {
				Sitchannel channel = sitchannelService.selectPagemark(siteid, channelPagemark);
				searchQuery.eq("channelid", channel.getId());
			}
			// The parent's id filters the channelideq column; no child-channel lookup is made.
			if (StringUtils.isNotBlank(channelParPagemark) && StringUtils.isNotBlank(siteid)) {
				Sitchannel channel = sitchannelService.selectPagemark(siteid, channelParPagemark);
				searchQuery.eq("channelideq", channel.getId());
			}
			ParamterPage paramterPage = new ParamterPage();
			paramterPage.setPagesize(num);
			// Converts the one-based page to the start value: page 1 gives 0 and page 3 gives 2,
			// while 0 or a negative page is passed unchanged.
			paramterPage.setStart(page > 0 ? page - 1 : page);
			IPage<Siteinfo> iPage = siteinfoService.selectSearchListPageInfo(paramterPage, searchQuery);
			List<Siteinfo> infoList = iPage.getRecords();
			FreemarkerPager pager = new FreemarkerPager();
			pager.setCurrPage(page);
			pager.setTotalCount((int) iPage.getTotal());
			pager.setPageSize(num);
			pager.setUrl("index");
			// pagenum can only lower the pager's computed page count, never raise it.
			if (pagenum > 0 && pagenum < pager.getTotalPage()) {
				pager.setTotalPage(pagenum);
			}
			

			if (infoList != null && infoList.size() > 0) {
				for (Siteinfo info : infoList) {
					if (titleLen > 0) {
						info.setShowtitleLen(titleLen);
					}
					if (StringUtils.isNotBlank(dateFormat)) {
						info.setDateFormat(dateFormat);
					}
					// Paths are set before the content row is attached and before formatHtml runs.
					info.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, info.getSit()));
					info.setChannelpath(info.getChannel().getChannelpathparent());
					QueryWrapper queryWrapper = new QueryWrapper();
					queryWrapper.eq("INFOID", info.getId());
					List<Siteinfocontent> list = siteinfocontentService.selectSearchList(queryWrapper);
					if (null != list && !list.isEmpty()) {
						info.setSiteinfocontent(list.get(0));
					}
					info.formatHtml();
					// Every record listed also refreshes its search-index document.
					this.luceneService.updateDocument(info.getLuceneArcticle());
				}
				// The marker is written only for a non-empty page whose number is below the total
				// page count.
				if (pager.getTotalPage() > page) {
					env.getOut().write(CmsSystemUtil.HAS_NEXT_PAGE);
				}
				// A non-empty page is handed over as an array; an empty result wraps the list as
				// returned, which may be null.
				tempmodel[0] = getBeansWrapper().wrap(infoList.toArray());
				if (tempmodel.length > 1) {
					tempmodel[1] = getBeansWrapper().wrap(pager);
				}
			} else {
				tempmodel[0] = getBeansWrapper().wrap(infoList);
				if (tempmodel.length > 1) {
					tempmodel[1] = getBeansWrapper().wrap(pager);
				}
			}
			// The body renders exactly once, whether or not records were found.
			body.render(env.getOut());
		}
	}

}
