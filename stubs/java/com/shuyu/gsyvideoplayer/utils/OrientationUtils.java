/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), not served here:
 * turns the activity to landscape or back to portrait on request (the full-screen button, back),
 * and, while enabled, as the device is turned (when the system's auto-rotate is on, if asked to
 * follow it).
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mListener;
    private boolean mRotateWithSystem = true;
    private boolean mLand;
    private boolean mClicked;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) return;
                if (mRotateWithSystem && Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) return;
                boolean portrait = rotation >= 330 || rotation <= 30;
                boolean land = (rotation >= 240 && rotation <= 300) || (rotation >= 60 && rotation <= 120);
                if (!portrait && !land) return;
                // After a button turned the screen, the device must first be held that way.
                if (mClicked) {
                    if (land == mLand) mClicked = false;
                    return;
                }
                if (portrait) {
                    if (mLand) setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setLand(true, rotation <= 120 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        mListener.enable();
    }

    private void setLand(boolean land, int orientation) {
        mLand = land;
        if (mActivity.getRequestedOrientation() != orientation) mActivity.setRequestedOrientation(orientation);
    }

    public void setEnable(boolean enable) {
        if (enable) mListener.enable();
        else mListener.disable();
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    /** The full-screen button: landscape, or portrait if already landscape. */
    public void resolveByClick() {
        mClicked = true;
        if (mLand) setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else setLand(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void backToProtVideo() {
        if (mLand) {
            mClicked = true;
            setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        mListener.disable();
    }
}
