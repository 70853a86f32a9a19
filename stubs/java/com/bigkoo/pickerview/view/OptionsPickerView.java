// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: an AlertDialog with a
// single-choice list of the options; submit reports the checked index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> items;
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        this.selected = builder.option1;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        // Labels here come from toString alone; the library first uses getPickerViewText when an
        // item implements IPickerViewData.
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        AlertDialog dialog = new AlertDialog.Builder(builder.context).setTitle(builder.titleText)
                .setSingleChoiceItems(labels, selected, (d, which) -> selected = which)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, (d, which) -> builder.listener.onOptionsSelect(selected, 0, 0,
                        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)))
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }
}
