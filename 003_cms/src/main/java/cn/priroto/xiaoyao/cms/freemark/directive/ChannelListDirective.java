/*
 * Renders the body once per channel of a site, in ascending ordernum order. The channel is bound
 * to the first loop variable, and its zero-based position to an optional second. Optional filters
 * are parid, state and navigation. For each channel the directive loads its site and derives the
 * site and channel URL paths. When showchildurl=1 and the channel is marked to show children, its
 * link is redirected to its first child and the child list is attached. A blank siteid produces no
 * output.
 */
package cn.priroto.xiaoyao.cms.freemark.directive;

import cn.priroto.xiaoyao.cms.dataobject.Sit;
import cn.priroto.xiaoyao.cms.dataobject.Sitchannel;
import cn.priroto.xiaoyao.cms.service.SitService;
import cn.priroto.xiaoyao.cms.service.SitchannelService;
import cn.priroto.xiaoyao.cms.util.CmsSystemUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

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
 *  [@channelList parid=1  state=1 navigation=1]
 *  自定义Freemarker标签多条数据 
 */
@Component
public class ChannelListDirective extends BaseDirective implements TemplateDirectiveModel {
	@Autowired
	private SitchannelService sitchannelService;
	@Autowired
	private SitService sitService;
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] tempmodel, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String siteid = getParam(params, "siteid");
		String parid = getParam(params, "parid");
		// The default of -1 marks a filter as unset, so an explicit state=-1 also disables the
		// filter.
		int isvalid = getParamInt(params, "state", -1);
		int isnavigation = getParamInt(params, "navigation", -1);
		int showchildurl = getParamInt(params, "showchildurl", -1);
		if (body != null && tempmodel != null && tempmodel.length > 0 && siteid.trim().length() > 0) {
			QueryWrapper searchQuery = new QueryWrapper();
			if (StringUtils.isNotBlank(siteid)) {
				// Column names are passed in uppercase. Values are compared as strings, so state=1
				// becomes ISVALID = "1".
				searchQuery.eq("sitid".toUpperCase(), siteid);
			}
			if (StringUtils.isNotBlank(parid)) {
				// "par" selects top-level channels, those whose PARENTID is "0". Any other value
				// is taken as the parent id itself.
				if("par".equals(parid)) {
					searchQuery.eq("parentid".toUpperCase(), "0");
				}else {
					searchQuery.eq("parentid".toUpperCase(), parid);
				}
			}
			if (isvalid != -1) {
				searchQuery.eq("isvalid".toUpperCase(), isvalid + "");
			}
			if (isnavigation != -1) {
				searchQuery.eq("isnavigation".toUpperCase(), isnavigation + "");
			}
			searchQuery.orderByAsc("ordernum");
			// One query builds the whole list. An empty or null result renders nothing.
			List<Sitchannel> channelList = sitchannelService.selectSearchList(searchQuery);
			if (channelList != null && channelList.size() > 0) {
				for (int i = 0; i < channelList.size(); i++) {
					Sitchannel channel = channelList.get(i);
					//设置标签对应的站点
					Sit sit = sitService.selectDtoById(channel.getSitid());
					// Each channel's site is fetched by its sitid before getCmsSiteUrlPath reads
					// it back through getSit.
					channel.setSit(sit);
					//设置站点路径到标签里
					channel.setSitepath(CmsSystemUtil.getCmsSiteUrlPath(env, channel.getSit()));
					//根据标签路径处理channel的链接地址
					channel.setChannelUrlPath(channel.getChannelpathparent());
					//查看是否需要根据父标签将子标签的链接改为子标签地址，有时候父标签已经不用了，没有文章入库，只是用来展示子标签
					if(showchildurl == 1 && channel.getShowchild().intValue() == CmsSystemUtil.CMS_CHANNEL_SHOW_CHILD.intValue()) {
						// This is reached only when showchildurl=1 and showchild equals
						// CMS_CHANNEL_SHOW_CHILD. Only the first child's channelpath feeds the
						// link, but the whole list is attached.
						List<Sitchannel> childChannelList = sitchannelService.childChannelUse(channel.getId().toString());
						if(null != childChannelList && childChannelList.size() > 0) {
							Sitchannel childChannel = childChannelList.get(0);
							String channelurlpath = channel.getChannelUrlPath();
							// Avoids a doubled separator. "news/" plus child "sports" gives
							// "news/sports/", and so does "news".
							if(channelurlpath.endsWith("/")) {
								channelurlpath = channelurlpath+childChannel.getChannelpath()+"/";
							}else {
								channelurlpath = channelurlpath+"/"+childChannel.getChannelpath()+"/";
							}
							// If there are no children, the link stays as the path from
							// getChannelpathparent, and the empty or null list is still set.
							channel.setChannelUrlPath(channelurlpath);
						}
						//设置子标签在channel的arraylist里面
						channel.setListChannel(childChannelList);
					}
					//输出
					tempmodel[0] = getBeansWrapper().wrap(channel);
					// When declared, the second loop variable gets the index i, so the first
					// channel is 0.
					if (tempmodel.length > 1) {
						tempmodel[1] = new SimpleNumber(i);
					}
					// The same loop variables are overwritten and the body is rendered again for
					// every channel.
					body.render(env.getOut());
				}
			}
		}
	}

}
