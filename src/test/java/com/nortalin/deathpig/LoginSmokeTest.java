package com.nortalin.deathpig;

import static org.junit.Assert.assertNotNull;

import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginSmokeTest {
    @Test
    public void passwordLoginReachesMainTabs() {
        Jobs.login();
        assertNotNull(KvUtil.getToken());
    }
}
