/*
 * Tests the Mine tab: switching identity on an account that has several, changing the password and
 * signing in with the new one, and logging out. mine() builds the tabs from a sign-in intent and
 * taps ll_tab5. changePwd() fills ChangePwdActivity and waits for it to finish. The password test
 * puts ACCOUNT's password back in a finally block, so other tests can still sign in with
 * Jobs.FARMER_PASSWORD.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.ChangePwdActivity;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Account whose password changedPasswordSignsIn changes and then puts back.
     */
    private static final String ACCOUNT = "13800000006";


    private static MainActivity mine(Intent tabs) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tabs).setup().get();
        Start.tap(main, R.id.ll_tab5);
        return main;
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Changes the password on ChangePwdActivity as the signed-in farmer. */
    private static ChangePwdActivity changePwd(Intent intent, String old, String password) {
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        Start.type(change, R.id.edt_oldpwd, old);
        Start.type(change, R.id.edt_newpwd, password);
        Start.type(change, R.id.edt_newpwd2, password);
        Start.tap(change, R.id.btn_submit);
        // Returns only once the screen finishes, which these tests take as the change having been
        // accepted.
        Jobs.waitUntil(change::isFinishing);
        return change;
    }

    @Test
    public void childAccountSwitchesIdentity() {
        Jobs.serverSetUp("g001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This account signs in with a password and offers more than one identity, so choose()
        // picks one before the main screen starts.
        Start.type(login, R.id.edt_username, "13800000009");
        Start.type(login, R.id.edt_pwd, "bangji88");
        Start.tap(login, R.id.btn_login);
        Start.choose("张大山(养户)");
        MainActivity main = mine(Jobs.next(login));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_choosefarmer).getVisibility());

        // The current farmer is kept so the test can check that a failed switch leaves it as it
        // was.
        String farmer = KvUtil.getString("KV_FARMERID");
        KvUtil.put("serverAddress", "http://127.0.0.1:1");    // nothing listens there, so the switch fails
        Start.tap(main, R.id.tv_choosefarmer);
        Start.choose("李小河(养户)");
        // After the error toast, KV_FARMERID must be unchanged; the server is then set up again so
        // the next switch reaches it.
        Jobs.waitUntil(() -> ShadowToast.showedToast("连接出错"));
        assertEquals(farmer, KvUtil.getString("KV_FARMERID"));
        Jobs.serverSetUp("g001");

        Start.tap(main, R.id.tv_choosefarmer);
        Start.choose("李小河(养户)");
        // A successful switch starts a new MainActivity and finishes the old one, with farmer
        // F1002 and batch C24011 stored.
        assertEquals(MainActivity.class.getName(), screen(Jobs.next(main)));
        assertEquals("F1002", KvUtil.getString("KV_FARMERID"));
        assertEquals("C24011", KvUtil.getString("KV_BCID"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void changedPasswordSignsIn() {
        MainActivity main = mine(Jobs.login("g001", ACCOUNT, Jobs.FARMER_PASSWORD));
        Start.tap(main, R.id.ll_changepwd);
        // The intent is kept so the finally block can open the change screen again with it.
        Intent change = Jobs.next(main);
        try {
            changePwd(change, Jobs.FARMER_PASSWORD, "pig789");
            assertEquals(LoginActivity.class.getName(), screen(Jobs.next(main)));
            Jobs.login("g001", ACCOUNT, "pig789");
        } finally {
            // Runs even if the sign-in with pig789 fails, and it assumes the earlier change to
            // pig789 went through.
            changePwd(change, "pig789", Jobs.FARMER_PASSWORD);
        }
    }

    @Test
    public void logOutReturnsToLogin() {
        MainActivity main = mine(Jobs.login());
        Start.tap(main, R.id.btn_submit);
        // Log-out asks for confirmation first; the positive button clears the token to "" and
        // opens login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
        assertEquals("", KvUtil.getToken());
        assertTrue(main.isFinishing());
    }
}
