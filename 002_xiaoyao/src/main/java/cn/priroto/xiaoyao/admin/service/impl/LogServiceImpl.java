package cn.priroto.xiaoyao.admin.service.impl;

import cn.priroto.xiaoyao.admin.dataDao.LogMybatisDao;
import cn.priroto.xiaoyao.admin.dataobject.Log;
import cn.priroto.xiaoyao.admin.service.LogService;
import cn.priroto.xiaoyao.common.base.util.IpUtil;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.base.BaseServiceImpl;

import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentUtil;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The system log (S_LOG_T). addLog is called from login and logout and from jobs that may run
 * without a user or a request; it never throws.
 */
@Service
public class LogServiceImpl extends BaseServiceImpl<LogMybatisDao, Log> implements LogService {

    private static final Logger log = LoggerFactory.getLogger(LogServiceImpl.class);

    @Autowired
    private LogMybatisDao logmybatisdao;

    /**
     * Inserts one row: LOGTYPE = type, DESCRIPTION = text, PARAMS = remark (the table has no
     * remark column), CREATEDATE = now, METHOD = the calling class and method.
     * With a user: USERID, LOGINNAME, USERNAME and USERAGENT from the token. Within an HTTP
     * request: REQUESTIP, and the browser and platform read from the User-Agent.
     * The user and the remark may be null. Returns the number of rows inserted, 0 when the insert
     * fails (the failure is logged, not thrown, so that logging never breaks the caller).
     */
    @Override
    public int addLog(int type, String text, UserToken logUser, String remark) {
        try {
            Log sysLog = new Log();
            sysLog.setLogtype(type);
            sysLog.setDescription(text);
            sysLog.setParams(remark);
            sysLog.setCreatedate(System.currentTimeMillis());
            sysLog.setMethod(callerMethod());

            if (null != logUser) {
                sysLog.setUserid(parseUserid(logUser.getUserid()));
                sysLog.setLoginname(logUser.getLoginname());
                sysLog.setUsername(logUser.getUsername());
                sysLog.setUseragent(logUser.getUserAgent());
            }

            // 有请求上下文时记录IP和浏览器信息
            HttpServletRequest request = currentRequest();
            if (null != request) {
                sysLog.setRequestip(IpUtil.getIpAddr(request));
                String ua = request.getHeader("User-Agent");
                if (StringUtils.isBlank(sysLog.getUseragent())) {
                    sysLog.setUseragent(ua);
                }
                fillUserAgent(sysLog, ua);
            }
            return logmybatisdao.insert(sysLog);
        } catch (RuntimeException e) {
            log.error("写入系统日志失败：type={}, text={}", type, text, e);
            return 0;
        }
    }

    /**
     * UserToken carries the id as a string; a blank or non-numeric one is left out.
     */
    private Long parseUserid(String userid) {
        if (StringUtils.isBlank(userid)) {
            return null;
        }
        try {
            return Long.valueOf(userid.trim());
        } catch (NumberFormatException e) {
            log.warn("日志用户主键不是数字：{}", userid);
            return null;
        }
    }

    private HttpServletRequest currentRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    private void fillUserAgent(Log sysLog, String ua) {
        if (StringUtils.isBlank(ua)) {
            return;
        }
        UserAgent userAgent = UserAgentUtil.parse(ua);
        if (null != userAgent) {
            sysLog.setBrowser(String.valueOf(userAgent.getBrowser()));
            sysLog.setBrowserversion(userAgent.getVersion());
            sysLog.setPlatformseries(String.valueOf(userAgent.getOs()));
            sysLog.setPlatformtype(String.valueOf(userAgent.getPlatform()));
            sysLog.setPlatformversion(userAgent.getOsVersion());
        }
    }

    /**
     * "Class.method" of the first frame outside this class and outside framework proxies.
     */
    private String callerMethod() {
        Optional<StackWalker.StackFrame> frame = StackWalker.getInstance().walk(frames -> frames
                .filter(f -> !f.getClassName().startsWith(LogServiceImpl.class.getName()))
                .filter(f -> !f.getClassName().contains("$$"))
                .filter(f -> !f.getClassName().startsWith("org.springframework.")
                        && !f.getClassName().startsWith("java.")
                        && !f.getClassName().startsWith("jdk.")
                        && !f.getClassName().startsWith("sun."))
                .findFirst());
        return frame.map(f -> f.getClassName() + "." + f.getMethodName()).orElse(null);
    }
}
