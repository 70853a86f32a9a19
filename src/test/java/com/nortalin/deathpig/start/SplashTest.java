/*
 * Covers SplashActivity. On first launch a policy dialog must be accepted before the server setup
 * screen opens, and declining it closes the app. A stored server leads to login. For company
 * 10121, a stored token is replaced by signing in again before the tabs open. afterDelay() runs
 * the main looper for 1500 ms so the splash's delayed start of the next screen happens, then
 * returns the intent it started, or null if none.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.SettingApiActivity;
import com.nortalin.deathpig.content.SplashActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private SplashActivity splash;

    private Intent afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAcceptsThePolicyThenSetsUpTheServer() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Accepting stores KV_ISDEFINEPOLICY, and with no server stored yet the next screen is the
        // setup screen with type 1.
        policy.findViewById(R.id.btn_define).performClick();
        Intent next = afterDelay();
        assertEquals(SettingApiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(KvUtil.getBoolean("KV_ISDEFINEPOLICY") && splash.isFinishing());
    }

    @Test
    public void decliningThePolicyCloses() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        assertTrue(splash.isFinishing());
        // After declining, the delay must pass without any screen being started.
        assertEquals(null, afterDelay());
    }

    @Test
    public void storedServerGoesToLogin() {
        Jobs.serverSetUp("g001");
        // A token with company g001 still leads to login, unlike company 10121 in the next test.
        KvUtil.put("KV_TOKEN", "t0");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), afterDelay().getComponent().getClassName());
    }

    @Test
    public void hefengTokenLogsInAgain() {
        Jobs.serverSetUp("10121");
        KvUtil.put("KV_TOKEN", "t0");
        KvUtil.put("KV_FARMERID", "F1001");
        KvUtil.put("KV_OPERATOR_ID", "F1001");
        KvUtil.put("KV_PEOPLE_TYPE", "1");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), Jobs.next(splash).getComponent().getClassName());
        // The splash must have signed in again: the stored token is no longer t0, and batch C24001
        // is stored.
        assertNotEquals("t0", KvUtil.getToken());
        assertEquals("C24001", KvUtil.getString("KV_BCID"));
    }
}
