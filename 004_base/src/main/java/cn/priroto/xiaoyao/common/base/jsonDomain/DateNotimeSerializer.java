/*
 * Jackson serializer for Long fields that writes the value as a date-only JSON string produced by
 * DateUtils.getDate.
 */
package cn.priroto.xiaoyao.common.base.jsonDomain;

import cn.priroto.xiaoyao.common.base.util.DateUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * 类似于 Fastjson 自定义序列化注解
 */
public class DateNotimeSerializer extends JsonSerializer<Long> {

    /**
     * 将长整数时间输出为不含时间的日期字符串
     * @param longTime
     * @param genX
     * @param serializerProvider
     * @throws IOException
     */
    @Override
    public void serialize(Long longTime, JsonGenerator genX, SerializerProvider serializerProvider) throws IOException {
        // Unboxes the Long first; Jackson normally routes null property values to its own null
        // serializer, so this method sees only non-null values.
        genX.writeString(DateUtils.getDate(longTime.longValue()));
    }
}
