/*
 * Spring component that binds properties under the xiaoyao prefix into three nested groups: web
 * paths, webconfig login and cookie settings, and upload settings. Spring Boot fills them through
 * the public setters, so a group missing from configuration leaves its getter returning null.
 */
package cn.priroto.xiaoyao.common.base.config;

import cn.priroto.xiaoyao.common.base.config.upload.XiaoyaoUploadConfig;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "xiaoyao")
public class XiaoyaoConfig {
    
    /**
     * Bound from keys under xiaoyao.web.
     */
    private WebConfig web;

    private XiaoyaoWebconfigProperties webconfig;

    private XiaoyaoUploadConfig uploadConfig;

    public XiaoyaoWebconfigProperties getWebconfig() {
        return webconfig;
    }

    public void setWebconfig(XiaoyaoWebconfigProperties webconfig) {
        this.webconfig = webconfig;
    }

    public XiaoyaoUploadConfig getUploadConfig() {
		return uploadConfig;
	}

	public void setUploadConfig(XiaoyaoUploadConfig uploadConfig) {
		this.uploadConfig = uploadConfig;
	}

	public WebConfig getWeb() {
        return web;
    }

    public void setWeb(WebConfig web) {
        this.web = web;
    }

}
