package cn.priroto.xiaoyao.ocr.util;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * API请求体 (see ApiHelper): tenant and access key, the GET parameters or the encrypted POST
 * data, the timestamp used as salt, and the signature.
 */
@Data
@NoArgsConstructor
public class RequestData {

    private String tenantCode;

    private String accessKey;

    /**
     * GET request parameters, signed as they are.
     */
    private Map<String, String> parameters;

    /**
     * Epoch milliseconds; the salt of the signature and of the data key.
     */
    private long timestamp;

    private String signature;

    /**
     * POST request data, AES-encrypted and URL-safe Base64 encoded.
     */
    private String data;

    /**
     * Joins the entries as k=v pairs with '&' in the map's iteration order, without encoding;
     * a null value is written as empty. Both sides sign this string, so it must not change.
     */
    public static String buildQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return sb.toString();
    }
}
