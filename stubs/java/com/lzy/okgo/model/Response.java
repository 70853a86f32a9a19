// Stand-in for OkGo (com.lzy.okgo), not served here: the result handed to a callback, the converted
// body on success or the failure's exception.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    private Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw);
    }

    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        return new Response<>(null, exception, raw);
    }

    public T body() {
        return body;
    }

    /** The HTTP status message; with no HTTP response (no connection), the exception's message. */
    public String message() {
        return raw != null ? raw.message() : exception != null ? exception.getMessage() : null;
    }

    public Throwable getException() {
        return exception;
    }
}
