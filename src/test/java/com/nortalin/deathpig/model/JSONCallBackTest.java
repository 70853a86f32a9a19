/*
 * Checks that JSONCallBack.convertResponse turns a reply body into an HttpResultBean and an empty
 * body into null. It uses one shared callback and a helper that wraps a given JSON string in a 200
 * reply.
 */
package com.nortalin.deathpig.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Every OkGo reply of the app is read into its bean by JSONCallBack. */
public class JSONCallBackTest {

    /**
     * One instance serves both assertions. Its onSuccess stays empty because the test calls
     * convertResponse directly and never sends a request.
     */
    private static final JSONCallBack<HttpResultBean> CALLBACK = new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
        @Override
        public void onSuccess(com.lzy.okgo.model.Response<HttpResultBean> response) {
        }
    };

    /**
     * Builds a full 200 response with a JSON media type, since okhttp's Response.Builder needs a
     * request, protocol, code and message before build().
     */
    private static Response reply(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://api.example/x.do").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    @Test
    public void replyBodyBecomesBeanAndEmptyBodyNull() throws Throwable {
        HttpResultBean bean = CALLBACK.convertResponse(reply("{\"code\":500,\"msg\":\"密码错误\",\"success\":false,\"data\":null}"));
        assertEquals(500, bean.getCode());
        assertEquals("密码错误", bean.getMsg());
        assertFalse(bean.isSuccess());
        // An empty body must give null rather than a bean or an exception.
        assertNull(CALLBACK.convertResponse(reply("")));
    }
}
