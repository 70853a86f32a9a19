/*
 * Checks KvUtil's getters against what put stores. In trial mode (setShiyong), fixed values
 * replace the stored server address and company number. It also checks the token query string, the
 * parent company path, and that put keeps each value's type for its typed getter. Each test starts
 * with empty storage, which the first null address check relies on.
 */
package com.nortalin.deathpig.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The KV rules every request and screen builds on: server address, token in URLs, company numbers, stored types. */
@RunWith(RobolectricTestRunner.class)
public class KvUtilTest {

    @Test
    public void trialModeGivesFixedAddressAndCompanyElseTheStoredOnes() {
        assertNull(KvUtil.getServerAddress());
        KvUtil.put("serverAddress", "http://api.example:7080/");
        KvUtil.put("KV_G001", "10121");
        assertEquals("http://api.example:7080/", KvUtil.getServerAddress());
        assertEquals("10121", KvUtil.getG001());
        KvUtil.setShiyong(true);
        // Once trial mode is on, the stored address and company number are ignored.
        assertEquals("http://demo.example", KvUtil.getServerAddress());
        assertEquals("10133", KvUtil.getG001());
    }

    @Test
    public void tokenAndParentCompanyInUrls() {
        // With no token stored, the query string carries the text null; a missing parent company
        // gives "", while a stored one gets a leading slash.
        assertEquals("?token=null", KvUtil.getUrlTokenStr());
        assertEquals("", KvUtil.getParentG001());
        KvUtil.put("KV_TOKEN", "t0k");
        KvUtil.put("KV_PARENTG001", "g000");
        assertEquals("?token=t0k", KvUtil.getUrlTokenStr());
        assertEquals("/g000", KvUtil.getParentG001());
    }

    @Test
    public void putKeepsTheTypesTheirReadersUse() {
        KvUtil.put("KV_REMEMBER_PWD", true);
        KvUtil.put("KV_SENDCODETIME", 1234567890123L);
        KvUtil.put("n", 7);
        // A null value reads back as "", a double reads back as its decimal text (1.5 as "1.5"),
        // and a missing long reads as 0.
        KvUtil.put("KV_SIGNNAME_IMG", null);
        KvUtil.put("d", 1.5);
        assertTrue(KvUtil.getBoolean("KV_REMEMBER_PWD"));
        assertEquals(1234567890123L, (long) KvUtil.getLong("KV_SENDCODETIME"));
        assertEquals(7, KvUtil.getint("n"));
        assertEquals("", KvUtil.getString("KV_SIGNNAME_IMG"));
        assertEquals("1.5", KvUtil.getString("d"));
        assertEquals(0L, (long) KvUtil.getLong("missing"));
    }
}
