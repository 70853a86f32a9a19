package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getFarmingTechnologyList.do: data [Information]. */
public class HttpResultInformationBean {
    private int code;
    private String msg;
    private List<Information> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Information> getData() {
        return data;
    }
}
