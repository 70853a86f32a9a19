package com.nortalin.deathpig.model;

/** Reply {code, msg, success}; data is not read. */
public class HttpResultBean extends HttpResult<Object> {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
