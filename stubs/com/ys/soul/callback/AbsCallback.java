/*
 * Stand-in for the Soul HTTP library (not available here): plain GET requests over
 * HttpURLConnection on a background thread, results handed to callbacks on the main looper.
 */
package com.ys.soul.callback;

import com.ys.soul.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(String body) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
