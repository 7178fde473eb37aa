/*
 * Formats epoch milliseconds as date strings in the JVM default time zone and returns the current
 * time or the start of today.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 日期工具类，时间均为毫秒数
 */
public class DateUtils {

    /**
     * 毫秒数转 yyyy-MM-dd
     */
    public static String getDate(long time) {
        return DateUtil.formatDate(new Date(time));
    }

    /**
     * 毫秒数转 yyyy-MM-dd HH:mm:ss，null 返回 null
     */
    public static String getDateTime(Long time) {
        return null == time ? null : DateUtil.formatDateTime(new Date(time));
    }

    /**
     * 当前时间
     */
    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 今天 00:00:00
     */
    public static Date getNowDateYmd() {
        // Returns today at 00:00:00.000 local time, which suits range queries that start at the
        // beginning of the day.
        return DateUtil.beginOfDay(new Date());
    }
}
