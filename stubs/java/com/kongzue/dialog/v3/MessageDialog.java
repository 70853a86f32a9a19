// Stand-in for Kongzue dialog v3 (com.kongzue.dialog), not served here: a message dialog over an
// android.app.AlertDialog, shown at once; a button calls its listener, then dismisses unless the
// listener returns true.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final AlertDialog dialog;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) builder.setNegativeButton(cancelButton, null);
        dialog = builder.create();
        dialog.show();
        // Unlike Kongzue's own styled dialog, this stub uses an AlertDialog, whose getButton gives
        // null until show(), so the listeners are set after showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> click(okListener, v));
        if (cancelButton != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> click(cancelListener, v));
        }
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) dialog.dismiss();
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton) {
        return new MessageDialog(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        return new MessageDialog(context, title, message, okButton, cancelButton);
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
