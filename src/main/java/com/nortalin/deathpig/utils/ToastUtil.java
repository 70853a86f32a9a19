/*
 * Static helpers that build and show a Toasty toast in a single call for a given context and
 * message. Each helper picks one style: plain, info, error, success, warning, or plain with an
 * icon the caller supplies. No state is kept between calls.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {

    public static void show(Context context, String message) {
        Toasty.normal(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String message) {
        // The true argument makes Toasty draw the style's own icon; the error, success and warning
        // helpers pass it as well.
        Toasty.info(context, message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showError(Context context, String message) {
        Toasty.error(context, message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showSuccess(Context context, String message) {
        Toasty.success(context, message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showWarning(Context context, String message) {
        Toasty.warning(context, message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showNormal(Context context, String message) {
        // Leaves the duration to Toasty's default instead of passing Toast.LENGTH_SHORT.
        Toasty.normal(context, message).show();
    }

    public static void showNormalWithIcon(Context context, String message, Drawable icon) {
        Toasty.normal(context, message, Toast.LENGTH_SHORT, icon).show();
    }
}
