package com.nortalin.deathpig.model;

/** Reply to selectBill.do: data BillInfo. */
public class HttpResultBillInfoBean extends HttpResult<BillInfo> {
}
