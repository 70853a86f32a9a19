package com.nortalin.deathpig.model;

/** Envelope of the server's replies: {code, msg, data}; 200 is success. */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
