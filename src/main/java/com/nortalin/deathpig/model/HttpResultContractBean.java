package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getBreedingContractList.do: data [Contract]. */
public class HttpResultContractBean {
    private int code;
    private String msg;
    private List<Contract> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Contract> getData() {
        return data;
    }
}
