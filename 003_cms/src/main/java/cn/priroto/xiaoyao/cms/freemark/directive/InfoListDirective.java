/*
 * Freemarker directive that builds a MyBatis-Plus query over enabled Siteinfo rows from the tag's
 * parameters, fetches one page of them, and renders the tag body once per record. Before each
 * render, a record gets the tag's title length and date format, its site URL path and channel
 * path, and the first matching Siteinfocontent row; then formatHtml runs and LuceneService updates
 * the record's search document. The record goes into the first loop variable and its zero-based
 * index into the second, when the template declares one. Nothing is rendered when the body or loop
 * variables are absent or no record matches.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.service.InfodistionaryService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;
import cn.priroto.xiaoyao.common.base.param.ParamterPage;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import freemarker.core.Environment;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * @Description: 内容列表标签，获得内容列表
 *
 */
@Component
public class InfoListDirective extends BaseDirective implements TemplateDirectiveModel {

	private Logger log = LoggerFactory.getLogger(InfoListDirective.class);

	@Autowired
	private SitchannelService sitchannelService;

	@Autowired
	private SiteinfoService siteinfoService;

	@Autowired
	private LuceneService luceneService;

	@Autowired
	private SiteinfocontentService siteinfocontentService;
	/**
	 * Maps a distionaryid to the ids of the info records linked to it, so the query can be limited
	 * with an in condition on id.
	 */
	@Resource
	private InfodistionaryService infodistionaryService;

	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body) throws TemplateException, IOException {

		String ishot = getParam(params, "ishot");
		String siteid = getParam(params, "siteid");
		String channelid = getParam(params, "channelid");
		String channelParid = getParam(params, "channelParid");
		// num becomes the page size (default 10) and startnum the page start (default 0); a
		// titleLen of 0 leaves each record's title length unset.
		int num = getParamInt(params, "num", 10);
		int startnum = getParamInt(params, "startnum", 0);
		int titleLen = getParamInt(params, "titleLen", 0);
		String dateFormat = getParam(params, "dateFormat");
		String channelPagemark = getParam(params, "channelPagemark");
		String channelParPagemark = getParam(params, "channelParPagemark");
		String distionaryid = getParam(params, "distionaryid");

		// Each record is written into tempmodel[0], so the tag needs a body and at least one loop
		// variable; otherwise the call outputs nothing.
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
			// A channel page mark is resolved only together with siteid, and an unknown mark adds
			// no filter. The resolved id is added as a separate condition, so a channelid
			// parameter naming a different channel makes both conditions match nothing.
			if (StringUtils.isNotBlank(channelPagemark) && StringUtils.isNotBlank(siteid)) {
				Sitchannel channel = sitchannelService.selectPagemark(siteid, channelPagemark);
				if (null != channel) {
					searchQuery.eq("channelid", channel.getId());
				}
			}
			if (StringUtils.isNotBlank(ishot)) {
				searchQuery.eq("ishot", ishot);
			}
			if (StringUtils.isNotBlank(distionaryid)) {
				// Long.parseLong throws NumberFormatException for a non-numeric distionaryid,
				// which fails the template render.
				List<Long> infoIdList = this.infodistionaryService.selectInfoIdByDistionaryid(Long.parseLong(distionaryid));
				if (null == infoIdList || infoIdList.isEmpty()) {
					// 避免空的 in 条件
					searchQuery.apply("1 = 0");
				} else {
					searchQuery.in("id", infoIdList.toArray());
				}
			}
			// A parent page mark keeps the parent's own id as a channelid condition and adds an in
			// condition on channels holding the ids of its child channels. Collectors.toMap throws
			// IllegalStateException if childChannel returns two channels with the same id.
			if (StringUtils.isNotBlank(channelParPagemark) && StringUtils.isNotBlank(siteid)) {
				Sitchannel channel = sitchannelService.selectPagemark(siteid, channelParPagemark);
				if (null != channel) {
					searchQuery.eq("channelid", channel.getId());
					List<Sitchannel> listchannel = sitchannelService.childChannel(channel.getId().toString());
					if (null != listchannel && listchannel.size() > 0) {
						Map<Long, Sitchannel> sitchannelMap = listchannel.stream().collect(Collectors.toMap(Sitchannel::getId, Function.identity()));
						searchQuery.in("channels", sitchannelMap.keySet());
					}
				}
			}
			// Takes a raw parent id instead of a page mark, so it needs no siteid and does not
			// check that the parent exists. Its children are collected the same way as for the
			// parent page mark.
			if (StringUtils.isNotBlank(channelParid)) {
				List<Sitchannel> listchannel = sitchannelService.childChannel(channelParid);
				if (null != listchannel && listchannel.size() > 0) {
					Map<Long, Sitchannel> sitchannelMap = listchannel.stream().collect(Collectors.toMap(Sitchannel::getId, Function.identity()));
					searchQuery.in("channels", sitchannelMap.keySet());
				}
			}

			ParamterPage paramterPage = new ParamterPage();
			paramterPage.setPagesize(num);
			paramterPage.setStart(startnum);
			IPage<Siteinfo> iPage = siteinfoService.selectSearchListPageInfo(paramterPage, searchQuery);
			List<Siteinfo> listinfo = iPage.getRecords();

			if (null != listinfo && listinfo.size() > 0) {
				log.warn("channelid={}", channelid);
				log.warn("listinfo.size()={}", listinfo.size());
				// Counts rendered rows from 0, so the template sees 0, 1, 2 for the first three
				// records.
				int simplenum = 0;
				for (Siteinfo info : listinfo) {
					log.warn("info.getChannelid()={}", info.getChannelid());
					log.warn("info.getTitle()={}", info.getTitle());

					if (titleLen > 0) {
						info.setShowtitleLen(titleLen);
					}
					if (StringUtils.isNotBlank(dateFormat)) {
						info.setDateFormat(dateFormat);
					}
					// The site path is derived from the Freemarker environment and the record's
					// site. The channel path is copied from the parent path of the record's
					// channel.
					info.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, info.getSit()));
					info.setChannelpath(info.getChannel().getChannelpathparent());
					QueryWrapper queryWrapper = new QueryWrapper();
					queryWrapper.eq("INFOID", info.getId());
					// When several content rows share the INFOID, only the first returned one is
					// attached.
					List<Siteinfocontent> list = siteinfocontentService.selectSearchList(queryWrapper);
					if (null != list && !list.isEmpty()) {
						info.setSiteinfocontent(list.get(0));
					}
					// Runs after the title length, date format, paths and content have been set on
					// the record.
					info.formatHtml();
					log.info("sitepath:" + info.getSitepath());
					log.info("channelpath:" + info.getChannelpath());
					// Rendering the tag also writes to the search index, once for every listed
					// record.
					this.luceneService.updateDocument(info.getLuceneArcticle());

					// The same loop-variable slots are overwritten on each pass right before
					// body.render, so each body run sees only the current record and its index.
					tempmodel[0] = getBeansWrapper().wrap(info);
					if (tempmodel.length > 1) {
						tempmodel[1] = new SimpleNumber(simplenum);
					}
					simplenum++;
					body.render(env.getOut());
				}
			}
		}
	}

}
