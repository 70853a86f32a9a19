package com.nortalin.deathpig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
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

    /**
     * Signs in on LoginActivity with account and password (the Hefeng group's screen opens on code login, so it
     * switches first); returns the intent of the main tabs it opens.
     */
    public static Intent login(String g001, String account, String password) {
        serverSetUp(g001);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        if (MyUtil.isHefeng()) {
            login.findViewById(R.id.tv_login_switch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) login.findViewById(R.id.edt_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Waits for the next screen the activity opens. */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Grants what the report screens ask for: microphone, camera, storage and location. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /** Feeds a GPS fix to the LocationManager AMap listens to (true, so that it can be fed while waiting). */
    public static boolean fix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(40.0712);
        l.setLongitude(116.6621);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        return true;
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
