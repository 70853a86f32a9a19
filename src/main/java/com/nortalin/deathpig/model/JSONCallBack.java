/*
 * OkGo callback that turns each response body into a T, parsed with a fresh Gson against the class
 * passed to the constructor.
 */
package com.nortalin.deathpig.model;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class JSONCallBack<T> extends AbsCallback<T> {

    private Class<T> tClass;

    public JSONCallBack(Class<T> tClass) {
        this.tClass = tClass;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // string() consumes the body stream, so this body cannot be read a second time.
        String json = response.body().string();
        if( null == json) return null;

        Gson gson = new Gson();
        T t = gson.fromJson(json, tClass);

        if (null == t) return null;
        return t;
    }
}
