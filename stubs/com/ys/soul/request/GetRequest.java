/*
 * Stand-in for the Soul HTTP library (not available here): plain GET requests over
 * HttpURLConnection on a background thread, results handed to callbacks on the main looper.
 */
package com.ys.soul.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ys.soul.Soul;
import com.ys.soul.callback.AbsCallback;
import com.ys.soul.model.HttpParams;
import com.ys.soul.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest {
    private final String url;
    private final HttpParams params = new HttpParams();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public GetRequest params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        String query = params.toString();
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        new Thread(() -> {
            Response<T> response;
            boolean ok = false;
            int code = -1;
            try {
                if (Soul.debug) Log.d("Soul", "GET " + fullUrl);
                HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                code = conn.getResponseCode();
                if (code >= 400) {
                    conn.disconnect();
                    response = new Response<>(code, null, new java.io.IOException("HTTP " + code));
                } else {
                    response = new Response<>(code, callback.convertResponse(read(conn.getInputStream())), null);
                    ok = true;
                }
            } catch (Exception e) {
                response = new Response<>(code, null, e);
            }
            final Response<T> result = response;
            final boolean success = ok;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) callback.onSuccess(result);
                else callback.onError(result);
            });
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
