/*
 * Stand-in for the Soul HTTP library (not available here): plain GET requests over
 * HttpURLConnection on a background thread, results handed to callbacks on the main looper.
 */
package com.ys.soul;

import android.app.Application;
import android.content.Context;

import com.ys.soul.request.GetRequest;

public class Soul {
    static Application application;
    public static boolean debug;

    public static void litBonfire(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    public static GetRequest loopGet(String url) {
        return new GetRequest(url);
    }
}
