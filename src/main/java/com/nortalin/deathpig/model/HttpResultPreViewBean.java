/*
 * Typed reply that wraps a single preview URL string in a small object under data.
 */
package com.nortalin.deathpig.model;

/** Reply to getViewUrl.do: data {viewUrl}. */
public class HttpResultPreViewBean extends HttpResult<HttpResultPreViewBean.Bean> {
    public static class Bean {
        private String viewUrl;

        public String getViewUrl() {
            return viewUrl;
        }
    }
}
