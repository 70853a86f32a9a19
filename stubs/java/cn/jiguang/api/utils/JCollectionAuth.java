/*
 * Stand-in for the JPush/JCore client's JCollectionAuth (cn.jiguang.api.utils), not served here:
 * keeps whether the user allowed the push SDK to collect data (shared preferences "jpush_stub").
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply();
    }
}
