/*
 * Typed reply listing codes, each with two millisecond timestamps. The timestamps are boxed Longs,
 * so callers must check for null before unboxing them.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to syncCodeCaChe.do: data [{dcode, updateAt, pickdate}] (ms). */
public class HttpResultSaveCode extends HttpResult<List<HttpResultSaveCode.DataBean>> {
    public static class DataBean {
        private String dcode;
        private Long updateAt;
        private Long pickdate;

        public String getDcode() {
            return dcode;
        }

        public Long getUpdateAt() {
            return updateAt;
        }

        public Long getPickdate() {
            return pickdate;
        }
    }
}
