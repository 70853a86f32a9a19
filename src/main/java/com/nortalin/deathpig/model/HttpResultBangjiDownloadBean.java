package com.nortalin.deathpig.model;

/** Reply to documentDownload.do for bangji users: the file URL in msg (and data). */
public class HttpResultBangjiDownloadBean {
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
