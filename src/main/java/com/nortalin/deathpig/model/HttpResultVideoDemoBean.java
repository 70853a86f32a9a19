package com.nortalin.deathpig.model;

/** Reply to getVideoDemo.do: data {video}. */
public class HttpResultVideoDemoBean {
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
        private String video;

        public String getVideo() {
            return video;
        }
    }
}
