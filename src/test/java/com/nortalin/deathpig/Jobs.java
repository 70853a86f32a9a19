package com.nortalin.deathpig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.StubServer;

/** Shared steps of the job tests: the stand-in server, waiting for replies, signing in as a farmer does. */
public final class Jobs {
    public static final String FARMER = "13800000001";
    public static final String FARMER_PASSWORD = "pig123";

    private Jobs() {
    }

    public static StubServer server() {
        return StubServer.start();
    }

    /** Idles the main looper until the condition holds: OkGo's replies come from OkHttp's threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app has no request in flight and its replies have been handled. */
    public static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server setup SettingApiActivity stores, with the policy already accepted. */
    public static void serverSetUp(String g001) {
        KvUtil.put("serverAddress", server().apiBase());
        KvUtil.put("KV_G001", g001);
        KvUtil.putBoolean("KV_ISDEFINEPOLICY", true);
    }

    /** Signs in on LoginActivity with account and password; returns the intent of the main tabs it opens. */
    public static Intent login(String g001, String account, String password) {
        serverSetUp(g001);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A signed-in call to the stand-in server, as the app makes them, to read what it stores. */
    public static JsonObject api(String path, String json) {
        Request request = new Request.Builder().url(KvUtil.getServerAddress() + path + KvUtil.getUrlTokenStr())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent login() {
        return login("g001", FARMER, FARMER_PASSWORD);
    }
}
