package com.nortalin.deathpig;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

import cn.jpush.android.api.JPushInterface;
import cn.wch.ch34xuartdriver.CH34xUARTDriver;

/**
 * The application: sets up the key-value store (KvUtil needs it before any screen runs), the
 * HTTP client behind OkGo and push. Holds the USB rangefinder driver the estimate screens open.
 */
public class App extends Application {

    public static CH34xUARTDriver driver;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        OkGo.getInstance().init(this);
        // Registration id is sent at login; collection is authorised after the policy (SplashActivity).
        JPushInterface.init(this);
    }
}
