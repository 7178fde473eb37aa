/*
 * Lombok @Data bean bound under the web key of XiaoyaoConfig, holding path and local host
 * settings.
 */
package cn.priroto.xiaoyao.common.base.config;

import lombok.Data;

@Data
public class WebConfig {

    private String uploadPath;

    private String frontPath;

    private String staticPath;

    private String webPath;

    private String lucenePath;

    private String localHostIp;

    private String localHostPort;

    /**
     * Stays false unless configuration sets it.
     */
    private boolean haveFlowable = false;

}
