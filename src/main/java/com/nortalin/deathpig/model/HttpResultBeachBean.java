/*
 * Typed reply with two separate lists of BeachBean rows, top and list, read independently; either
 * is null when the reply leaves it out.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectSettleData.do: data {top:[BeachBean], list:[BeachBean]}. */
public class HttpResultBeachBean extends HttpResult<HttpResultBeachBean.DataBean> {
    public static class DataBean {
        private List<BeachBean> top;
        private List<BeachBean> list;

        public List<BeachBean> getTop() {
            return top;
        }

        public List<BeachBean> getList() {
            return list;
        }
    }
}
