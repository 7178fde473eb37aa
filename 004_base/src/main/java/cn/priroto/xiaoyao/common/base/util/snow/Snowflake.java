package cn.priroto.xiaoyao.common.base.util.snow;

/**
 * 雪花算法 ID 生成器（hutool 实现），nextId() 返回 long
 */
public class Snowflake extends cn.hutool.core.lang.Snowflake {
    private static final long serialVersionUID = 1L;

    public Snowflake(Long workId, Long dataCenterId) {
        super(workId, dataCenterId);
    }
}
