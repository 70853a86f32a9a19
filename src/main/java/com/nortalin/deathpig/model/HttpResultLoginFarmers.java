package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to loginByCode.do: data [LoginFarmers]. */
public class HttpResultLoginFarmers {
    private int code;
    private String msg;
    private List<LoginFarmers> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LoginFarmers> getData() {
        return data;
    }
}
