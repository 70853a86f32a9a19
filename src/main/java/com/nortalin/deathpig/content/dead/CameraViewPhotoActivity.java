/*
 * Launches the system image capture through CaptureActivity. Unless the isNoGaode extra is true,
 * it also runs AMap location updates at the same time so the latest address can be drawn on the
 * photo. Control runs through onCreate, then onCaptured once a shot exists, then either straight
 * to finishWithPhoto or to a background stamping thread that hands back to the UI thread to
 * finish. The address field is the state shared between the location callback and the stamping
 * step.
 */
package com.nortalin.deathpig.content.dead;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.CaptureActivity;
import com.nortalin.deathpig.utils.DeleteUtil;
import com.nortalin.deathpig.utils.ImageUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MTimeManager;
import com.nortalin.deathpig.utils.NullUtil;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Photo through the system camera; returns the file in extra photoPath. Unless isNoGaode is true
 * it takes an AMap fix meanwhile and stamps the address (or "暂无位置") and the time on the photo.
 * A cancelled shot returns no data.
 */
public class CameraViewPhotoActivity extends CaptureActivity implements AMapLocationListener {
    /**
     * Read once in onCreate. When true, both location and stamping are skipped.
     */
    private boolean isNoGaode;
    private AMapLocationClient mlocationClient;
    /**
     * The last usable address from onLocationChanged. It stays null until a fix arrives, and in
     * that case the stamp shows the fallback text instead.
     */
    private String address;

    public CameraViewPhotoActivity() {
        // CaptureActivity receives the capture action, the public pictures directory and the .jpg
        // suffix for the file it prepares.
        super(MediaStore.ACTION_IMAGE_CAPTURE, Environment.DIRECTORY_PICTURES, ".jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_view_photo);
        isNoGaode = getIntent().getBooleanExtra("isNoGaode", false);
        if (!isNoGaode) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(true);
            // Fixes repeat every 2000 ms, so the address keeps refreshing while the camera is
            // open.
            option.setInterval(2000);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
            mlocationClient.startLocation();
        }
        // Location starts before capture so that a fix can arrive while the user is still
        // shooting.
        capture(savedInstanceState);
    }

    @Override
    protected void onCaptured() {
        if (isNoGaode) {
            finishWithPhoto();
        } else {
            // Server time when MTimeManager has it, else the phone's.
            Long time = MTimeManager.getCurrentTime(getApplicationContext());
            // For example, with no fix yet the text is 暂无位置, then a space, then the formatted
            // time. The leading space in the pattern is what separates the two parts.
            final String stampText = (NullUtil.isNotNull(address) ? address : "暂无位置")
                    + new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(time != null ? time : System.currentTimeMillis());
            // The new .png name is built from KvUtil.getG001(), an underscore and the current
            // milliseconds.
            final String stampedPath = ImageUtil.BuildPhotoPath(this, KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png");
            // Stamped off the main thread; the stamped copy replaces the shot once the shot is deleted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageUtil.buildPhoto(CameraViewPhotoActivity.this, new File(filePath), stampedPath, stampText);
                    // If the delete fails, filePath keeps the unstamped shot, and that is the file
                    // returned.
                    if (DeleteUtil.deleteSingleFile(filePath)) {
                        filePath = stampedPath;
                    }
                    // setResult and finish run back on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWithPhoto();
                        }
                    });
                }
            }).start();
        }
    }

    private void finishWithPhoto() {
        Intent intent = new Intent();
        intent.putExtra("photoPath", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix or an empty address leaves the previous address in place.
        if (amapLocation != null && amapLocation.getErrorCode() == 0 && NullUtil.isNotNull(amapLocation.getAddress())) {
            address = amapLocation.getAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when isNoGaode was true.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
}
