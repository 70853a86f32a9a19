/*
 * Checks MyUtil's helpers on what KvUtil holds. A permission counts only if its name is in the
 * JSON list at KV_PERMISSION. A user config value is looked up by configKey in the JSON list at
 * KV_USERCONFIG. A password must be 6 to 16 letters and digits and contain both. The company
 * number picks the flavour.
 */
package com.nortalin.deathpig.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Permission and user-setting checks over what login stores, the password rule and encoding, the company flavours. */
@RunWith(RobolectricTestRunner.class)
public class MyUtilTest {

    @Test
    public void permissionIsHeldOnlyWhenInTheStoredList() {
        assertFalse(MyUtil.checkPermission("STAppMainMenuConfirm"));
        KvUtil.put("KV_PERMISSION", "[\"STAppMainMenuConfirm\",\"STAppConfirmMenuSell\"]");
        assertTrue(MyUtil.checkPermission("STAppMainMenuConfirm"));
        assertFalse(MyUtil.checkPermission("STAppMainMenuBreedingBills"));
    }

    @Test
    public void userConfigValueByKey() {
        // Null covers all three misses: no list stored, a row without configValue, and a key not
        // in the list.
        assertNull(MyUtil.checkUserConfig("print_has_money_ll"));
        KvUtil.put("KV_USERCONFIG", "[{\"configKey\":\"print_has_money_ll\",\"configValue\":\"2\"},{\"configKey\":\"print_has_money_ly\"}]");
        assertEquals("2", MyUtil.checkUserConfig("print_has_money_ll"));
        assertNull(MyUtil.checkUserConfig("print_has_money_ly"));
        assertNull(MyUtil.checkUserConfig("print_has_money_sm"));
    }

    @Test
    public void passwordRuleAndEncodingAsTheServerStoresIt() {
        assertTrue(MyUtil.checkPwd("pig123"));
        assertTrue(MyUtil.checkPwd("Abcdef1234567890"));
        // Length bounds: 5 and 17 characters fail while 6 and 16 pass; all digits, all letters, an
        // underscore and null fail as well.
        assertFalse(MyUtil.checkPwd("pig12"));
        assertFalse(MyUtil.checkPwd("Abcdef12345678901"));
        assertFalse(MyUtil.checkPwd("123456"));
        assertFalse(MyUtil.checkPwd("abcdef"));
        assertFalse(MyUtil.checkPwd("pig_123"));
        assertFalse(MyUtil.checkPwd(null));
        // The encoded form is fixed, so the test pins the exact string expected for pig123.
        assertEquals("e7846191e0b98db371942634f024ad99", MyUtil.encryptPwd("pig123"));
    }

    @Test
    public void flavourFollowsCompanyNumber() {
        KvUtil.put("KV_G001", "g001");
        assertFalse(MyUtil.isHefeng() || MyUtil.isLiyuan() || MyUtil.isDaxiang());
        KvUtil.put("KV_G001", MyUtil.G001_HEFENG);
        assertTrue(MyUtil.isHefeng() && !MyUtil.isDaxiang() && !MyUtil.isLiyuan());
        KvUtil.put("KV_G001", MyUtil.G001_DAXIANG);
        // Daxiang also counts as Hefeng, Liyuan counts as neither, and an unknown number such as
        // g001 matches none.
        assertTrue(MyUtil.isHefeng() && MyUtil.isDaxiang());
        KvUtil.put("KV_G001", MyUtil.G001_LIYUAN);
        assertTrue(MyUtil.isLiyuan() && !MyUtil.isHefeng());
    }
}
