// Stand-in for OkGo (com.lzy.okgo), not served here: the request base. Holds url, tag and headers;
// execute() runs the call on OkHttp's threads and hands onStart, downloadProgress, onSuccess or
// onError, then onFinish to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The request body; null makes a GET. */
    protected RequestBody body() {
        return null;
    }

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            RequestBody body = body();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag)
                    .method(body == null ? "GET" : "POST", body);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) { // a bad url or header value fails like a network error
            deliver(callback, Response.<T>error(null, e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    // Any status outside 200 to 299 goes to onError here, and convertResponse is
                    // skipped. OkGo itself fails only a 404 or a status of 500 and up this way,
                    // and hands other codes, such as 401, to convertResponse and onSuccess.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    response = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable t) {
                    response = Response.error(raw, t);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
