// Stand-in for XPopup (com.lxj.xpopup), not served here: a list popup (attached below a view, or
// centred or at the bottom with a title); tapping a row reports it to the OnSelectListener and
// dismisses. Row icons are not drawn.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        if (title != null) row(rows, title, 18).setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            row(rows, data[i], 15).setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(rows);
        addView(scroll);
    }

    private TextView row(LinearLayout rows, CharSequence text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setPadding(40, 28, 40, 28);
        rows.addView(view);
        return view;
    }
}
