package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to loginByCode.do: data [LoginFarmers]. */
public class HttpResultLoginFarmers extends HttpResult<List<LoginFarmers>> {
}
