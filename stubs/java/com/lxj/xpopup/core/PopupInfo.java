// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup's settings from XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.Gravity;
import android.view.View;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public Integer navigationBarColor;
    /** The view an attached popup shows below. */
    public View atView;
    public int gravity = Gravity.CENTER;
}
