/*
 * Loads one article by id and renders the body once, with the article as the first loop variable.
 * Before rendering, it attaches the site URL path and the first content row whose INFOID matches,
 * then calls formatHtml. It also sets the channel path from the parent-channel lookup and passes
 * the article to the Lucene service's updateDocument. That call runs on every render. A missing
 * article produces no output.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfo;
import cn.priroto.xiaoyao.cms.dataobject.Siteinfocontent;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.service.SiteinfoService;
import cn.priroto.xiaoyao.cms.service.SiteinfocontentService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获得文章详情
 */
@Component
public class InfoDirective extends BaseDirective implements TemplateDirectiveModel {
	@Autowired
	private SitService sitService;
	@Autowired
	private SiteinfoService siteinfoService;
	@Autowired
	private SitchannelService sitchannelService;
	@Autowired
	private LuceneService luceneService;
	@Autowired
	private SiteinfocontentService siteinfocontentService;
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String id = getParam(params, "id");
		if (body != null && tempmodel != null && tempmodel.length > 0) {
			// The id is required. A blank or non-numeric id makes Long.decode throw
			// NumberFormatException, for example "" fails with "Zero length string".
			Siteinfo info = siteinfoService.selectDtoById(Long.decode(id));
			if (null == info) return;
			Sit sit = sitService.getById(info.getSiteid());
			info.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, sit));
			QueryWrapper queryWrapper = new QueryWrapper();
			queryWrapper.eq("INFOID", info.getId());
			// Only the first matching content row is kept. When there is none, the article's
			// content is left unset.
			List<Siteinfocontent> list = siteinfocontentService.selectSearchList(queryWrapper);
			if(null != list && !list.isEmpty()) {
				info.setSiteinfocontent(list.get(0));
			}
			info.formatHtml();
			// The article's channelid must be non-null, since toString is called on it.
			info.setChannelpath(sitchannelService.selectParentChannel(info.getChannelid().toString()));
			// This runs before rendering, so the index is updated even if the body later fails.
			luceneService.updateDocument(info.getLuceneArcticle());
			tempmodel[0] = getBeansWrapper().wrap(info);
	        body.render(env.getOut()); 
		}
	}

}
