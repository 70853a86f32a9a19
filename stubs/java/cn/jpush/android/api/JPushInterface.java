/*
 * Stand-in for the JPush Android client's JPushInterface (cn.jpush.android.api), not served here
 * (the push cloud is a host): init makes and logs the registration ID, a random one made once
 * per install and kept in shared preferences ("jpush_stub", "rid"). Pushes reach the app's
 * JPushMessageReceiver as broadcasts (see JPushMessageReceiver).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static void init(Context context) {
        Log.d("JPush", "registration id " + getRegistrationID(context));
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String rid = prefs.getString("rid", null);
        if (rid == null) {
            rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("rid", rid).apply();
        }
        return rid;
    }
}
