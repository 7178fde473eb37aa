/*
 * Once the embedded web server has started, writes this machine's IP address and the server's
 * listening port into the shared web settings of XiaoyaoConfig.
 */
package cn.priroto.xiaoyao.config;

import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.util.IpUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ConfigApplicationListener{
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @EventListener(WebServerInitializedEvent.class)
    public void onApplicationEvent(WebServerInitializedEvent event) {
        xiaoyaoConfig.getWeb().setLocalHostIp(IpUtil.getLocalIP());
        // The port comes from the running server, so the value actually bound is stored, turned
        // into a String (8080 becomes "8080").
        xiaoyaoConfig.getWeb().setLocalHostPort(event.getWebServer().getPort()+"");
    }
}
