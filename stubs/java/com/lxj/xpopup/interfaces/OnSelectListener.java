// Stand-in for XPopup (com.lxj.xpopup), not served here: gets a list popup's chosen row.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
