// Stand-in for XPopup (com.lxj.xpopup), not served here: a confirm popup's cancel button.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
