package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectDataList.do for type 10: data {dataList:[Authorize]}. */
public class HttpResultAuthorize {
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
        private List<Authorize> dataList;

        public List<Authorize> getDataList() {
            return dataList;
        }
    }
}
