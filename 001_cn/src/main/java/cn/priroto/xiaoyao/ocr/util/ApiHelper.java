/*
 * Signs, encrypts and checks API request and response payloads that both sides must build the same
 * way. The key for both the HMAC-SHA256 signature and the AES cipher is accessCode + "#" + salt,
 * with the message timestamp as salt. Anyone holding the shared accessCode and the timestamp sent
 * in the message can therefore derive both keys. A GET request signs the sorted key=value string
 * of its parameters and leaves them unencrypted. A POST request encrypts its JSON data and signs
 * the tenantCode/accessKey query plus the ciphertext, while a response signs the ciphertext alone.
 * The decrypt methods check the signature first, then decrypt and map the text to the requested
 * type with Jackson. Signatures and ciphertexts travel as URL-safe Base64.
 */
package cn.priroto.xiaoyao.ocr.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;

public class ApiHelper {

    private static final Logger log = LoggerFactory.getLogger(ApiHelper.class);

    private static final String KEY_ALGORITHM = "AES";
    private static final int KEY_LENGTH=128;
    /**
     * ECB mode takes no IV, so the key alone is enough on both sides; PKCS5 padding fills the data
     * out to whole 16-byte blocks.
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Builds the key for every signature and cipher, e.g. ("code", "42") gives "code#42".
     */
    public static String combineSalt(String accessCode, String salt) {
        return String.format("%s#%s", accessCode, salt);
    }

    /**
     * 校验参数签名，采用map类型的parameters对信息进行校验(GET请求)
     * @param accessCode
     * @param salt
     * @param parameters
     * @param signature
     * @return
     */
    public static boolean verifySignature(
            String accessCode, String salt, Map<String, String> parameters, String signature) {
        // Map form used for GET checks; getSignature throws if parameters is empty instead of
        // returning false.
        String sign = getSignature(combineSalt(accessCode, salt), parameters);
        return sign.equals(signature);
    }

    /**
     * 校验参数签名，采用加签字符串进行校验(POST请求)
     * @param accessCode
     * @param salt
     * @param data
     * @param signature
     * @return
     */
    public static boolean verifySignature(
            String accessCode, String salt, String data, String signature) {
        String sign = getSignature(accessCode, salt, data);
        // A null data string gives a null signature, which counts as a mismatch.
        return sign != null && sign.equals(signature);
    }


    /**
     * 构造api请求体 (GET请求)
     *
     * @param tenantCode
     * @param accessKey
     * @param accessCode
     * @param parameters
     * @return
     * @throws Exception
     */
    public static RequestData buildQueryRequest(
            String tenantCode, String accessKey, String accessCode, Map<String, String> parameters) throws Exception {
        // 构建api请求参数
        RequestData requestData = new RequestData();
        requestData.setTenantCode(tenantCode);
        requestData.setAccessKey(accessKey);

        // GET parameters travel in clear text; only the signature protects them and data is not
        // set.
        requestData.setParameters(parameters);


        // The same timestamp goes into the request and serves as salt, so the receiver rebuilds
        // the key from the timestamp field.
        long timestamp = System.currentTimeMillis();
        requestData.setTimestamp(timestamp);
        // 生成签名
        String sign= getSignature(accessCode, String.valueOf(timestamp), parameters);
        requestData.setSignature(sign);
        return requestData;
    }

