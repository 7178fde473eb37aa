/*
 * Returns the next long id from the shared ID instance, falling back to SequenceId.generate() when
 * ID.getId() returns null.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.priroto.xiaoyao.common.base.util.snow.SequenceId;

import com.alanpoi.common.util.ID;

/**
 * 雪花算法 ID 工具类
 */
public class SnowFlakeUtil {

    public static long nextId(){
        ID id = ID.getId();
        if(null==id){
            return SequenceId.generate();
        }
        return id.next();
    }
}
