// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here: gets the chosen option's
// index per level (one level here, so options2 and options3 are 0) and the submit button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
