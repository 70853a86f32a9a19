package com.nortalin.deathpig.model;

/** Reply to getViewUrl.do: data {viewUrl}. */
public class HttpResultPreViewBean {
    private int code;
    private String msg;
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Bean getData() {
        return data;
    }

    public static class Bean {
        private String viewUrl;

        public String getViewUrl() {
            return viewUrl;
        }
    }
}
