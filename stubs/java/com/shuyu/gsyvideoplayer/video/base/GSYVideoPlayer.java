/*
 * Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base), not served
 * here: a FrameLayout that plays its URL through the Exo2PlayerManager stand-in (MediaPlayer) on a
 * TextureView, reports prepared / complete / error / full-screen changes to the callback, pauses,
 * resumes and releases, and goes to window full screen by moving itself over the activity's
 * content (and back to where it was).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * The library also has a buffering state (CURRENT_STATE_PLAYING_BUFFERING_START), but this
     * stub defines and enters none, so playback never reports buffering.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected boolean mNeedLockFull;
    protected boolean mIfCurrentIsFullscreen;
    protected Exo2PlayerManager mPlayer;
    private Surface mSurface;
    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (current()) mPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (current()) mPlayer.setSurface(null);
                if (mSurface != null) mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * cacheWithPlay is ignored here, so nothing is cached; in the library, true makes it cache the
     * video as it plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title == null ? "" : title;
        onStateChanged();
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** The library's default: rotation follows the system's auto-rotate setting. */
    public boolean isRotateWithSystem() {
        return true;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** True while this player's engine is the one GSYVideoManager holds. */
    protected boolean current() {
        return mPlayer != null && mPlayer == GSYVideoManager.instance().getPlayer();
    }

    private void setState(int state) {
        mCurrentState = state;
        onStateChanged();
    }

    /** Called on every change of state, title or full screen, for the controls to follow. */
    protected void onStateChanged() {
    }

    public void startPlayLogic() {
        mPlayer = new Exo2PlayerManager();
        GSYVideoManager.instance().setPlayer(mPlayer);
        if (mSurface != null) mPlayer.setSurface(mSurface);
        setState(CURRENT_STATE_PREPAREING);
        try {
            mPlayer.prepare(getContext(), mUrl,
                    mp -> {
                        setState(CURRENT_STATE_PLAYING);
                        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
                    },
                    mp -> {
                        setState(CURRENT_STATE_AUTO_COMPLETE);
                        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
                    },
                    (mp, what, extra) -> {
                        playError();
                        return true;
                    });
        } catch (Exception e) {
            playError();
        }
    }

    private void playError() {
        GSYVideoManager.instance().releasePlayer(mPlayer);
        mPlayer = null;
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (current() && mCurrentState == CURRENT_STATE_PLAYING) {
            mPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * The seek flag is ignored here, and playback resumes where MediaPlayer paused; the library
     * first seeks back to its saved position when seek is true.
     */
    public void onVideoResume(boolean seek) {
        if (current() && mCurrentState == CURRENT_STATE_PAUSE) {
            mPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (current()) GSYVideoManager.instance().releasePlayer(mPlayer);
        mPlayer = null;
        setState(CURRENT_STATE_NORMAL);
    }

    /** This player itself: full screen moves it rather than copying it. */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mIfCurrentIsFullscreen ? this : null;
    }

    /** Covers the activity's content with this player; a second call (the button again) goes back. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            backFromFull();
            return this;
        }
        Activity activity = activityOf(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mOldParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHidActionBar = actionBar;
        mHidStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null) bar.hide();
        mIfCurrentIsFullscreen = true;
        onStateChanged();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    /** Puts the player back where it was; false if it was not in full screen. */
    public boolean backFromFull() {
        if (!mIfCurrentIsFullscreen) return false;
        Activity activity = activityOf(getContext());
        ((ViewGroup) getParent()).removeView(this);
        mOldParent.addView(this, mOldIndex, mOldParams);
        if (mHidStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (mHidActionBar && bar != null) bar.show();
        mIfCurrentIsFullscreen = false;
        onStateChanged();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        return true;
    }

    /** Landscape enters window full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            backFromFull();
        }
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
