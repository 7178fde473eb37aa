/*
 * Builds one Snowflake at class load from generated work and data-center ids, and serializes every
 * generate call through it.
 */
package cn.priroto.xiaoyao.common.base.util.snow;

public class SequenceId {
    private static Snowflake SNOW_FLAKE = null;

    static {
        Long workId = WorkId.generate();
        Long dataCenterId = DataCenterId.generate();
        SNOW_FLAKE = new Snowflake(workId, dataCenterId);
    }
    public static synchronized Long generate(){
        Long id =SNOW_FLAKE.nextId();
        return id;
    }
}
