/*
 * Derives the worker id from the data-center id through hutool, capped at 31.
 */
package cn.priroto.xiaoyao.common.base.util.snow;

import cn.hutool.core.util.IdUtil;

/**
 * 机器 ID（0-31），由数据中心 ID 与进程号得出
 */
public class WorkId {

    public static Long generate() {
        return IdUtil.getWorkerId(DataCenterId.generate(), 31L);
    }
}
