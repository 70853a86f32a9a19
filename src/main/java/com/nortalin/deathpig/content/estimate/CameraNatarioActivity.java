package com.nortalin.deathpig.content.estimate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortalin.deathpig.App;
import com.nortalin.deathpig.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Photo for weighing (CAMERA_TYPE "1") or calibration ("2") through the system camera, with the
 * rangefinder's distance read through App.driver. Returns 99 with file_url and ranging (an
 * integer string); a cancelled shot returns RESULT_CANCELED and no data.
 */
public class CameraNatarioActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_natario);
        ((TextView) findViewById(R.id.tv_camera_tip)).setText("2".equals(getIntent().getStringExtra("CAMERA_TYPE"))
                ? R.string.scr_camera_calibrate : R.string.scr_camera_weigh);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            finish();
        }
    }

    private void takePhoto() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && new File(photoPath).length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("file_url", photoPath);
            intent.putExtra("ranging", readRanging());
            setResult(99, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Opens the rangefinder again (EstimateActivity closed it), reads its text (e.g. "1234") and
     * returns the distance rounded to an integer string; "0" when there is no reading.
     */
    private String readRanging() {
        if (App.driver == null || App.driver.ResumeUsbList() != 0 || !App.driver.UartInit()) {
            return "0";
        }
        byte[] buffer = new byte[64];
        int length = App.driver.ReadData(buffer, buffer.length);
        App.driver.CloseDevice();
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(length > 0 ? new String(buffer, 0, length) : "");
        return matcher.find() ? String.valueOf(Math.round(Double.parseDouble(matcher.group()))) : "0";
    }
}
