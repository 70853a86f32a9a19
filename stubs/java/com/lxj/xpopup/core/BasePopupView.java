// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup is a FrameLayout shown in an
// android.app.Dialog. The first show() inflates getImplLayoutId() into it and calls onCreate();
// every show() then calls onShow(), and each dismiss (by dismiss(), back or a touch outside, as
// the settings allow) calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout shown; 0 when a subclass builds its views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) inflate(getContext(), getImplLayoutId(), this);
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            dialog.setCancelable(popupInfo.dismissOnBackPressed);
            dialog.setOnDismissListener(d -> onDismiss());
            placeWindow(dialog.getWindow());
        }
        dialog.show();
        onShow();
        return this;
    }

    protected void placeWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!popupInfo.hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (popupInfo.navigationBarColor != null) window.setNavigationBarColor(popupInfo.navigationBarColor);
        WindowManager.LayoutParams params = window.getAttributes();
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = at[0];
            params.y = at[1] + popupInfo.atView.getHeight();
        } else {
            params.gravity = popupInfo.gravity;
            if (popupInfo.gravity == Gravity.BOTTOM) params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
