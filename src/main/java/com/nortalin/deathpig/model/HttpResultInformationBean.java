package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getFarmingTechnologyList.do: data [Information]. */
public class HttpResultInformationBean extends HttpResult<List<Information>> {
}
