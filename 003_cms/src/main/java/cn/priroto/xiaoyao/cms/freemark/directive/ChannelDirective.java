/*
 * Renders the directive body once, with a single channel bound to its first loop variable. The
 * channel is found either by id or by siteid together with pagemark. Before it is exposed, its
 * site URL path is derived from the rendering environment and its channel URL path is copied from
 * getChannelpathparent, so templates can build links. Nothing is output when the body or the loop
 * variable is missing, or when no channel matches.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 自定义Freemarker标签，输出单个栏目
 */
@Component
public class ChannelDirective extends BaseDirective implements TemplateDirectiveModel {
	@Autowired
	private SitchannelService sitchannelService;
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String channelid = getParam(params, "id");
		String siteid = getParam(params, "siteid");
		String pagemark = getParam(params, "pagemark");
		// A body and at least one loop variable are both required. An id takes precedence over the
		// siteid/pagemark pair, and that pair is used only when both parts are non-blank.
		if (body != null && tempmodel != null && tempmodel.length > 0) {
			Sitchannel channel = null;
			if (StringUtils.isNotBlank(channelid)) {
				// Long.decode also reads "0x" and "#" hex and leading-zero octal, so "010" becomes
				// 8. A non-numeric id throws NumberFormatException.
				channel = sitchannelService.selectDtoById(Long.decode(channelid));
			} else if (StringUtils.isNotBlank(siteid) && StringUtils.isNotBlank(pagemark)) {
				channel = sitchannelService.selectPagemark(siteid,pagemark);
			}
			if (channel != null) {
				//根据标签路径设置站点路径
				channel.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, channel.getSit()));
				//根据channel的链接地址获取path
				channel.setChannelUrlPath(channel.getChannelpathparent());
				// The site path uses whatever site the returned channel already holds; this
				// directive does not load the site itself.
				tempmodel[0] = getBeansWrapper().wrap(channel);
		        body.render(env.getOut()); 
			}
		}
	}


}
