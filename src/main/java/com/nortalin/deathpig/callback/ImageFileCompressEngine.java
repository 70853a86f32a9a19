/*
 * Hands every URI PictureSelector passes in to a single Luban job. Each file is reported back
 * through the key-value callback as a pair of the source key and the compressed file's absolute
 * path.
 */
package com.nortalin.deathpig.callback;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/** PictureSelector's photo compression done by Luban (photos under 100 KB are left as they are). */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, final OnKeyValueResultCallbackListener call) {
        // The threshold is in kilobytes. load takes the whole list at once, and launch starts the
        // job after the listener is set, so no result can be missed.
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                // The listener checks for a null callback itself, because call is captured from
                // the method's arguments.
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                // A failed file is still answered, with a null path, so the caller gets a reply
                // for that source as well.
                if (call != null) {
                    call.onCallback(source, null);
                }
            }
        }).launch();
    }
}
