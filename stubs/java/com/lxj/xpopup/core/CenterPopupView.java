// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup in the middle of the screen showing
// the subclass's getImplLayoutId().
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
