/*
 * Exercises MainActivity: which tabs show for the signed-in user's permissions, the pending-bill
 * badge, the company-dependent home tab, the real-name popup reached from the splash, and pressing
 * back twice to exit. Tests sign in through Jobs.login, or seed KvUtil by hand, and then build
 * MainActivity from the resulting intent. shown() looks tabs up inside the tab bar. pending() asks
 * the server directly, so the badge can be compared with the server's own count.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.SplashActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The main tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Set by each test before shown() is called, because shown() reads it.
     */
    private MainActivity main;

    /** Looked up in the tab bar: the home fragments reuse the ids ll_tab0..3. */
    private boolean shown(int id) {
        // The search starts at the tab bar, found as the parent of ll_tab5, and not at the root,
        // where a home fragment's view with the same id could be found first.
        View bar = (View) main.findViewById(R.id.ll_tab5).getParent();
        return bar.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The server's pending confirmations of the stored batch, summed over the given bill types. */
    private static int pending(String... types) {
        // Queries the batch stored in KV_BCID, so this only works after sign-in has stored one.
        JsonObject reply = Jobs.api("/farmerApp/billController/selectToConfirmData.do",
                "{\"contractid\":\"" + KvUtil.getString("KV_BCID") + "\"}");
        List<String> wanted = Arrays.asList(types);
        int n = 0;
        for (JsonElement row : reply.getAsJsonObject("data").getAsJsonArray("dataList")) {
            // Each row carries a bill type and its count, and rows of other types are skipped;
            // e.g. asking for types 2 and 5 over rows (2, 3), (4, 1), (5, 2) gives 3 + 2 = 5.
            if (wanted.contains(row.getAsJsonObject().get("type").getAsString())) {
                n += row.getAsJsonObject().get("num").getAsInt();
            }
        }
        return n;
    }

    @Test
    public void tabsFollowPermissionsAndTheBadgeCountsPendingBills() throws IOException {
        // Signs in as account 13800000003 and starts the tabs from the intent that login returns;
        // Jobs.settle runs before any tab is read.
        main = Robolectric.buildActivity(MainActivity.class, Jobs.login("g001", "13800000003", Jobs.FARMER_PASSWORD)).setup().get();
        Jobs.settle();
        assertTrue(shown(R.id.ll_tab1) && shown(R.id.ll_tab2) && shown(R.id.ll_tab3) && shown(R.id.ll_tab5));
        assertFalse(shown(R.id.ll_tab4) || shown(R.id.ll_tab0) || shown(R.id.ll_tab0daxiang));
        // a family member (people type 3) confirms only feed and drug pick-ups
        TextView badge = main.findViewById(R.id.tv_affirm_num);
        // A hidden badge counts as "0"; otherwise its text must equal the server's sum for types 2
        // and 5.
        assertEquals(String.valueOf(pending("2", "5")), shown(R.id.tv_affirm_num) ? badge.getText().toString() : "0");
        // Preferences file MTimeManager, opened in mode 0 (private), must hold DataIsValid = true
        // once the tabs have loaded.
        assertTrue(main.getSharedPreferences("MTimeManager", 0).getBoolean("DataIsValid", false));
    }

    @Test
    public void homeVariantFollowsTheCompany() {
        Intent tabs = Jobs.login();
        // The same login intent is reused and only KV_G001 changes before each build, so any
        // difference between the two home tabs comes from the company number alone.
        KvUtil.put("KV_G001", "10122");
        main = Robolectric.buildActivity(MainActivity.class, tabs).setup().get();
        assertTrue(shown(R.id.ll_tab0) && !shown(R.id.ll_tab1));
        KvUtil.put("KV_G001", "10123");
        main = Robolectric.buildActivity(MainActivity.class, tabs).setup().get();
        assertTrue(shown(R.id.ll_tab0daxiang) && !shown(R.id.ll_tab1));
    }

    @Test
    public void realNameGateShowsTheAuthPopup() {
        // Company 10121 with a token, farmer, operator and people type 3 stored by hand, instead
        // of going through the login screen.
        Jobs.serverSetUp("10121");
        KvUtil.put("KV_TOKEN", "t0");
        KvUtil.put("KV_FARMERID", "F1001");
        KvUtil.put("KV_OPERATOR_ID", "P3001");
        KvUtil.put("KV_PEOPLE_TYPE", "3");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on after a delay, and idling the main looper for 1500 ms lets it start
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main = Robolectric.buildActivity(MainActivity.class, Jobs.next(splash)).setup().get();
        assertEquals("2", KvUtil.getString("KV_ISREALNAMEAUTH"));
        // The popup is recognised by having a tv_finish view, since another dialog may be the
        // latest one at first.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doubleBackExits() {
        main = Robolectric.buildActivity(MainActivity.class, Jobs.login()).setup().get();
        // The first back press only shows the exit hint and keeps the activity open; the second
        // one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次返回退出养户不愁APP", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
