/*
 * Runs the first step of a death report, in which the user photographs the code sprayed on a dead
 * pig while the device location is tracked. onCreate starts an AMap client that reports location
 * every two seconds and checks permissions. onLocationChanged writes latitude, longitude and
 * address into fields that the click and result handlers read. A photo from the camera screen, or
 * from a PictureSelector result, is stored in file_url and shown. When a photo exists and the
 * latitude is non-zero, the next button passes the location and photo to the second step and
 * closes this screen.
 */
package com.nortalin.deathpig.content.dead;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.nortalin.deathpig.utils.DeleteUtil;
import com.nortalin.deathpig.utils.ImageUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MTimeManager;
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

public class DeathUpdataFirstActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private String dcode = "";
    /**
     * The name is rebuilt on each photo result. file_url stays empty until a photo arrives, and
     * that decides how both the photo tap and the next button behave.
     */
    private String file_name = "";
    private String file_url = "";
    /**
     * Wall-clock deadline in milliseconds; before it passes, location failures leave the
     * initialization dialog open.
     */
    private long positionErrorTime;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A value of 0 means no fix has been received yet, and both click paths test imgLat == 0 to
     * require a location first.
     */
    private double imgLat = 0;//纬度
    private double imgLon = 0;//经度
    /**
     * Used in the stamp text and the extras until a successful fix replaces it with a real
     * address.
     */
    private String imgDadAddress = "未知位置";
    /**
     * Set when the next-button branch starts and cleared when it ends.
     */
    private boolean isClickBtn = false;

    /**
     * Both message codes load file_url into the preview and close the progress dialog. The worker
     * thread in onActivityResult sends 1 after stamping, so this Glide call runs on the handler's
     * thread and not on the worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    Glide.with(mContext).load(file_url).into(imgPhoto);
                    MProgressDialog.dismissProgress();
                    break;
                case 1:
                    Glide.with(mContext).load(file_url).into(imgPhoto);
                    MProgressDialog.dismissProgress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_first);
        ButterKnife.bind(this);
        MProgressDialog.showProgress(mContext,"初始化中...");
        // 5 * 1000 ms puts the deadline five seconds after creation.
        this.positionErrorTime = System.currentTimeMillis() + (5 * 1000);//当前时间+5秒
        initGaode();
        checkPerm();
        setTitle("第一步 死淘喷码拍照");
        tvInfo.setText("请将死淘编码喷完后进行拍照，点击“下一步”按钮");
        imgPhoto.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_start, R.id.img_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                if (!isClickBtn){
                    isClickBtn = true;
                    if (NullUtil.isNotNull(file_url)) {
                        // Example: if a photo has been taken but no fix has arrived, imgLat is
                        // still 0, so the user is sent to the location settings instead of the
                        // next step.
                        if (imgLat == 0) {
                            toast("请先开启定位功能，并给予定位权限");
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } else {
                            Intent intent = new Intent(mContext, DeathUpdataSecondCustomActivity.class);
                            intent.putExtra("imgDadAddress", imgDadAddress);
                            intent.putExtra("imgLat", imgLat);
                            intent.putExtra("imgLon", imgLon);
                            intent.putExtra("imgFilePath", file_url);
                            intent.putExtra("imgFileName", file_name);
                            // The extras carry the address, the coordinates as doubles, and the
                            // photo path and name. This screen is finished right after the next
                            // one starts.
                            startActivityForResult(intent, 99);
                            finish();
                        }
                    } else {
                        ToastUtil.showError(mContext, "请先拍摄喷码照片");
                    }
                    isClickBtn = false;
                }
                break;
            case R.id.img_photo:
                // With no photo yet, a location fix is needed before the camera opens; once a
                // photo exists, a dialog offers cancel, preview or retake instead.
                if (NullUtil.isNull(file_url)){
                    if (imgLat == 0) {
                        toast("请先开启定位功能，并给予定位权限");
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CameraViewPhotoActivity.class);
                        startActivityForResult(intent, 98);
                    }
                }else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("请选择您要进行的操作")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNeutralButton("预览图片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The viewer opens full screen from the thumbnail view, with
                                    // its save button hidden.
                                    new XPopup.Builder(mContext).asImageViewer(imgPhoto, file_url, new ImageLoader()).isShowSaveButton(false).show();
                                }
                            }).setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CameraViewPhotoActivity.class);
                                    // A retake uses the same request code 98, so the new path
                                    // replaces file_url in onActivityResult.
                                    startActivityForResult(intent, 98);
                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 with result code 77 closes this screen. Any other result with data is read as
        // a PictureSelector selection.
        if (requestCode == 99) {
            if (77 == resultCode) {
                finish();
            } else {
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    List<LocalMedia> mSelectList = PictureSelector.obtainSelectorList(data);
                    // Precondition: the selection holds at least one item, because only index 0 is
                    // read; its compressed path is preferred, with the real path as fallback.
                    LocalMedia media = mSelectList.get(0);
                    file_url = media.getCompressPath();
                    if (NullUtil.isNull(file_url)) {
                        file_url = media.getRealPath();
                    }
                    // Example: if getG001 returns "A1" and the clock reads 1000 ms, the name is
                    // "A1_1000.png".
                    file_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";
                    KvUtil.putString("KV_DEATH_PIG_PHOTO", file_url);
                    // Both writes use the same key, so after these two lines the stored value is
                    // the file name.
                    KvUtil.putString("KV_DEATH_PIG_PHOTO", file_name);
                    String photoBuildPath = ImageUtil.BuildPhotoPath(mContext, file_name);
                    // Stamping and file deletion run on a worker thread, and the preview update is
                    // posted back through handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Long currentTime = MTimeManager.getCurrentTime(mContext.getApplicationContext());
                            // The pattern starts with a space, which separates the time from the
                            // address once the two are joined into the stamp text.
                            SimpleDateFormat formatter1 = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
                            String formattedDate_currentTime = formatter1.format(currentTime);
                            // The address and time are stamped onto a copy at photoBuildPath.
                            // file_url switches to that copy only if the original is deleted;
                            // otherwise it keeps pointing at the original.
                            ImageUtil.buildPhoto(mContext, new File(file_url), photoBuildPath, imgDadAddress + formattedDate_currentTime);
                            if (DeleteUtil.deleteSingleFile(file_url)) {
                                file_url = photoBuildPath;
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        }else if (requestCode == 98) {
            // Request 98 is the camera screen, which returns the path in the "photoPath" extra;
            // that photo is shown as taken, without stamping.
            if (NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);
                file_url = data.getStringExtra("photoPath");
                file_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";
                KvUtil.putString("KV_DEATH_PIG_PHOTO", file_url);
                KvUtil.putString("KV_DEATH_PIG_PHOTO", file_name);
                Glide.with(mContext).load(file_url).into(imgPhoto);
                //使媒体库能立马收到图片更改
                File filek = new File(file_url);
                if (filek.exists()) {
                    Uri uri = Uri.fromFile(filek);
                    // The scan broadcast asks the media scanner to index the file, so gallery apps
                    // see it at once.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
                MProgressDialog.dismissProgress();
            }
        }
    }

    /**
     * onDestroy calls stopLocation and onDestroy on mlocationClient without a null check, so it
     * relies on this method having run during onCreate.
     */
    private void initGaode() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // GPS first, a 2000 ms interval and continuous mode together mean onLocationChanged fires
        // repeatedly, and each success overwrites the coordinates and address.
        mLocationOption.setGpsFirst(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping updates ends the callbacks into this activity before the client and options are
        // released.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        mlocationClient = null;
        mLocationOption = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // AMap reports success with error code 0; only then are the coordinate and address
            // fields updated.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                imgLat = amapLocation.getLatitude();//获取纬度
                imgLon = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                imgDadAddress = amapLocation.getAddress();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(amapLocation.getTime()));
                Log.i("onLocationChanged", "onLocationChanged: " + imgLat + "  " + imgLon + "  " + imgDadAddress);
                // Every successful fix dismisses the dialog, so the first fix ends the
                // initialization wait.
                MProgressDialog.dismissProgress();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Every failed callback shows a toast with the code and info, so with a two-second
                // interval the toasts can repeat.
                ToastUtil.show(mContext, "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Example: an error three seconds after creation leaves the dialog open; an error
                // six seconds after creation, while the dialog is still showing, shows the failure
                // message and closes it.
                if (System.currentTimeMillis() > positionErrorTime && MProgressDialog.isShowing()) {
                    ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                    MProgressDialog.dismissProgress();
                }
            }
        } else {
            // A null location gets the same deadline-based handling as an error code.
            if (System.currentTimeMillis() > positionErrorTime && MProgressDialog.isShowing()) {
                ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                MProgressDialog.dismissProgress();
            }
        }
    }

    @AfterPermissionGranted(99)
    public void checkPerm() {
        // 需要申请的permission集合
        String[] perms = MainConfig.appPermissions;
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 没有权限就去申请
            EasyPermissions.requestPermissions(this, "养户不愁为获取您的死淘位置信息和处理相关图片视频，需要申请一些权限", 99, perms);
        }
    }

    /**
     * Left empty because the annotated checkPerm is re-run when permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 拒绝权限回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a toast is shown on denial; the screen stays open and location updates may keep
        // failing.
        ToastUtil.show(getApplicationContext(), "您拒绝了养户不愁APP所必须的权限,可能会影响您的正常使用，请前往设置页面手动开启");
    }
}
