/*
 * Drives the find-password screen against the server that Jobs.serverSetUp starts. open() goes
 * from login to FindPWDActivity and fills in the form. reset() then requests an SMS code, reads it
 * back from the server and submits it. One test resets a fixed account's password and signs in
 * with it, then resets it back in a finally block so later tests still see the seeded password.
 * The other test checks that an all-digit password is refused.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.FindPWDActivity;
import com.nortalin.deathpig.content.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/** Find password, then sign in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {
    /**
     * Account whose password foundPasswordSignsIn changes and then puts back to
     * Jobs.FARMER_PASSWORD, so other tests can keep using it.
     */
    private static final String PHONE = "13800000005";


    /** Opens find password from login and fills in everything but the code; returns the screen. */
    private static FindPWDActivity open(String password) {
        Jobs.serverSetUp("g001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Start.tap(login, R.id.tv_findpwd);
        // The screen is built from the intent that login started, so it gets whatever extras login
        // put on it.
        FindPWDActivity find = Robolectric.buildActivity(FindPWDActivity.class, Jobs.next(login)).setup().get();
        Start.type(find, R.id.edt_g001, "g001");
        Start.type(find, R.id.edt_phone, PHONE);
        Start.type(find, R.id.edt_newpwd, password);
        Start.type(find, R.id.edt_newpwd2, password);
        return find;
    }

    private static void reset(String password) {
        FindPWDActivity find = open(password);
        // The last code is read before tapping, so the wait below ends only once a new code has
        // been issued; without it, a code left over from an earlier reset could be typed in.
        String before = Jobs.server().lastSmsCode(PHONE);
        Start.tap(find, R.id.btn_getcode);
        Jobs.waitUntil(() -> !Objects.equals(before, Jobs.server().lastSmsCode(PHONE)));
        Start.type(find, R.id.edt_code, Jobs.server().lastSmsCode(PHONE));
        Start.tap(find, R.id.btn_submit);
        // The screen finishing is taken as the server accepting the reset, and the toast is read
        // only after that.
        Jobs.waitUntil(find::isFinishing);
        assertEquals("密码找回成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foundPasswordSignsIn() {
        try {
            reset("pig456");
            Jobs.login("g001", PHONE, "pig456");
        } finally {
            // Runs even when sign-in fails, so the account always gets its seeded password back.
            reset(Jobs.FARMER_PASSWORD);
        }
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        // The code typed in is arbitrary: the expected toast is the password-rule message, and the
        // screen must stay open.
        FindPWDActivity find = open("123456");
        Start.type(find, R.id.edt_code, "000000");
        Start.tap(find, R.id.btn_submit);
        assertEquals("密码请输入6-16位字母、数字组合", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
    }
}
