package com.nortalin.deathpig.content;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Base of the camera screens: takes a photo or video through the system camera into a file of the
 * app's (filePath), after asking for the camera. A refusal or a cancelled shot ends the screen with
 * no data; a shot hands on to onCaptured, which sets the result and finishes.
 */
public abstract class CaptureActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;
    private final String action;
    private final String directory;
    private final String suffix;
    protected String filePath;

    protected CaptureActivity(String action, String directory, String suffix) {
        this.action = action;
        this.directory = directory;
        this.suffix = suffix;
    }

    protected abstract void onCaptured();

    /** Call from onCreate once the layout is set. */
    protected void capture(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    private void startCamera() {
        File file = new File(getExternalFilesDir(directory), System.currentTimeMillis() + suffix);
        filePath = file.getAbsolutePath();
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && new File(filePath).length() > 0) {
            onCaptured();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
