package com.nortalin.deathpig.model;

/** Reply {code, msg, success}; data is not read. */
public class HttpResultBean {
    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
