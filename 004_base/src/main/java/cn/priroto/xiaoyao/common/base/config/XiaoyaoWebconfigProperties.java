/*
 * Lombok @Data bean bound under xiaoyao.webconfig, carrying JWT and entry keys, session and retry
 * limits, login and logout URLs, and cookie settings.
 */
package cn.priroto.xiaoyao.common.base.config;

import lombok.Data;

@Data
public class XiaoyaoWebconfigProperties {
	
	private boolean useSend;

	private String jwtKey;

	private boolean entryUse;

	private String entryKey;

    /**
     * Primitive ints stay zero when their key is missing from configuration.
     */
    private int maxLoginSession;

    private boolean killOutAfter;

    private int passwordMaxRetryCount;

    private int passwordMaxRetryTime;

    private String excludes;

    private String nofilterurls;

    private String loginPage;

    private String loginProcessingUrl;

    private String logoutProcessingUrl;

    private String loginSuccessUrl;

    private String sysLoginUser;

    private String userDefaultPassword;
    
    /**
     * Unset booleans such as this one stay false.
     */
    private boolean cookieopen;

    private String cookieName;
    
    private String cookieDomain;
    
    private int cookieMaxAge;
    
    private String cookiePath;

}
