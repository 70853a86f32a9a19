package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getDecontaMinateList.do / deleteByApp.do: data [DeathInfo]. */
public class HttpResultDeathInfoBean extends HttpResult<List<DeathInfo>> {
}
