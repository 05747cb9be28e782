/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64. Both directions build their cipher through cipher(). A message therefore
 * decrypts only with the same key string and the same time string that were used to encrypt it.
 */
package com.xy.mid_common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC：密钥取 key 的 MD5，向量取时间串的 MD5；密文为 Base64。
 */
public class AesUtil {

    public static String Encrypt(String text, String key, String time) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, time).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String Decrypt(String text, String key, String time) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key, time).doFinal(Base64.getDecoder().decode(text));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String time) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the length of the key string.
        SecretKeySpec keySpec = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
        // The IV is also 16 bytes, which is the block size CBC needs. The same MessageDigest can
        // be reused because digest() resets it.
        IvParameterSpec iv = new IvParameterSpec(md5.digest(time.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keySpec, iv);
        return cipher;
    }
}
