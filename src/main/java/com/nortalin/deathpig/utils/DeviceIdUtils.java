package com.nortalin.deathpig.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/** A stable id for this device (the key its camera calibration is stored under). */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String raw = androidId + Build.MANUFACTURER + Build.MODEL + Build.BOARD + Build.DEVICE;
        return UUID.nameUUIDFromBytes(raw.getBytes()).toString().replace("-", "");
    }
}
