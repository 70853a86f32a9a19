package com.nortalin.deathpig.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalin.deathpig.Jobs;

import org.robolectric.shadows.ShadowDialog;

/** Steps of the start tests: typing, tapping, choosing a row of a list popup, waiting for replies and screens. */
final class Start {
    private Start() {
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view, idling before and after (ButterKnife takes the next tap only once the looper has run). */
    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest dialog shows a row with that text, and taps it. */
    static void choose(String text) {
        View[] row = new View[1];
        Jobs.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (row[0] = find(d.getWindow().getDecorView(), text)) != null;
        });
        row[0].performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
