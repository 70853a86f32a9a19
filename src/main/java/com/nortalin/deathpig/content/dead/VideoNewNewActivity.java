package com.nortalin.deathpig.content.dead;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.CaptureActivity;
import com.nortalin.deathpig.utils.KvUtil;

/**
 * Records the ear-cut video through the system camera; returns the mp4 in extra video_url and
 * keeps it under KV_DEATH_PIG_VIDEO, the submit screens' fallback. A cancel returns no data.
 */
public class VideoNewNewActivity extends CaptureActivity {
    public VideoNewNewActivity() {
        super(MediaStore.ACTION_VIDEO_CAPTURE, Environment.DIRECTORY_MOVIES, ".mp4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new_new);
        capture(savedInstanceState);
    }

    @Override
    protected void onCaptured() {
        KvUtil.putString("KV_DEATH_PIG_VIDEO", filePath);
        Intent intent = new Intent();
        intent.putExtra("video_url", filePath);
        returnVideo(filePath, intent);
        finish();
    }

    protected void returnVideo(String videoPath, Intent intent) {
        setResult(RESULT_OK, intent);
    }
}
