package cn.priroto.xiaoyao.cms.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Path and link helpers for static pages (the jsoup loaders are cms.util.html.HtmlUtil).
 */
public class HtmlUtil {

    /** True for an absolute http, https or ftp address; null or blank gives false. */
    public static boolean isUrl(String s) {
        return StringUtils.isNotBlank(s) && s.trim().matches("(?i)^(https?|ftp)://[^\\s/]+\\S*$");
    }

    /**
     * Puts the suffix before the file's extension: ".../index.html" with "_m" gives
     * ".../index_m.html"; a name without extension gets the suffix at the end.
     */
    public static String formatPath(String path, String suffix) {
        int dot = path.lastIndexOf('.');
        if (dot <= Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'))) {
            return path + suffix;
        }
        return path.substring(0, dot) + suffix + path.substring(dot);
    }
}
