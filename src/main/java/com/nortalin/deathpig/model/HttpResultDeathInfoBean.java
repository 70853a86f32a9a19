package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getDecontaMinateList.do / deleteByApp.do: data [DeathInfo]. */
public class HttpResultDeathInfoBean {
    private int code;
    private String msg;
    private List<DeathInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DeathInfo> getData() {
        return data;
    }
}
