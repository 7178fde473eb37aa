/*
 * Jackson serializer for Long fields that writes the value as a date-and-time JSON string produced
 * by DateUtils.getDateTime, instead of as a number.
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
public class DateSerializer extends JsonSerializer<Long> {

    /**
     * 将长整数时间输出为日期时间字符串
     * @param longTime
     * @param genX
     * @param serializerProvider
     * @throws IOException
     */
    @Override
    public void serialize(Long longTime, JsonGenerator genX, SerializerProvider serializerProvider) throws IOException {
        // The output is always a JSON string token, so clients receive formatted text rather than
        // the raw numeric value.
        genX.writeString(DateUtils.getDateTime(longTime));
    }
}
