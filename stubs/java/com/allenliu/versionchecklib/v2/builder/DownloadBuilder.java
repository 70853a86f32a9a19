// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), not served here: shows the app's
// version dialog; its commit view downloads the APK with OkHttp into the app's external files dir
// (files dir if none) while the downloading dialog shows progress, then asks the system to install it.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private final UIData uiData;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        // With no version dialog listener set, this stub throws a NullPointerException here, while
        // the library falls back to its own default version dialog.
        final Dialog dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) commit.setOnClickListener(v -> {
            dialog.dismiss();
            download(context);
        });
        if (cancel != null) cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A downloading dialog listener is likewise required here; the library shows its default
        // downloading dialog when none is given.
        final Dialog dialog = downloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
        dialog.show();
        downloadingDialogListener.updateUI(dialog, 0, uiData);
        File dir = context.getExternalFilesDir(null);
        final File apk = new File(dir != null ? dir : context.getFilesDir(), context.getPackageName() + ".apk");
        Request request;
        try {
            request = new Request.Builder().url(uiData.getDownloadUrl()).build();
        } catch (RuntimeException e) { // not an http(s) address
            failed(context, dialog, e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failed(context, dialog, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    long total = r.body().contentLength();
                    long done = 0;
                    int shown = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent > shown) {
                            shown = percent;
                            main.post(() -> downloadingDialogListener.updateUI(dialog, percent, uiData));
                        }
                    }
                } catch (IOException e) {
                    main.post(() -> failed(context, dialog, e));
                    return;
                }
                main.post(() -> {
                    downloadingDialogListener.updateUI(dialog, 100, uiData);
                    dialog.dismiss();
                    install(context, apk);
                });
            }
        });
    }

    private static void failed(Context context, Dialog dialog, Exception e) {
        Log.e("AllenVersionChecker", "download failed", e);
        e.printStackTrace();
        dialog.dismiss();
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) { // no installer, or file:// refused (a FileProvider would be needed)
            Log.e("AllenVersionChecker", "install failed", e);
        }
    }
}
