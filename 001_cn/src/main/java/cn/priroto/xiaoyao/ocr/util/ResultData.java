package cn.priroto.xiaoyao.ocr.util;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * API响应体 (see ApiHelper): code and message (from ReturnCode), the data, the timestamp used as
 * salt, and the signature over the data.
 */
@Data
@NoArgsConstructor
public class ResultData<T> {

    private int code;

    private String message;

    private T data;

    /**
     * Epoch milliseconds; the salt of the signature and of the data key.
     */
    private long timestamp;

    private String signature;

    /**
     * A success result (ReturnCode.RC100) stamped with the current time.
     */
    public static <T> ResultData<T> success() {
        ResultData<T> result = new ResultData<>();
        result.setCode(ReturnCode.RC100.getCode());
        result.setMessage(ReturnCode.RC100.getMessage());
        result.setTimestamp(System.currentTimeMillis());
        return result;
    }
}
