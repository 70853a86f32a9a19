package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to getBreedingContractList.do: data [Contract]. */
public class HttpResultContractBean extends HttpResult<List<Contract>> {
}
