/*
 * Generic write-only request body: set the token and one of the two payload slots, leaving the
 * other null. Both slots share the same type T.
 */
package com.nortalin.deathpig.model.param;

/** Request body {token, rangingDataList | rangingAddressList}, each a single object. */
public class HttpParamBean<T> {
    private String token;
    private T rangingDataList;
    private T rangingAddressList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setRangingDataList(T rangingDataList) {
        this.rangingDataList = rangingDataList;
    }

    public void setRangingAddressList(T rangingAddressList) {
        this.rangingAddressList = rangingAddressList;
    }
}
