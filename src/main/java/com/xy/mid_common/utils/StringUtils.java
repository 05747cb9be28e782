/*
 * Encrypts a parameter string with AesUtil, using the current Unix time in seconds as the IV
 * source. It returns the URL-encoded ciphertext in a query string together with that time, so the
 * receiver can rebuild the IV.
 */
package com.xy.mid_common.utils;

import android.content.Context;

import java.net.URLEncoder;

public class StringUtils {

    /**
     * 参数用 key 与当前秒数加密：返回 url?o=密文&t=秒数。
     */
    public static String AESencryption(Context context, StringBuilder params, String url, String key) {
        String time = "" + System.currentTimeMillis() / 1000;
        try {
            String o = URLEncoder.encode(AesUtil.Encrypt(params.toString(), key, time), "UTF-8");
            return url + "?o=" + o + "&t=" + time;
        } catch (Exception e) {
            e.printStackTrace();
            return url + "?o=&t=" + time;
        }
    }
}
