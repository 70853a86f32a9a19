/*
 * Typed reply that wraps a single video string in a small object under data.
 */
package com.nortalin.deathpig.model;

/** Reply to getVideoDemo.do: data {video}. */
public class HttpResultVideoDemoBean extends HttpResult<HttpResultVideoDemoBean.DataBean> {
    public static class DataBean {
        private String video;

        public String getVideo() {
            return video;
        }
    }
}
