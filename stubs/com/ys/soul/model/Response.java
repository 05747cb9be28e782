/*
 * Stand-in for the Soul HTTP library (not available here): plain GET requests over
 * HttpURLConnection on a background thread, results handed to callbacks on the main looper.
 */
package com.ys.soul.model;

public class Response<T> {
    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
