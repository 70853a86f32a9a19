package com.nortalin.deathpig.content.estimate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.nortalin.deathpig.App;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Photo for weighing (CAMERA_TYPE "1") or calibration ("2") through the system camera, with the
 * rangefinder's distance read through App.driver. Returns 99 with file_url and ranging (an
 * integer string); a cancelled shot returns RESULT_CANCELED and no data.
 */
public class CameraNatarioActivity extends CaptureActivity {
    public CameraNatarioActivity() {
        super(MediaStore.ACTION_IMAGE_CAPTURE, Environment.DIRECTORY_PICTURES, ".jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_natario);
        ((TextView) findViewById(R.id.tv_camera_tip)).setText("2".equals(getIntent().getStringExtra("CAMERA_TYPE"))
                ? R.string.scr_camera_calibrate : R.string.scr_camera_weigh);
        capture(savedInstanceState);
    }

    @Override
    protected void onCaptured() {
        Intent intent = new Intent();
        intent.putExtra("file_url", filePath);
        intent.putExtra("ranging", readRanging());
        setResult(99, intent);
        finish();
    }

    /**
     * Opens the rangefinder again (EstimateActivity closed it), reads its text (e.g. "1234") and
     * returns the distance rounded to an integer string; "0" when there is no reading.
     */
    private String readRanging() {
        if (App.driver == null || App.driver.ResumeUsbList() != 0) {
            return "0";
        }
        if (!App.driver.UartInit()) {
            App.driver.CloseDevice();
            return "0";
        }
        byte[] buffer = new byte[64];
        int length = App.driver.ReadData(buffer, buffer.length);
        App.driver.CloseDevice();
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(length > 0 ? new String(buffer, 0, length) : "");
        return matcher.find() ? String.valueOf(Math.round(Double.parseDouble(matcher.group()))) : "0";
    }
}