    /**
     * 构造api请求体 (POST请求)
     *
     * @param tenantCode
     * @param accessKey
     * @param accessCode
     * @param data
     * @return
     * @throws Exception
     */
    public static <T> RequestData buildRequest(
            String tenantCode, String accessKey, String accessCode, T data) throws Exception {
        // 构建api请求参数
        RequestData requestData = new RequestData();
        requestData.setTenantCode(tenantCode);
        requestData.setAccessKey(accessKey);

        long timestamp = System.currentTimeMillis();
        requestData.setTimestamp(timestamp);

        // 将业务数据序列化成json字符串
        String dataJson=null;
        // null becomes "", a String is encrypted as is without JSON quoting, and anything else is
        // serialized with Jackson.
        if(data == null) {
            dataJson="";
        }else if(data instanceof String) {
            dataJson=(String)data;
        }else {
            ObjectMapper mapper = new ObjectMapper();
            dataJson=mapper.writeValueAsString(data);
        }

        // 使用accessCode和timestamp作为密码参数对业务数据json字符串进行aes加密
        String encryptedData=encrypt(accessCode, String.valueOf(timestamp), dataJson);
        requestData.setData(encryptedData);

        // 生成签名
        StringBuilder sb=new StringBuilder();
        // LinkedHashMap keeps tenantCode before accessKey, so sender and receiver pass buildQuery
        // the same order.
        Map<String, String> map=new LinkedHashMap<>();
        map.put("tenantCode", requestData.getTenantCode());
        map.put("accessKey", requestData.getAccessKey());
        String query=RequestData.buildQuery(map);
        // The signed text is the query string with the ciphertext appended, so changing tenant,
        // access key or data breaks verification.
        String text=String.format("%s%s", query, requestData.getData());

        String sign=getSignature(accessCode, String.valueOf(timestamp), text);
        requestData.setSignature(sign);
        return requestData;
    }

    @Nullable
    public static String decryptRequest(String accessCode, RequestData requestData)  throws Exception {
        // Returns the decrypted text without JSON mapping.
        return decryptRequest(accessCode, requestData, String.class);
    }


    /**
     * 解析api请求数据
     *
     * @param accessCode
     * @param requestData
     * @return
     * @throws Exception
     */
    @Nullable
    public static <T> T decryptRequest(String accessCode, RequestData requestData, Class<T> clazz)  throws Exception {
        String decrypedData=null;

        // 验证签名
        String timestamp=String.valueOf(requestData.getTimestamp());

        StringBuilder sb=new StringBuilder();
        Map<String, String> map=new LinkedHashMap<>();
        map.put("tenantCode", requestData.getTenantCode());
        map.put("accessKey", requestData.getAccessKey());
        String query=RequestData.buildQuery(map);
        String text=String.format("%s%s", query, requestData.getData());
        // The signature is checked before any decryption; on mismatch an exception carrying the
        // received signature is thrown.
        if (!verifySignature(accessCode, timestamp, text, requestData.getSignature())) {
            throw new Exception(String.format("illegal signature: %s", requestData.getSignature()));
        }

        // 解密data
        byte[] bytes=decrypt(accessCode, timestamp, requestData.getData());
        // decrypt returns null only for null data, and then decrypedData stays null.
        if(bytes != null) {
            decrypedData=new String(bytes, StandardCharsets.UTF_8);
        }

        // A String target skips Jackson and returns the raw decrypted text through an unchecked
        // cast.
        if(clazz.equals(String.class)) {
            return (T)decrypedData;
        }
        // 将业务数据反序列化成对应的Bean对象
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(decrypedData, clazz);
    }


    /**
     * 生成参数签名
     * @param accessCode
     * @param salt
     * @param parameters
     * @return
     */
    public static String getSignature(String accessCode, String salt, Map<String, String> parameters) {
        // Map form: the key is accessCode#salt and the message comes from buildMessage.
        return getSignature(combineSalt(accessCode, salt), parameters);
    }

    /**
     * 生成参数签名, 采用hmac-sha256(preSign,message)算法获取签名，message为待校验参数(key-value)集合生成的url请求串
     *
     * @param secretKey
     * @param parameters
     * @return
     */
    public static String getSignature(String secretKey, Map<String, String> parameters) {
        // An empty map throws rather than signing an empty string.
        if (parameters.isEmpty()) {
            throw new RuntimeException("parameters are empty");
        }

        String message = buildMessage(parameters);
        if (log.isInfoEnabled()) {
            log.debug("signature for message: {}", message);
        }
        // From here the map case runs through the same HMAC routine as raw data.
        return getSignature(secretKey, message);
    }




    /**
     * 生成业务数据签名
     * @param accessCode
     * @param salt
     * @param data
     * @return
     */
    public static String getSignature(String accessCode, String salt, String data) {
        return getSignature(combineSalt(accessCode, salt), data);
    }


