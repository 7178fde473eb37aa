package cn.priroto.xiaoyao.ocr.util;

import java.time.ZonedDateTime;

/**
 * 日期工具：计算"当前时间往前推N个月/N周"的时间点
 *
 * The results are epoch milliseconds, because the columns they are compared with (create_time,
 * upTime) hold epoch milliseconds as BIGINT.
 */
public class DataUtil {

    private DataUtil() {
    }

    /**
     * @param months number of months to go back from now
     * @return the instant now minus the given months, in epoch milliseconds
     */
    public static Long afterDateByMonth(int months) {
        return ZonedDateTime.now().minusMonths(months).toInstant().toEpochMilli();
    }

    /**
     * @param weeks number of weeks to go back from now
     * @return the instant now minus the given weeks, in epoch milliseconds
     */
    public static Long afterDateByWeek(int weeks) {
        return ZonedDateTime.now().minusWeeks(weeks).toInstant().toEpochMilli();
    }
}
