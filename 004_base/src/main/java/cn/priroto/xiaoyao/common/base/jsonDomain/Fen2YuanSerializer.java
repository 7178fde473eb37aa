/*
 * Jackson serializer for Long amounts in fen that writes them as a yuan string from
 * MoneyConvertCny.fen2YuanStr.
 */
package cn.priroto.xiaoyao.common.base.jsonDomain;

import cn.priroto.xiaoyao.common.base.util.MoneyConvertCny;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * 类似于 Fastjson 自定义序列化注解
 */
public class Fen2YuanSerializer extends JsonSerializer<Long> {

    @Override
    public void serialize(Long fen, JsonGenerator genX, SerializerProvider serializerProvider) throws IOException {
        // The amount is handed over as decimal text via toString, and the result goes out as a
        // JSON string, not a number.
        String str = MoneyConvertCny.fen2YuanStr(fen.toString());
        genX.writeString(str);
    }
}
