package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectRangingDataList.do: data [EstimateBean]. */
public class HttpResultEstimateBean extends HttpResult<List<EstimateBean>> {
}
