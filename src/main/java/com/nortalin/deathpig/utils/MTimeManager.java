/*
 * Keeps a reference time moving forward with SystemClock.elapsedRealtime, so a time set once can
 * be read later without relying on the wall clock. init records the given time together with the
 * current elapsed-since-boot value, getCurrentTime adds the elapsed milliseconds since that point,
 * and uninit clears everything. The state lives in static fields and is mirrored to a private
 * SharedPreferences file, so it outlives the process but is discarded when elapsedRealtime goes
 * backwards after a reboot. All three methods synchronize on the class.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MTimeManager {
    //启动时间
    private static long s_lDestTime;

    //开机时程序启动最小时间
    private static long s_lSourceTimeMin;

    //开机时程序启动最大时间
    private static long s_lSourceTimeMax;

    /**
     * True only after a successful init or a successful reload from preferences. While it is
     * false, getCurrentTime tries to reload the saved state.
     */
    private static boolean s_bValid = false;

    //初始化
    public synchronized static void init(Context context, long lDestTime) {
        // bRet becomes true only after the preferences and editor are obtained. On any failure the
        // catch block leaves the in-memory state zeroed and invalid.
        boolean bRet = false;
        Log.v(MTimeManager.class.getName(), "init");
        try {
            if (null == context)
                throw new Exception("param context invalid");

            //获取SharedPreferences
            SharedPreferences sharedPreferences
                    = context.getSharedPreferences(
                    C_KEY_SETTING_NAME,
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (null == editor) {
                throw new Exception("get editor fail");
            }
            //数据有效
            bRet = true;

            s_lDestTime = lDestTime;
            // Min and Max both start at the current elapsedRealtime. Max moves forward on each
            // read, while Min stays fixed as the anchor for the offset.
            s_lSourceTimeMin = android.os.SystemClock.elapsedRealtime();
            s_lSourceTimeMax = s_lSourceTimeMin;
            s_bValid = bRet;

            editor.putLong(C_KEY_DEST_TIME, s_lDestTime);
            editor.putLong(C_KEY_SOURCE_TIME_MIN, s_lSourceTimeMin);
            editor.putLong(C_KEY_SOURCE_TIME_MAX, s_lSourceTimeMax);
            editor.putBoolean(C_KEY_DATA_IS_VALID, s_bValid);
            // commit() writes synchronously, so the saved values are on disk before init returns.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;

            s_bValid = bRet;
            s_lDestTime = 0;
            s_lSourceTimeMin = 0;
            s_lSourceTimeMax = 0;
        }

        return;
    }

    //获取时间
    public synchronized static Long getCurrentTime(Context context) {
        Log.v(MTimeManager.class.getName(), "getCurrentTime");
        Long lDestTime = null;

        SharedPreferences.Editor editor = null;
        try {
            if (null == context)
                throw new Exception("param context invalid");

            //从SharedPreferences中读取
            SharedPreferences sharedPreferences
                    = context.getSharedPreferences(
                    C_KEY_SETTING_NAME,
                    Context.MODE_PRIVATE
            );

            if (null == sharedPreferences) {
                throw new Exception("get sharedPreferences fail");
            }
            editor = sharedPreferences.edit();
            if (null == editor) {
                throw new Exception("get editor fail");
            }
            //数据无效,继续查看SharedPreferences
            if (false == s_bValid) {
                // The static fields are lost when the process dies, so the saved copy is loaded
                // back here. If it was never marked valid, the call fails and returns null.
                s_lDestTime
                        = sharedPreferences.getLong(C_KEY_DEST_TIME, 0);
                s_lSourceTimeMin
                        = sharedPreferences.getLong(C_KEY_SOURCE_TIME_MIN, 0);
                s_lSourceTimeMax
                        = sharedPreferences.getLong(C_KEY_SOURCE_TIME_MAX, 0);
                s_bValid
                        = sharedPreferences.getBoolean(C_KEY_DATA_IS_VALID, false);
                if (false == s_bValid) {
                    throw new Exception("data is invalid");
                }
            }

            //开机时间回退说明设备已重启，数据失效
            long lSourceTime = android.os.SystemClock.elapsedRealtime();
            // Within one boot, elapsedRealtime only increases. A value below the last seen Max or
            // Min therefore means the device restarted and the anchor no longer applies, so the
            // state is cleared, saved as invalid, and a new init is needed.
            if (lSourceTime < s_lSourceTimeMax
                    || lSourceTime < s_lSourceTimeMin) {
                s_bValid = false;
                s_lDestTime = 0;
                s_lSourceTimeMin = 0;
                s_lSourceTimeMax = 0;

                editor.putBoolean(C_KEY_DATA_IS_VALID, s_bValid);
                editor.putLong(C_KEY_DEST_TIME, s_lDestTime);
                editor.putLong(C_KEY_SOURCE_TIME_MIN, s_lSourceTimeMin);
                editor.putLong(C_KEY_SOURCE_TIME_MAX, s_lSourceTimeMax);
                editor.commit();

                throw new Exception("data should be invalid");
            }

            s_lSourceTimeMax = lSourceTime;
            // For example, init(ctx, 1000000) at elapsedRealtime 5000, followed by a read at 8000,
            // returns 1000000 + (8000 − 5000) = 1003000 and saves Max = 8000.
            lDestTime = s_lDestTime + (lSourceTime - s_lSourceTimeMin);

            editor.putLong(C_KEY_SOURCE_TIME_MAX, s_lSourceTimeMax);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null context or invalid data, returns null instead of
            // throwing, so callers must check for null.
            lDestTime = null;
        }

        return lDestTime;
    }

    //清理相关数据
    public synchronized static void uninit(Context context) {
        Log.v(MTimeManager.class.getName(), "uninit");
        try {
            // The in-memory state is cleared before the context is checked, so even a null context
            // invalidates it. Only the saved copy needs a context.
            s_bValid = false;
            s_lDestTime = 0;
            s_lSourceTimeMin = 0;
            s_lSourceTimeMax = 0;
            if (null == context)
                throw new Exception("param context invalid");

            //获取SharedPreferences
            SharedPreferences sharedPreferences
                    = context.getSharedPreferences(
                    C_KEY_SETTING_NAME,
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (null == editor) {
                throw new Exception("get editor fail");
            }

            editor.putBoolean(C_KEY_DATA_IS_VALID, s_bValid);
            editor.putLong(C_KEY_DEST_TIME, s_lDestTime);
            editor.putLong(C_KEY_SOURCE_TIME_MIN, s_lSourceTimeMin);
            editor.putLong(C_KEY_SOURCE_TIME_MAX, s_lSourceTimeMax);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * The preference file name and keys are shared by all three methods. Changing them means
     * previously saved state is no longer found.
     */
    private final static String C_KEY_SETTING_NAME = "MTimeManager";
    private final static String C_KEY_DATA_IS_VALID = "DataIsValid";
    private final static String C_KEY_DEST_TIME = "DestTime";
    private final static String C_KEY_SOURCE_TIME_MIN = "SourceTimeMin";
    private final static String C_KEY_SOURCE_TIME_MAX = "SourceTimeMax";
}
