package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getFenceAddressDictList.do: data [PengsheBean]. */
public class HttpResultPengsheBean {
    private int code;
    private String msg;
    private List<PengsheBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PengsheBean> getData() {
        return data;
    }
}
