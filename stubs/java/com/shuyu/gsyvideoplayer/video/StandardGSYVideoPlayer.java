/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), not served
 * here: the GSYVideoPlayer stand-in with its controls: cover (thumb) view, back button and title on
 * top, start/pause button in the middle, seek bar and full-screen button below, and the lock button
 * in full screen (reported to the LockClickListener).
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Unlike the library's player, this one shows no current or total time text and no loading
 * indicator; only the seek bar shows progress.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private FrameLayout mThumbLayout;
    private LinearLayout mTopBar;
    private LinearLayout mBottomBar;
    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mStartButton;
    private ImageView mFullscreenButton;
    private ImageView mLockButton;
    private SeekBar mProgressBar;
    private boolean mLocked;
    private boolean mShownFull;
    private int mBackVisibility;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING || !current()) return;
            long duration = mPlayer.getDuration();
            if (duration > 0) mProgressBar.setProgress((int) (mPlayer.getCurrentPosition() * 100 / duration));
            postDelayed(this, 500);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        mThumbLayout = new FrameLayout(context);
        addView(mThumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = icon(context, android.R.drawable.ic_menu_revert);
        mTopBar.addView(mBackButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopBar.addView(mTitleTextView);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = icon(context, android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mBottomBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mFullscreenButton = icon(context, android.R.drawable.ic_menu_crop);
        mBottomBar.addView(mFullscreenButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mLockButton = icon(context, android.R.drawable.ic_lock_lock);
        mLockButton.setVisibility(GONE);
        addView(mLockButton, new LayoutParams(40 * dp, 40 * dp, Gravity.START | Gravity.CENTER_VERTICAL));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
                else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume(false);
                else if (mCurrentState != CURRENT_STATE_PREPAREING) startPlayLogic();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromFull();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                onStateChanged();
                if (mLockClickListener != null) mLockClickListener.onClick(v, mLocked);
            }
        });
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (current() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                    mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 100);
                }
            }
        });
    }

    private static ImageView icon(Context context, int res) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    public void setThumbImageView(View view) {
        mThumbLayout.removeAllViews();
        mThumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    @Override
    protected void onStateChanged() {
        mTitleTextView.setText(mTitle);
        boolean cover = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_ERROR;
        mThumbLayout.setVisibility(cover ? VISIBLE : GONE);
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (mIfCurrentIsFullscreen != mShownFull) {
            // The back button shows in full screen (it goes back) and keeps the caller's choice inline.
            if (mIfCurrentIsFullscreen) mBackVisibility = mBackButton.getVisibility();
            mBackButton.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : mBackVisibility);
            mShownFull = mIfCurrentIsFullscreen;
            if (!mIfCurrentIsFullscreen) mLocked = false;
        }
        mLockButton.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        // The bars and the start button stay visible until the lock is on, whereas the library's
        // player also hides its controls by itself a short time after they appear.
        mTopBar.setVisibility(mLocked ? GONE : VISIBLE);
        mBottomBar.setVisibility(mLocked ? GONE : VISIBLE);
        mStartButton.setVisibility(mLocked ? GONE : VISIBLE);
        removeCallbacks(mProgressTask);
        if (mCurrentState == CURRENT_STATE_PLAYING) post(mProgressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressTask);
        super.onDetachedFromWindow();
    }
}
