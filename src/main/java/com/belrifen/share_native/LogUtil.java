/*
 * Sends share-module messages to Logcat under one tag, but only after a caller sets isLogDebug to
 * true.
 */
package com.belrifen.share_native;

import android.util.Log;

/**
 * Share module log; i() prints only while isLogDebug is on.
 */
public class LogUtil {

    private static final String TAG = "ShareSdk";

    public static boolean isLogDebug = false;

    public static void i(String msg) {
        if (isLogDebug) {
            Log.i(TAG, msg);
        }
    }
}
