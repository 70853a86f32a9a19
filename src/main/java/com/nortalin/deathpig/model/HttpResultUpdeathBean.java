package com.nortalin.deathpig.model;

/** Reply to uploadDecontaMinate.do: {code, msg}. */
public class HttpResultUpdeathBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
