package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getFenceAddressDictList.do: data [PengsheBean]. */
public class HttpResultPengsheBean extends HttpResult<List<PengsheBean>> {
}
