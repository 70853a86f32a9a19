/*
 * Checks SettingApiActivity when it is opened from the splash with extra type 1. Saving a server
 * address and a company number stores both in KvUtil and moves on to LoginActivity. Blank fields
 * each get their own toast, and nothing is saved.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.SettingApiActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Server setup, as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingApiTest {
    /**
     * Extra type 1 is what SplashTest expects the splash to send; each test builds its own
     * activity from this intent.
     */
    private final Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), SettingApiActivity.class).putExtra("type", 1);

    @Test
    public void savesTheServerAndGoesOnToLogin() {
        SettingApiActivity setting = Robolectric.buildActivity(SettingApiActivity.class, fromSplash).setup().get();
        Start.type(setting, R.id.edt_server_address, "http://127.0.0.1:18080");
        Start.type(setting, R.id.edt_g001, "g001");
        // Clicked directly instead of through Start.tap, and the stored values and the next screen
        // are checked right after, with no looper run in between.
        setting.findViewById(R.id.btn_save_api).performClick();
        assertEquals("http://127.0.0.1:18080", KvUtil.getServerAddress());
        assertEquals("g001", KvUtil.getG001());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() {
        SettingApiActivity setting = Robolectric.buildActivity(SettingApiActivity.class, fromSplash).setup().get();
        // With both fields blank, the address is checked first; once it is filled in, the company
        // number is refused next.
        setting.findViewById(R.id.btn_save_api).performClick();
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
        Start.type(setting, R.id.edt_server_address, "http://127.0.0.1:18080");
        setting.findViewById(R.id.btn_save_api).performClick();
        assertEquals("请输入公司编号", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores the address or starts another screen.
        assertNull(KvUtil.getServerAddress());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
