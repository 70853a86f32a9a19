package com.nortalin.deathpig.model;

/** Reply whose data is a string (the signing page URL). */
public class HttpResultAffirmBean extends HttpResult<String> {
}
