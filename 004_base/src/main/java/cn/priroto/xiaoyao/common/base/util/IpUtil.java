/*
 * Reads the client IP from a request, looking at proxy headers first, and reads this machine's
 * IPv4 address.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.priroto.xiaoyao.common.base.constant.SystemConstants;

import cn.hutool.core.net.NetUtil;
import cn.hutool.extra.servlet.ServletUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * IP 工具类
 */
public class IpUtil {

    /**
     * 客户端 IP，先读代理头（X-Forwarded-For 等），IPv6 本机地址记为 127.0.0.1
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = ServletUtil.getClientIP(request);
        if (SystemConstants.SYS_LOCALHOST_IP.equals(ip) || "::1".equals(ip)) {
            ip = "127.0.0.1";
        }
        return ip;
    }

    /**
     * 本机 IPv4 地址
     */
    public static String getLocalIP() {
        return NetUtil.getLocalhostStr();
    }
}
