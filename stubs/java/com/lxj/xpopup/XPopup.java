// Stand-in for XPopup (com.lxj.xpopup), not served here: XPopup.Builder gathers a popup's settings
// and makes the popup (custom, list, confirm, loading, image viewer), which show() puts on screen.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Nothing is kept after a dismiss in the stand-in, so there is nothing to free. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** No blur is drawn; the dim shadow stays. */
        public Builder hasBlurBg(boolean hasBlurBg) {
            return this;
        }

        public Builder navigationBarColor(int color) {
            info.navigationBarColor = color;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        /** Attached popups always go below their view. */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        private <P extends BasePopupView> P with(P popup) {
            popup.popupInfo = info;
            return popup;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return with(popup);
        }

        /**
         * iconIds is ignored in this stub, so rows show no icons, unlike XPopup, which draws one
         * beside each row.
         */
        public BasePopupView asCenterList(CharSequence title, String[] data, int[] iconIds, OnSelectListener listener) {
            return with(new AttachListPopupView(context, title, data, listener));
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, OnSelectListener listener) {
            info.gravity = Gravity.BOTTOM;
            return with(new AttachListPopupView(context, title, data, listener));
        }

        /**
         * bindLayoutId and bindItemLayoutId are ignored here, like iconIds; XPopup uses them as
         * custom layouts for the list and its rows.
         */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                                int bindLayoutId, int bindItemLayoutId) {
            return with(new AttachListPopupView(context, null, data, listener));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return with(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirmListener,
                    cancelListener, isHideCancel));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return with(new LoadingPopupView(context, title));
        }

        /**
         * srcView is ignored in this stub, so the viewer opens without the animation from that
         * view that XPopup gives.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return with(new ImageViewerPopupView(context, url, imageLoader));
        }
    }
}
