/*
 * Dialog whose content layout is set in the constructor and whose dismissal rules are fixed in
 * onCreate from the isForce flag. A forced dialog ignores outside taps and the back key, and any
 * other dialog closes on both. Because onCreate runs on the first show(), cancel settings made on
 * the instance before then are overwritten.
 */
package com.nortalin.deathpig.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 封装dialog消失逻辑
 * 修改原有的返回键不消失逻辑
 */

public class BaseDialog extends Dialog {


    private boolean isForce = false;// 是否强制

    private int res;

    public BaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        setContentView(res);
        this.res = res;
    }

    public BaseDialog(Context context, int themeResId, int res, boolean isForce) {
        super(context, themeResId);
        setContentView(res);
        this.res = res;
        this.isForce = isForce;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isForce) {
            setCanceledOnTouchOutside(false);// 点击外部 不消失
            this.setCancelable(false); // 点击返回键不消失
        } else {
            setCanceledOnTouchOutside(true);// 点击外部 消失
            this.setCancelable(true);  // 点击返回键 消失
        }
    }
}
