/*
 * Encrypts and decrypts strings with AES/GCM. The key is the SHA-256 digest of a configured entry
 * key, which is looked up through SpringUtils on every call, so the Spring context must be set
 * first.
 */
package cn.priroto.xiaoyao.common.base.util;

import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 可逆加解密（AES/GCM，密钥取自 xiaoyao.webconfig.entry-key，每次随机 IV，密文为十六进制的 IV + 密文）
 */
public class CipherUtil {
    private static Logger log = LoggerFactory.getLogger(CipherUtil.class);

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    /**
     * 加密
     */
    public static String toStr(String str) {
        if (null == str) {
            return null;
        }
        try {
            // A fresh random IV means the same text encrypts to a different string on each call.
            byte[] iv = RandomUtil.randomBytes(IV_LENGTH);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(str.getBytes(StandardCharsets.UTF_8));
            // The output is 24 hex characters of IV, then the ciphertext with its 128-bit GCM tag
            // appended.
            return HexUtil.encodeHexStr(iv) + HexUtil.encodeHexStr(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密，不是本类密文时原样返回
     */
    public static String parseStr(String str) {
        if (null == str) {
            return null;
        }
        // Any failure returns the input unchanged: non-hex text, input too short for the IV, a
        // wrong key or a failed tag check. Plain text can therefore pass through this method.
        try {
            byte[] all = HexUtil.decodeHex(str);
            byte[] data = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(all, IV_LENGTH)).doFinal(Arrays.copyOfRange(all, IV_LENGTH, all.length));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.warn("解密失败：" + e.getMessage());
            return str;
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        // SHA-256 always yields 32 bytes, so any entry key gives a 256-bit AES key.
        String key = SpringUtils.getBean(XiaoyaoConfig.class).getWebconfig().getEntryKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(DigestUtil.sha256(key), "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
