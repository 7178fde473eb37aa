package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 可逆加解密（AES，固定密钥，密文为十六进制）
 */
public class CipherUtil {
    private static Logger log = LoggerFactory.getLogger(CipherUtil.class);

    private static final String KEY = "xiaoyao#cipher16";

    private static final AES CIPHER = SecureUtil.aes(KEY.getBytes(StandardCharsets.UTF_8));

    /**
     * 加密
     */
    public static String toStr(String str) {
        if (null == str) {
            return null;
        }
        return CIPHER.encryptHex(str, StandardCharsets.UTF_8);
    }

    /**
     * 解密，不是本类密文时原样返回
     */
    public static String parseStr(String str) {
        if (null == str) {
            return null;
        }
        try {
            return CIPHER.decryptStr(str, StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.warn("解密失败：" + e.getMessage());
            return str;
        }
    }
}
