package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectSettleData.do: data {top:[BeachBean], list:[BeachBean]}. */
public class HttpResultBeachBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BeachBean> top;
        private List<BeachBean> list;

        public List<BeachBean> getTop() {
            return top;
        }

        public List<BeachBean> getList() {
            return list;
        }
    }
}
