/*
 * Shows a centered user-agreement dialog whose two links open the usage agreement and the privacy
 * policy in a web activity. Declining stores the acceptance flag as false, dismisses the popup and
 * finishes the host activity. The confirm button runs whichever listener the caller supplied, so
 * recording acceptance is left to that listener.
 */
package com.nortalin.deathpig.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.WebActivity;
import com.nortalin.deathpig.utils.KvUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 用户协议弹窗
 */
public class PopupPolicy extends CenterPopupView {
    private final Context mContext;
    /**
     * Attached to the confirm button unchanged. A null listener leaves that button with no click
     * action.
     */
    private View.OnClickListener okListener;
    public PopupPolicy(@NonNull Context context, View.OnClickListener okListener) {
        super(context);
        this.mContext = context;
        this.okListener = okListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Both links start a new activity over the dialog without dismissing it, so the user
        // returns to the same prompt.
        findViewById(R.id.tv_shiyongxieyi).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("title", "使用协议");
            intent.putExtra("url", "http://www.policy-site.example/yh/sy.html");
            mContext.startActivity(intent);
        });
        findViewById(R.id.tv_yinsizhengce).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "http://www.policy-site.example/yh/ys.html");
            mContext.startActivity(intent);
        });
        findViewById(R.id.btn_cancle).setOnClickListener(view -> {
            // The flag is written before finishing so that a later launch still sees the agreement
            // as not accepted.
            KvUtil.putBoolean("KV_ISDEFINEPOLICY",false);
            // The cast that follows requires the popup to have been created with an Activity
            // context.
            this.dismiss();
            ((Activity)mContext).finish();

        });
        findViewById(R.id.btn_define).setOnClickListener(okListener);
    }

    // 执行完onCreate之后，执行此方法
    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.policy_popup;
    }
}
