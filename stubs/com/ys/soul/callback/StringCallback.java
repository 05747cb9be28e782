/*
 * Stand-in for the Soul HTTP library (not available here): plain GET requests over
 * HttpURLConnection on a background thread, results handed to callbacks on the main looper.
 */
package com.ys.soul.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(String body) {
        return body;
    }
}
