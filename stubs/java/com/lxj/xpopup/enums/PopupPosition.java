// Stand-in for XPopup (com.lxj.xpopup), not served here: where an attached popup goes (the stand-in
// always puts it below its view).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
