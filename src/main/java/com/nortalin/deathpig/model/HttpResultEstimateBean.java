package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectRangingDataList.do: data [EstimateBean]. */
public class HttpResultEstimateBean {
    private int code;
    private String msg;
    private List<EstimateBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<EstimateBean> getData() {
        return data;
    }
}
