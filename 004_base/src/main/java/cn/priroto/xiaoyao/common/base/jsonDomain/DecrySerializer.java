/*
 * Spring-managed Jackson serializer for String fields that writes the value either unchanged or
 * after CipherUtil.parseStr. The choice depends on the web config's entry flag, read from the
 * injected XiaoyaoConfig.
 */
package cn.priroto.xiaoyao.common.base.jsonDomain;

import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;
import cn.priroto.xiaoyao.common.base.util.CipherUtil;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 类似于 Fastjson 自定义序列化注解
 */
@Component
public class DecrySerializer extends JsonSerializer<String> {
    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @Override
    public void serialize(String baseStr, JsonGenerator genX, SerializerProvider serializerProvider) throws IOException {
        String decStr = baseStr;
        
        // The flag is read on every call, so a config change affects the next value written; when
        // it is off, the raw string is emitted.
        if (xiaoyaoConfig.getWebconfig().isEntryUse()){
            decStr = CipherUtil.parseStr(baseStr);
        }
        genX.writeString(decStr);
    }
}
