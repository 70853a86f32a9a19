// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), not served here: makes the app's
// own version dialog. Its views with ids versionchecklib_version_dialog_commit and
// versionchecklib_version_dialog_cancel start the download and close it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
