package com.nortalin.deathpig.content.dead;

import android.content.Intent;

import com.nortalin.deathpig.callback.DeathUpdataTempSaveMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Records the video for DeathUpdataVideoActivity as VideoNewNewActivity does. The path also goes out in
 * DeathUpdataTempSaveMessageEvent, and the result is 99 with video_url. A cancel returns no data.
 */
public class CameraViewVideoActivity extends VideoNewNewActivity {
    @Override
    protected void returnVideo(String videoPath, Intent intent) {
        EventBus.getDefault().post(new DeathUpdataTempSaveMessageEvent(videoPath));
        setResult(99, intent);
    }
}
