/*
 * Checks whether a package is installed and builds an intent that opens a local file only in the
 * WPS package. The file is shared through a FileProvider content URI, with a MIME type guessed
 * from its extension. Check isInstall before starting the intent.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opening a downloaded document in WPS. */
public class FileOpen {

    public static final String WPS_PACKAGE = "cn.wps.moffice_eng";

    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A view intent for a local file in WPS, through the app's FileProvider (&lt;package&gt;.fileprovider). */
    public static Intent getWordFileIntent(Context context, String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the intent, and the read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getMimeTypeFromFile(file));
        // The intent is pinned to one package, so starting it throws ActivityNotFoundException
        // when that package is absent.
        intent.setPackage(WPS_PACKAGE);
        return intent;
    }

    public static String getMimeTypeFromFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the lower-cased extension after the last dot, so report.DOCX looks up docx. No dot,
        // or an extension MimeTypeMap does not know, falls back to the wildcard type.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