    /**
     * 生成业务数据签名, 采用hmac-sha256(preSign,message)算法获取签名。
     *
     * @param secretKey
     * @param data
     * @return
     */
    public static String getSignature(String secretKey, String data) {
        // Null data yields null, which both verifySignature overloads treat as a failed check.
        if (data == null) {
            return null;
        }
        String signature = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The HMAC key is the UTF-8 bytes of the combined secret string.
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(keySpec);
            byte[] result = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            //将获取到的bytes数组进行Base64编码
            signature = Base64.encodeBase64URLSafeString(result);
        } catch (Exception e) {
            // Any HMAC failure is rethrown unchecked, carrying only the original message.
            throw new RuntimeException(e.getMessage());
        }
        return signature;
    }

    /**
     * Build request message for signing.
     *
     * @param parameters
     * @return
     */
    public static String buildMessage(Map<String, String> parameters) {
        Collection<String> keys = parameters.keySet();
        // Keys are sorted by natural String order, so map insertion order does not affect the
        // signature; e.g. {b=2, a=1, c=null} yields "a=1&b=2&c=".
        List<String> keyList = new ArrayList<>(keys);
        Collections.sort(keyList);

        StringBuilder builder = new StringBuilder();
        for (String k : keyList) {
            String v = parameters.get(k);
            // A null value is signed as an empty string, so null and "" values give the same
            // signature.
            if (v == null) {
                v = "";
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(k).append("=").append(v);
        }
        return builder.toString();
    }


    /**
     * 构造api响应体
     *
     * @param accessCode
     * @param data
     * @return
     * @throws Exception
     */
    public static <T> ResultData<String> buildResponse(String accessCode, T data) throws Exception {
        // ResultData.success() supplies the timestamp used as salt for both encryption and
        // signing.
        ResultData<String> result=ResultData.success();

        // 将业务数据序列化成json字符串
        String dataJson=null;
        if(data == null) {
            dataJson="";
        }else if(data instanceof String) {
            dataJson=(String)data;
        }else {
            ObjectMapper mapper = new ObjectMapper();
            dataJson=mapper.writeValueAsString(data);
        }

        // 使用accessCode和timestamp作为密码参数对业务数据json字符串进行aes加密
        String timestamp=String.valueOf(result.getTimestamp());
        String encryptedData=encrypt(accessCode, timestamp, dataJson);
        result.setData(encryptedData);

        // 生成签名
        String signature = getSignature(accessCode, timestamp, encryptedData);
        result.setSignature(signature);
        return result;
    }


    @Nullable
    public static String decryptResponse(String accessCode, ResultData<String> resultData) throws Exception {
        return decryptResponse(accessCode, resultData, String.class);

    }

    /**
     * 解析api响应结果
     *
     * @param accessCode
     * @param resultData
     * @return
     * @throws Exception
     */
    @Nullable
    public static <T> T decryptResponse(String accessCode, ResultData<String> resultData, Class<T> clazz) throws Exception {
        String decrypedData=null;

        // 校验签名
        String timestamp=String.valueOf(resultData.getTimestamp());
        // Checks the signature over the ciphertext alone, matching buildResponse.
        if (!verifySignature(accessCode, timestamp, resultData.getData(), resultData.getSignature())) {
            throw new Exception(String.format("illegal signature: %s", resultData.getSignature()));
        }
        // 解密数据
        byte[] bytes=decrypt(accessCode, timestamp, resultData.getData());
        if(bytes != null) {
            decrypedData=new String(bytes, StandardCharsets.UTF_8);
        }

        // A String target returns the decrypted text without JSON mapping.
        if(clazz.equals(String.class)) {
            return (T)decrypedData;
        }

        // 将业务数据反序列化成对应的Bean对象
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(decrypedData, clazz);
    }


    /**
     * 对传入的业务数据进行aes加密
     *
     * @param accessCode
     * @param salt
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static String encrypt(String accessCode, String salt, String data) throws Exception{
        // Joins accessCode and salt into the key, then encrypts the data's UTF-8 bytes.
        return encrypt(combineSalt(accessCode, salt), data);
    }


    /**
     * 对传入的业务数据进行aes加密
     *
     * @param secretKey
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static String encrypt(String secretKey, String data) throws Exception{
        if (data == null) {
            return null;
        }
        // Text is encrypted as its UTF-8 bytes, and decryptRequest/decryptResponse decode with
        // UTF-8 too.
        return encrypt(secretKey, data.getBytes(StandardCharsets.UTF_8));
    }



    /**
     * 对传入的业务数据进行aes加密
     *
     * @param accessCode
     * @param salt
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static String encrypt(String accessCode, String salt, byte[] data) throws Exception{
        return encrypt(combineSalt(accessCode, salt), data);
    }

    /**
     * 对传入的业务数据进行aes加密
     *
     * @param secretKey
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static String encrypt(String secretKey, byte[] data) throws Exception{
        if (data == null) {
            return null;
        }

        if(log.isInfoEnabled()) {
            log.debug("encrypt for data: {}", new String(data,StandardCharsets.UTF_8));
        }
        // 加密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

        // The AES key is derived again from secretKey on every call through getSecretKey.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(secretKey));
        byte[] result = cipher.doFinal(data);
        //通过Base64转码返回
        String base64 = Base64.encodeBase64URLSafeString(result);

        if(log.isInfoEnabled()) {
            log.debug("encrypted: {}", base64);
        }

        return base64;
    }

    /**
     * 对传入的业务数据进行aes解密
     *
     * @param accessCode
     * @param salt
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static byte[] decrypt(String accessCode, String salt, String data) throws Exception{
        return decrypt(combineSalt(accessCode, salt), data);
    }

    /**
     * 对传入的业务数据进行aes解密
     *
     * @param secretKey
     * @param data
     * @return
     * @throws Exception
     */
    @Nullable
    public static byte[] decrypt(String secretKey, String data) throws Exception{
        if (data == null) {
            return null;
        }

        if(log.isInfoEnabled()) {
            log.debug("decrypt for data: {}", data);
        }
        // 解密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(secretKey));
        // Commons Codec decodeBase64 reads both the URL-safe and the standard alphabet, so either
        // encoding decrypts.
        byte[] bytes=Base64.decodeBase64(data.getBytes(StandardCharsets.UTF_8));
        // A wrong key or altered ciphertext normally fails here with a padding exception, which
        // propagates to the caller.
        byte[] result = cipher.doFinal(bytes);
        return result;
    }

    /**
     * aes加密密码
     * @param secretKey
     * @return
     * @throws NoSuchAlgorithmException
     */
    private static SecretKeySpec getSecretKey(String secretKey) throws NoSuchAlgorithmException {
        //返回生成指定算法的秘密密钥的 KeyGenerator 对象
        KeyGenerator kg = null;
        // The AES key is not the secret's bytes: a SHA1PRNG seeded with those bytes drives a
        // 128-bit KeyGenerator, so both sides must run this same derivation. The seed uses the
        // platform default charset, unlike the UTF-8 used elsewhere in this class.
        kg = KeyGenerator.getInstance(KEY_ALGORITHM);

        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        secureRandom.setSeed(secretKey.getBytes());

        //密钥长度为 128
        kg.init(KEY_LENGTH, secureRandom);

        //生成一个密钥
        SecretKey key = kg.generateKey();
        return new SecretKeySpec(key.getEncoded(), KEY_ALGORITHM);
    }

    /**
     * Runs the builders with sample literals and prints their data fields, then calls
     * decryptResponse on a newly constructed ResultData.
     */
    public static void main(String []arg){


        BigDecimal b1 = new BigDecimal("42.29");
        BigDecimal b2 = new BigDecimal("100");
        int count = b1.compareTo(b2);

        String tenantCode = "123";
        String accessKey="key";
        String accessCode="";
        // 待请求参数
        Map<String, String> queryParam=new HashMap<>();
        queryParam.put("key1", "111");

        try {
            // A GET request carries only parameters and a signature, so its data field holds no
            // payload.
            RequestData requestData1 = buildQueryRequest("tenantCode", "accessKey", "accessCode", queryParam);
            System.out.println(requestData1.getData());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        RequestData requestData = null;
        try {
            requestData = buildRequest("tenantCode", "accessKey", "accessCode", queryParam);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(requestData.getData());

        ResultData<String> resultData = new ResultData<String>();
        String data = null;
        try {
            data = decryptResponse("accessCode", resultData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(data);

    }

}
