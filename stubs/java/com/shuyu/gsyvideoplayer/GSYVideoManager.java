/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not served here: holds
 * the one player engine that plays at a time (starting another releases it) and takes a player
 * back out of window full screen.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private Exo2PlayerManager mPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public Exo2PlayerManager getPlayer() {
        return mPlayer;
    }

    /** Makes player the one playing, releasing the engine that played before. */
    public void setPlayer(Exo2PlayerManager player) {
        if (mPlayer != null && mPlayer != player) mPlayer.release();
        mPlayer = player;
    }

    public void releasePlayer(Exo2PlayerManager player) {
        if (player != null) player.release();
        if (mPlayer == player) mPlayer = null;
    }

    /** True if a player of this activity was in window full screen and has been put back. */
    public static boolean backFromWindowFull(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GSYVideoPlayer && ((GSYVideoPlayer) content.getChildAt(i)).backFromFull()) {
                return true;
            }
        }
        return false;
    }
}
