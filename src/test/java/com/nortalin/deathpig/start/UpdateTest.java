/*
 * Tests the update checks. The login screen offers a newer version, and its confirm button
 * downloads the package and starts an install intent. The main tabs show a forced-update dialog
 * that can't be dismissed, and confirming it signs the user out. The system properties
 * stub.update.versionCode and stub.update.isForce set what the server reports, and seedVersion
 * clears them after every test so other tests get the default reply.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.weight.BaseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;

/** The update checks at login and on the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @After
    public void seedVersion() {
        System.clearProperty("stub.update.versionCode");
        System.clearProperty("stub.update.isForce");
    }

    @Test
    public void loginOffersTheNewerVersionAndDownloadsIt() {
        // Version 2 is set before the server is set up and the login screen is built, so the check
        // that runs on opening sees it.
        System.setProperty("stub.update.versionCode", "2");
        Jobs.serverSetUp("g001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the latest dialog is a BaseDialog, the type the offer is shown in.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V1.0版本更新", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.tv_msg)).getText().toString().contains("修复已知问题"));

        offer.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // Confirming starts an intent typed as an APK package whose file was actually written,
        // with a length above zero.
        Intent install = Jobs.next(login);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void mainForcesTheUpdateAndSignsOut() {
        // The sign-in intent is taken first; the server address is then replaced by a host name on
        // the same port, so requests still reach the test server.
        Intent tabs = Jobs.login();
        // MainActivity checks for updates only for servers of some names (stubs/server/hosts has this one)
        KvUtil.put("serverAddress", "http://beta.serverhost:" + URI.create(Jobs.server().apiBase()).getPort());
        System.setProperty("stub.update.versionCode", "2");
        System.setProperty("stub.update.isForce", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tabs).setup().get();
        Jobs.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前应用版本过低，请升级", shadowOf(forced).getMessage().toString());
        // The forced dialog can't be cancelled, so its positive button is the only way on; it
        // clears the token and opens login.
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", KvUtil.getToken());
    }
}
