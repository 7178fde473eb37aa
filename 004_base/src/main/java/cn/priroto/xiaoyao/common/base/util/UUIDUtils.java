/*
 * Produces random UUIDs as 32 hex characters without dashes.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.core.util.IdUtil;

/**
 * UUID 工具类
 */
public class UUIDUtils {

    /**
     * 32 位不带横线的 UUID
     */
    public static String getUUID() {
        return IdUtil.simpleUUID();
    }
}
