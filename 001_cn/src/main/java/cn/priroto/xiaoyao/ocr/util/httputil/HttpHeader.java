package cn.priroto.xiaoyao.ocr.util.httputil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头：header name → value, added to the request by HttpClient.doService.
 */
public class HttpHeader {

    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpHeader addParam(String name, String value) {
        this.params.put(name, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
