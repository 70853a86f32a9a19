package com.nortalin.deathpig.model;

/** Reply whose data is a string (the signing page URL). */
public class HttpResultAffirmBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
