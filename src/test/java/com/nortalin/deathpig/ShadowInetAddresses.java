package com.nortalin.deathpig;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.regex.Pattern;

/**
 * Robolectric's InetAddresses.isNumericAddress takes host names such as oss-cn-beijing.aliyuncs.com
 * for numbers, and the OSS SDK then refuses its https endpoint; a device answers false.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return IPV4.matcher(address).matches() || address.contains(":");
    }
}
