/*
 * Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils), not served here: writes
 * the player's error lines to the log.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
