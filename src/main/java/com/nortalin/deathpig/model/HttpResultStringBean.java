package com.nortalin.deathpig.model;

/** Reply whose data is a string (the real-name page URL). */
public class HttpResultStringBean extends HttpResult<String> {
}
