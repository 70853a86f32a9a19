package com.nortalin.deathpig.model;

/** Reply to selectBill.do: data BillInfo. */
public class HttpResultBillInfoBean {
    private int code;
    private String msg;
    private BillInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BillInfo getData() {
        return data;
    }
}
