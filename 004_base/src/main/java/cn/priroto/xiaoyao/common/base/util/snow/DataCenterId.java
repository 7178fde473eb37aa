/*
 * Returns hutool's data-center id, capped at 31, for a Snowflake.
 */
package cn.priroto.xiaoyao.common.base.util.snow;

import cn.hutool.core.util.IdUtil;

/**
 * 数据中心 ID（0-31），由本机网卡地址得出
 */
public class DataCenterId {

    public static Long generate() {
        return IdUtil.getDataCenterId(31L);
    }
}
