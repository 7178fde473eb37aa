package cn.priroto.xiaoyao.common.base.util;

/**
 * 字符串工具类，在 commons-lang3 的 StringUtils 上补充数组判断
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 数组不为 null 且至少有一个元素
     */
    public static boolean isNotEmpty(Object[] a) {
        return null != a && a.length > 0;
    }
}
