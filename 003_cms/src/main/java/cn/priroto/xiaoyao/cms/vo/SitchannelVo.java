/*
 * Serializable value object describing one channel by name, page URL and image address, with
 * childList nesting further channels to form a tree; it has only plain getters and setters and no
 * validation.
 */
package cn.priroto.xiaoyao.cms.vo;

import java.io.Serializable;
import java.util.List;

public class SitchannelVo implements Serializable {

	private String channelName ;//频道名称
	
	private String channelPageUrl;
	
	private String channelImage;//频道对应的图片的地址
	
	/**
	 * Stays null until set, since nothing here initializes it.
	 */
	private List<SitchannelVo> childList;//当前频道的子频道

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelPageUrl() {
		return channelPageUrl;
	}

	public void setChannelPageUrl(String channelPageUrl) {
		this.channelPageUrl = channelPageUrl;
	}

	public List<SitchannelVo> getChildList() {
		return childList;
	}

	public void setChildList(List<SitchannelVo> childList) {
		this.childList = childList;
	}

	public String getChannelImage() {
		return channelImage;
	}

	public void setChannelImage(String channelImage) {
		this.channelImage = channelImage;
	}
	
	
}
