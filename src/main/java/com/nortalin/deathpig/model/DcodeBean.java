/*
 * Holds a parsed reply; it has no setters or constructor, so only reflection fills its fields.
 */
package com.nortalin.deathpig.model;

/** Reply to syncCode.do: data {dcode}. */
public class DcodeBean {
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

    /**
     * getData returns null when the reply lacks data, so check it before calling getDcode.
     */
    public static class DataBean {
        private String dcode;

        public String getDcode() {
            return dcode;
        }
    }
}
