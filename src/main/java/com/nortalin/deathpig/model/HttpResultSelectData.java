package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectDataList.do: data {dataList:[Leader]}. */
public class HttpResultSelectData {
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
        private List<Leader> dataList;

        public List<Leader> getDataList() {
            return dataList;
        }
    }
}
