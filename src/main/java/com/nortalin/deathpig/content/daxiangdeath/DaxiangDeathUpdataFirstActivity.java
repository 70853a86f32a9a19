/*
 * First step of a two-photo capture flow. Each photo is taken in CameraViewPhotoActivity, and the
 * path it returns is stored with a name made up when it arrives. AMap location runs continuously,
 * and each fix overwrites the latitude, longitude and address. The start button passes both photos
 * and the latest location to DaxiangDeathUpdataSecondCustomWaterActivity, and only does so once
 * both photos exist. The "initializing" dialog opened in onCreate is closed by the first good fix,
 * or by a location error or missing fix once five seconds have passed.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.dead.CameraViewPhotoActivity;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DaxiangDeathUpdataFirstActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_photo2)
    ImageView imgPhoto2;

    /**
     * Deadline in milliseconds. Location errors that arrive before it leave the initializing
     * dialog open.
     */
    private long positionErrorTime;

    private String dcode = "";
    /**
     * file_url and file_name come from request 99 and are shown in imgPhoto2. file_url2 and
     * file_name2 come from request 100 and are shown in imgPhoto.
     */
    private String file_name = "";
    private String file_url = "";
    private String file_name2 = "";
    private String file_url2 = "";

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stays 0 until the first good fix, and is passed on as is if the user continues before one
     * arrives.
     */
    private double imgLat = 0;
    private double imgLon = 0;
    private String imgDadAddress = "未知位置";
    private boolean isClickBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiang_death_updata_first);
        ButterKnife.bind(this);

        MProgressDialog.showProgress(mContext, "初始化中...");
        // Example: if onCreate runs at time T, an error at T+3000 only shows the error toast,
        // while an error at T+6000 also closes the dialog.
        positionErrorTime = System.currentTimeMillis() + 5000;
        // Location starts before permissions are requested. Fixes that fail because permission is
        // missing go through onLocationChanged's error branch.
        initGaode();

        checkPerm();

        setTitle("第一步 死淘喷码拍照");
        imgPhoto.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.btn_start, R.id.img_photo, R.id.img_photo2})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_start:
                if (!isClickBtn) {
                    isClickBtn = true;
                    // Both photo paths are required. If either is missing, the user gets an error
                    // toast and nothing is launched.
                    if (NullUtil.isNotNull(file_url) && NullUtil.isNotNull(file_url2)) {
                        intent = new Intent(mContext, DaxiangDeathUpdataSecondCustomWaterActivity.class);
                        intent.putExtra("imgDadAddress", imgDadAddress);
                        intent.putExtra("imgLat", imgLat);
                        intent.putExtra("imgLon", imgLon);

                        intent.putExtra("imgFilePath", file_url);
                        intent.putExtra("imgFileName", file_name);

                        intent.putExtra("imgFilePath2", file_url2);
                        intent.putExtra("imgFileName2", file_name2);

                        startActivityForResult(intent, 99);
                        // Closes this step as soon as the next one starts, so pressing back in the
                        // second step does not come back here.
                        finish();
                    } else {
                        ToastUtil.showError(mContext, "请先完善照片信息");
                    }
                    isClickBtn = false;
                }
                break;
            case R.id.img_photo:
                // With no photo yet, the camera opens directly. Otherwise a dialog offers cancel,
                // preview or retake. Only this photo's camera launch sets the isNoGaode extra.
                if (NullUtil.isNull(file_url2)) {
                    intent = new Intent();
                    intent.setClass(mContext, CameraViewPhotoActivity.class);
                    intent.putExtra("isNoGaode", true);
                    startActivityForResult(intent, 100);
                } else {
                    // The positive button, labelled as cancel, does nothing. The neutral button
                    // previews file_url2 from imgPhoto. The negative button retakes the photo with
                    // the same request code 100.
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("请选择您要进行的操作")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNeutralButton("预览图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new XPopup.Builder(mContext)
                                            .asImageViewer(imgPhoto, file_url2, new ImageLoader())
                                            .isShowSaveButton(false)
                                            .show();
                                }
                            })
                            .setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CameraViewPhotoActivity.class);
                                    intent.putExtra("isNoGaode", true);
                                    startActivityForResult(intent, 100);
                                }
                            }).show();
                }
                break;
            case R.id.img_photo2:
                // Same choices as imgPhoto, but for file_url: requests use code 99 and have no
                // isNoGaode extra.
                if (NullUtil.isNull(file_url)) {
                    intent = new Intent();
                    intent.setClass(mContext, CameraViewPhotoActivity.class);
                    startActivityForResult(intent, 99);
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("请选择您要进行的操作")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNeutralButton("预览图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new XPopup.Builder(mContext)
                                            .asImageViewer(imgPhoto2, file_url, new ImageLoader())
                                            .isShowSaveButton(false)
                                            .show();
                                }
                            })
                            .setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CameraViewPhotoActivity.class);
                                    startActivityForResult(intent, 99);
                                }
                            }).show();

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98) {
            if (null != data && NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);
                LocalMedia localMedia = PictureSelector.obtainSelectorList(data).get(0);
                file_url2 = localMedia.getCompressPath();
                if (NullUtil.isNotNull(localMedia.getRealPath())) {
                    file_url2 = localMedia.getRealPath();
                }

                file_name2 = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";

                Glide.with(mContext).load(file_url2).into(imgPhoto);
                File file2 = new File(file_url2);
                if (file2.exists()) {
                    Uri uri = Uri.fromFile(file2);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            uri));
                }

                MProgressDialog.dismissProgress();
            }
        } else if (requestCode == 100) {
            if (NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);
                // Reads the path from the photoPath extra. Each new capture, including a retake,
                // also gets a new name.
                file_url2 = data.getStringExtra("photoPath");

                // The name is the KvUtil.getG001() value, an underscore, the current time in
                // milliseconds and ".png".
                file_name2 = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";

                Glide.with(mContext).load(file_url2).into(imgPhoto);
                File file2 = new File(file_url2);
                // Asks the media scanner to index the photo, but only if the file exists at the
                // returned path.
                if (file2.exists()) {
                    Uri uri = Uri.fromFile(file2);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }

                MProgressDialog.dismissProgress();
            }
        } else if (requestCode == 99) {
            if (NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);
                file_url = data.getStringExtra("photoPath");

                file_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";

                Glide.with(mContext).load(file_url).into(imgPhoto2);
                File file2 = new File(file_url);
                if (file2.exists()) {
                    Uri uri = Uri.fromFile(file2);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }

                MProgressDialog.dismissProgress();
            }
        }
    }

    /**
     * Requests a high-accuracy, GPS-first fix every 2000 ms without stopping after the first one.
     * Each result goes to onLocationChanged until onDestroy stops the client.
     */
    private void initGaode() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setInterval(2000);
        mLocationOption.setOnceLocation(false);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mlocationClient is never null here, because initGaode runs in onCreate.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        mlocationClient = null;
        mLocationOption = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                // Each good fix overwrites the previous one, so btn_start sends whichever fix came
                // last.
                imgLat = aMapLocation.getLatitude();//获取纬度
                imgLon = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                imgDadAddress = aMapLocation.getAddress();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                df.format(new Date(aMapLocation.getTime()));
                Log.i("onLocationChanged", "onLocationChanged: " + imgLat + "  " + imgLon + "  " + imgDadAddress);

                MProgressDialog.dismissProgress();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Shown on every failed fix, which can be as often as every 2000 ms.
                ToastUtil.show(mContext, "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

                // After the deadline the failure message is shown only while the dialog is still
                // open. Once the dialog is closed, later errors skip this block.
                if (System.currentTimeMillis() > positionErrorTime) {
                    if (MProgressDialog.isShowing()) {
                        ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                        MProgressDialog.dismissProgress();
                    }
                }
            }
        } else {
            // A null location follows the same deadline rule as an error code.
            if (System.currentTimeMillis() > positionErrorTime) {
                if (MProgressDialog.isShowing()) {
                    ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                    MProgressDialog.dismissProgress();
                }
            }
        }
    }


    /**
     * EasyPermissions calls this method again once request 99 grants every permission. By then
     * hasPermissions is true, so nothing more is requested.
     */
    @AfterPermissionGranted(99)
    public void checkPerm() {
        if (!EasyPermissions.hasPermissions(this, MainConfig.appPermissions)) {
            EasyPermissions.requestPermissions(
                    this, "养户不愁为获取您的死淘位置信息和处理相关图片视频，需要申请一些权限"
                    , 99, MainConfig.appPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows this toast. The activity stays open and location keeps running.
        ToastUtil.show(getApplicationContext(), "您拒绝了养户不愁APP所必须的权限,可能会影响您的正常使用，请前往设置页面手动开启");
    }
}
