/*
 * Typed reply whose data object wraps the list of Leader bill rows; that list is null when the
 * reply omits it.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectDataList.do: data {dataList:[Leader]}. */
public class HttpResultSelectData extends HttpResult<HttpResultSelectData.DataBean> {
    public static class DataBean {
        private List<Leader> dataList;

        public List<Leader> getDataList() {
            return dataList;
        }
    }
}
