package com.nortalin.deathpig.utils;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

/** Camera folder and video facts (duration, size) read from the file. */
public class FileUtil {

    /** The camera folder (DCIM/Camera), made if missing; no trailing separator. */
    public static String getCameraFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Duration in ms, 0 when it can't be read. */
    public static long getVideoTime(String path) {
        return getVideoMeta(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public static long getVideoWidth(String path) {
        return getVideoMeta(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static long getVideoHeight(String path) {
        return getVideoMeta(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    private static long getVideoMeta(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(key));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
