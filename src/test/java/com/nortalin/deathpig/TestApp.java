package com.nortalin.deathpig;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import com.lzy.okgo.OkGo;
import com.nortalin.deathpig.dao.DaoManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

/**
 * Robolectric runs the app as TestApp (Test + the Application's name), so that every test starts as the app
 * does alone: with taps on, an event bus that no screen of an earlier test is subscribed to, its own database,
 * and file URIs rooted in its own folders; and ends with no request of its own left to answer into the next test.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        // ButterKnife ignores taps until the main looper has run after the last one; a test that ended just
        // after a tap (its looper is then cleared) would leave them off for the rest of the JVM.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            DaoManager.closeConnection();
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onTerminate() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        requests.cancelAll();
        long end = System.currentTimeMillis() + 5_000;
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        super.onTerminate();
    }
}
