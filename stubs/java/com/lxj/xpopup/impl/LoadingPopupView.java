// Stand-in for XPopup (com.lxj.xpopup), not served here: a centred spinner with a message.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(48, 36, 48, 36);
        box.addView(new ProgressBar(getContext()));
        // Added even for a null or empty title in this stub; XPopup hides the text then.
        TextView text = new TextView(getContext());
        text.setText(title);
        box.addView(text);
        addView(box);
    }
}
