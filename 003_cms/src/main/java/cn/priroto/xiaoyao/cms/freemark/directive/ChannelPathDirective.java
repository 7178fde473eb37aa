/*
 * Finds a channel by id, or by siteid and pagemark, in the same way as the single-channel
 * directive. It then renders the body once for each entry of selectParentChannelList for that
 * channel's id, with the entry and its index as loop variables. Each entry gets its site loaded
 * and its site and channel URL paths set. When an entry is marked to show children, its link is
 * redirected to its first child. Unlike the channel list, this redirect needs no template switch,
 * and no child list is attached.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;

import freemarker.core.Environment;
import freemarker.template.SimpleNumber;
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
 *  [@channelPath id=arctid siteid=siteid pagemark=pagemark]
 *  自定义Freemarker标签多条数据 
 */
@Component
public class ChannelPathDirective extends BaseDirective implements TemplateDirectiveModel {
	@Autowired
	private SitchannelService sitchannelService;
	@Autowired
	private SitService sitService;
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String channelid = getParam(params, "id");
		String siteid = getParam(params, "siteid");
		String pagemark = getParam(params, "pagemark");
		if (body != null && tempmodel != null && tempmodel.length > 0 ) {
			Sitchannel channel = null;
			if (StringUtils.isNotBlank(channelid)) {
				// The id wins over siteid/pagemark. A non-numeric id makes Long.decode throw
				// NumberFormatException.
				channel = sitchannelService.selectDtoById(Long.decode(channelid));
			} else if (StringUtils.isNotBlank(siteid) && StringUtils.isNotBlank(pagemark)) {
				channel = sitchannelService.selectPagemark(siteid,pagemark);
			}
			if (channel != null) {
				// Only the found channel's id is used here; the objects rendered are the entries
				// of this list.
				List<Sitchannel> list = sitchannelService.selectParentChannelList(channel.getId().toString());
				if(list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Sitchannel sitchannel = list.get(i);
						//根据标签路径设置站点路径
						sitchannel.setSit(sitService.selectDtoById(sitchannel.getSitid()));
						sitchannel.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, sitchannel.getSit()));
						//根据channel的链接地址获取path
						sitchannel.setChannelUrlPath(sitchannel.getChannelpathparent());
						//查看是否需要根据父标签将子标签的链接改为子标签地址，有时候父标签已经不用了，没有文章入库，只是用来展示子标签
						if(sitchannel.getShowchild().intValue() == CmsSystemUtil.CMS_CHANNEL_SHOW_CHILD.intValue()) {
							// This runs for every entry whose showchild equals
							// CMS_CHANNEL_SHOW_CHILD. Only the first child's channelpath is used.
							List<Sitchannel> childChannelList = sitchannelService.childChannelUse(sitchannel.getId().toString());
							if(null != childChannelList && childChannelList.size() > 0) {
								Sitchannel childChannel = childChannelList.get(0);
								String channelurlpath = sitchannel.getChannelUrlPath();
								// The trailing slash is checked so the joined path has one
								// separator: "a/" or "a" with child "b" both give "a/b/".
								if(channelurlpath.endsWith("/")) {
									channelurlpath = channelurlpath+childChannel.getChannelpath()+"/";
								}else {
									channelurlpath = channelurlpath+"/"+childChannel.getChannelpath()+"/";
								}
								sitchannel.setChannelUrlPath(channelurlpath);
							}
						}
						 tempmodel[0] = getBeansWrapper().wrap(sitchannel);
						// When declared, the second loop variable receives the zero-based position
						// in the list.
						if (tempmodel.length > 1) {
							tempmodel[1] = new SimpleNumber(i);
						}
						body.render(env.getOut());
					}
				}
			}
			
		}
	}

}
