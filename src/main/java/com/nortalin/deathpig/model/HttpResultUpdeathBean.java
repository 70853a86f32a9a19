package com.nortalin.deathpig.model;

/** Reply to uploadDecontaMinate.do: {code, msg}. */
public class HttpResultUpdeathBean extends HttpResult<Object> {
}
