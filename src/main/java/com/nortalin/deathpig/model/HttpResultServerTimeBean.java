/*
 * Standalone reply type, not an HttpResult, because this envelope names its fields errorCode and
 * errorDesc. The server time arrives inside a list rather than as a single value.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getSysTime.do (envelope B): {errorCode, errorDesc, data:[ms]}. */
public class HttpResultServerTimeBean {
    private int errorCode;
    private String errorDesc;
    private List<Long> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<Long> getData() {
        return data;
    }
}
