/*
 * Checks sign-in on LoginActivity against the server seeded for company g001. It covers a password
 * login through Jobs.login and the values it leaves in KvUtil, a wrong password that keeps the
 * user on the login screen, and a code login that asks which identity to use. Each test sets the
 * server up first, either through open() or inside Jobs.login.
 */
package com.nortalin.deathpig.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.utils.KvUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Signing in with a password or an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Sets up the g001 server first, then builds a fresh LoginActivity through its whole lifecycle
     * with setup().
     */
    private LoginActivity open() {
        Jobs.serverSetUp("g001");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginStoresTheSeededBatches() {
        Jobs.login();
        assertNotNull(KvUtil.getToken());
        List<String> batches = new ArrayList<>();
        // KV_BCLIST holds the batches as a JSON array; parsing it with the bean array type keeps
        // the stored order, so the contract ids come out as, e.g., [C24001, C24002].
        for (LoginBean.DataBean.BcListBean b : new Gson().fromJson(KvUtil.getString("KV_BCLIST"), LoginBean.DataBean.BcListBean[].class)) {
            batches.add(b.getContractid());
        }
        assertEquals("[C24001, C24002]", batches.toString());
        assertEquals("C24001", KvUtil.getString("KV_BCID"));
        assertEquals("F1001", KvUtil.getString("KV_FARMERID"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = open();
        Start.type(login, R.id.edt_username, Jobs.FARMER);
        Start.type(login, R.id.edt_pwd, "wrong1");
        Start.tap(login, R.id.btn_login);
        // Waits for that toast instead of reading the latest one, because the reply comes
        // asynchronously; afterwards no next screen may have been started.
        Jobs.waitUntil(() -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeLoginWithTheIssuedCodeChoosesAnIdentity() {
        String phone = "13800000002";
        LoginActivity login = open();
        // Switches the form to code login, where edt_username takes the phone number.
        Start.tap(login, R.id.tv_login_switch);
        Start.type(login, R.id.edt_username, phone);
        Start.tap(login, R.id.btn_getcode);
        // The code button turning disabled is taken as the request having gone out, after which
        // the server holds a code for this phone.
        Jobs.waitUntil(() -> !login.findViewById(R.id.btn_getcode).isEnabled());
        Start.type(login, R.id.edt_code, Jobs.server().lastSmsCode(phone));
        Start.tap(login, R.id.btn_login);
        // This phone has more than one identity, so a list popup appears; choosing this row must
        // store farmer F1002, operator P2002 and batch C24011.
        Start.choose("李小河(经办人)");
        assertEquals(MainActivity.class.getName(), Jobs.next(login).getComponent().getClassName());
        assertEquals("F1002", KvUtil.getString("KV_FARMERID"));
        assertEquals("P2002", KvUtil.getString("KV_OPERATOR_ID"));
        assertEquals("C24011", KvUtil.getString("KV_BCID"));
        assertFalse(login.findViewById(R.id.btn_getcode).isEnabled());
    }
}
