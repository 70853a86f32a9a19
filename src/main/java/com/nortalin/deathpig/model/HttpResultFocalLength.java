package com.nortalin.deathpig.model;

import com.nortalin.deathpig.model.param.FocalLength;

import java.util.List;

/** Reply to getRangingAddressByKey.do: data [FocalLength]. */
public class HttpResultFocalLength extends HttpResult<List<FocalLength>> {
}
