package com.nortalin.deathpig.content.dead;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.DeathUpdataTempSaveMessageEvent;
import com.nortalin.deathpig.utils.KvUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Records the video for DeathUpdataVideoActivity through the system camera. The path goes out in
 * DeathUpdataTempSaveMessageEvent (and KV_DEATH_PIG_VIDEO); the result is 99 with video_url. A
 * cancel returns no data.
 */
public class CameraViewVideoActivity extends AppCompatActivity {
    private static final int REQUEST_RECORD = 1;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_view_video);
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            record();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_RECORD);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoPath", videoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            record();
        } else {
            finish();
        }
    }

    private void record() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        videoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECORD) {
            return;
        }
        if (resultCode == RESULT_OK && new File(videoPath).length() > 0) {
            KvUtil.putString("KV_DEATH_PIG_VIDEO", videoPath);
            EventBus.getDefault().post(new DeathUpdataTempSaveMessageEvent(videoPath));
            Intent intent = new Intent();
            intent.putExtra("video_url", videoPath);
            setResult(99, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
