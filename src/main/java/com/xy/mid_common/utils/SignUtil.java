/*
 * Builds an MD5 request signature from a parameter map and a secret key. The one-argument form
 * takes the key from ApiService.pay_signKey.
 */
package com.xy.mid_common.utils;

import com.xy.mid_common.config.ApiService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * MD5(k1=v1&k2=v2&...&key=签名密钥)，按 key 排序，值为 null 的项不参与。
     */
    public static String getPaySign(Map<String, Object> map) {
        return getPaySign(map, ApiService.pay_signKey);
    }

    public static String getPaySign(Map<String, Object> map, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys in natural string order. For example, {b=2, a=1} gives
        // "a=1&b=2&key=" followed by the key.
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned, and %032x pads leading zeros, so the result
            // is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
