/*
 * Collects two sets of photos and the current location before opening
 * LiyuanDeathUpdataSecondCustomActivity. onCreate shows a progress dialog, starts continuous
 * location updates, requests permissions and seeds two five-column photo grids with one
 * placeholder each. onLocationChanged stores the coordinates and address in MainConfig static
 * fields and closes the dialog. If updates keep failing after five seconds, it reports the failure
 * and closes the dialog. The start button checks both grids and the latitude, then forwards
 * everything; result 77 closes this screen as well.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.Adapter4PhotoAddCamera;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LiyuanDeathUpdataFirstActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * Created in initGaode and stopped and destroyed in onDestroy. Its updates arrive in
     * onLocationChanged.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private boolean isClickBtn = false;
    /**
     * Seeded with one empty PictureInfo, so a size of 1 is taken to mean that no photo has been
     * added yet.
     */
    private List<PictureInfo> mPhotoListEdit1 = new ArrayList<>();
    private Adapter4PhotoAddCamera mPhotoAdapterEdit1;
    private List<PictureInfo> mPhotoListEdit2 = new ArrayList<>();
    private Adapter4PhotoAddCamera mPhotoAdapterEdit2;
    /**
     * Until this deadline, failed fixes only toast their error and leave the dialog open.
     */
    private long positionErrorTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liyuan_death_updata_first);
        ButterKnife.bind(this);
        MProgressDialog.showProgress(mContext, "初始化中...");
        // Sets the deadline to 5000 ms after creation.
        this.positionErrorTime = System.currentTimeMillis() + 5000L;
        this.initGaode();
        this.checkPerm();

        setTitle("死淘拍照");

        mPhotoListEdit1.add(new PictureInfo());
        mPhotoAdapterEdit1 = new Adapter4PhotoAddCamera(mPhotoListEdit1);
        rv1.setAdapter(mPhotoAdapterEdit1);
        rv1.setLayoutManager(new GridLayoutManager(mContext, 5));

        mPhotoListEdit2.add(new PictureInfo());
        mPhotoAdapterEdit2 = new Adapter4PhotoAddCamera(mPhotoListEdit2);
        rv2.setAdapter(mPhotoAdapterEdit2);
        rv2.setLayoutManager(new GridLayoutManager(mContext, 5));


    }

    @OnClick(R.id.btn_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Relies on the one-placeholder seeding: each list must grow past size 1 before
                // the screen continues.
                if (mPhotoListEdit1.size() == 1) {
                    ToastUtil.show(mContext, "请上传死淘照片");
                    return;
                }
                if (mPhotoListEdit2.size() == 1) {
                    ToastUtil.show(mContext, "请上传死淘确认照片");
                    return;
                }

                if (!isClickBtn) {
                    isClickBtn = true;
                    // A latitude of exactly 0 means no fix has been stored, so the user is sent to
                    // the system location settings instead.
                    if (MainConfig.AMAP_LATITUDE == 0) {
                        toast("请先开启定位功能，并给予定位权限");
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        Intent intent = new Intent(mContext, LiyuanDeathUpdataSecondCustomActivity.class);
                        intent.putExtra("imgDadAddress", MainConfig.AMAP_ADDRESS);
                        intent.putExtra("imgLat", MainConfig.AMAP_LATITUDE);
                        intent.putExtra("imgLon", MainConfig.AMAP_LONGITUDE);
                        // The cast holds because both lists were created as ArrayList. The lists
                        // are sent with their seeded item included.
                        intent.putParcelableArrayListExtra("mPhotoListEdit1", (ArrayList<? extends Parcelable>) mPhotoListEdit1);
                        intent.putParcelableArrayListExtra("mPhotoListEdit2", (ArrayList<? extends Parcelable>) mPhotoListEdit2);

                        startActivityForResult(intent, 99);
                    }
                    // The flag is reset within the same call that set it.
                    isClickBtn = false;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the screen launched with request 99 returns 77, this one finishes too.
        if (requestCode == 99 && 77 == resultCode) {
            finish();
        }
    }

    /*-----------高德地图---------------------*/

    //初始化定位 传递参数 实现回调
    private void initGaode() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // High-accuracy mode prefers GPS and repeats every 2000 ms until onDestroy stops it,
        // because setOnceLocation is false.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setInterval(2000);
        mLocationOption.setOnceLocation(false);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates are stopped before the client is destroyed and its references are dropped.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        mlocationClient = null;
        mLocationOption = null;
    }


    //实现接口回调的方法 定位信息
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
                MainConfig.AMAP_LATITUDE = amapLocation.getLatitude();
                MainConfig.AMAP_LONGITUDE = amapLocation.getLongitude();

                // The address is replaced only when a non-empty one arrives, so an earlier address
                // survives fixes that lack it.
                if (NullUtil.isNotNull(amapLocation.getAddress())) {
                    MainConfig.AMAP_ADDRESS = amapLocation.getAddress();
                }
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(amapLocation.getTime()));

                // Closes the startup dialog on the first good fix. Later fixes keep refreshing the
                // MainConfig values.
                MProgressDialog.dismissProgress();

            } else {
                //定位失败:errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                // Every failed fix toasts, which can happen every 2 s while failures last.
                ToastUtil.show(mContext, "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                // Fires only once the deadline has passed and the dialog is still up. With
                // failures at 2 s, 4 s and 6 s, only the one at 6 s shows this message and closes
                // the dialog.
                if (System.currentTimeMillis() > positionErrorTime && MProgressDialog.isShowing()) {
                    ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                    MProgressDialog.dismissProgress();
                }
            }
        } else {
            // A null location is handled with the same deadline rule as a failed one.
            if (System.currentTimeMillis() > positionErrorTime && MProgressDialog.isShowing()) {
                ToastUtil.show(mContext, "位置信息初始化失败,请检查手机定位功能和定位权限是否开启");
                MProgressDialog.dismissProgress();
            }
        }
    }


    /*-----------EasyPermissions---------------------*/

    @AfterPermissionGranted(99)
    public void checkPerm() {
        // Asks for MainConfig.appPermissions with request code 99, which matches
        // @AfterPermissionGranted(99). Once all are granted, EasyPermissions calls this method
        // again, and the check then passes without a request.
        if (!EasyPermissions.hasPermissions(this, MainConfig.appPermissions)) {
            String s = "养户不愁为获取您的死淘位置信息和处理相关图片视频，需要申请一些权限";
            EasyPermissions.requestPermissions(this, s, 99, MainConfig.appPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //requestCode 请求码 perms 权限列表
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a hint; the screen stays open.
        ToastUtil.show(getApplicationContext(), "您拒绝了养户不愁APP所必须的权限,可能会影响您的正常使用，请前往设置页面手动开启");
    }
}
