/*
 * Typed reply holding a list of Authorize records, wrapped in a dataList object rather than given
 * directly as data.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectDataList.do for type 10: data {dataList:[Authorize]}. */
public class HttpResultAuthorize extends HttpResult<HttpResultAuthorize.DataBean> {
    public static class DataBean {
        private List<Authorize> dataList;

        public List<Authorize> getDataList() {
            return dataList;
        }
    }
}
