/*
 * Stand-in for the JPush Android client's JCommonService (cn.jpush.android.service), not served
 * here: the service the app subclasses and declares for the push client; it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
