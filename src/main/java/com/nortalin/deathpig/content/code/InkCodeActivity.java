/*
 * Runs the first step of recording a dead-pig (死淘) entry. The user photographs the sprayed code,
 * the photo is processed with the current address, uploaded to OSS, and then VideoSubmitActivity
 * is opened with the code, the coordinates and the photo's remote URL. Location comes continuously
 * from the AMap client started in onCreate and is kept in imgLat, imgLon and imgDadAddress, and
 * each action that needs a place first checks imgLat against 0. file_url is set only by the camera
 * result, so it decides whether tapping the photo opens the camera or offers preview and retake,
 * and whether "next" may upload. When isCode is true, the code is fetched from the server instead
 * and can be saved without a photo.
 */
package com.nortalin.deathpig.content.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.DcodeBean;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.GlideEngine;
import com.nortalin.deathpig.utils.ImageUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 喷码拍照页面
 *
 */
public class InkCodeActivity extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    //是否从服务器获取死淘编码
    private boolean isCode = false;

    private String dcode = "";//死淘编码
    /**
     * Name of the processed photo, built in onActivityResult as
     * "<KV_G001>_<KV_FARMERNAME>_<millis>.png"; it is also the OSS object key suffix under
     * MainConfig.objectMainPhotoPath.
     */
    private String file_name = "";
    /**
     * Local path of the processed photo; empty until a camera result arrives, and the click
     * handler treats empty as "no photo taken yet".
     */
    private String file_url = "";

    /**
     * Created anew on each uploadPhoto call, so each upload uses a fresh client and credential
     * provider.
     */
    private OSS oss;

    /**
     * Started in initGaode and released in onDestroy; it delivers fixes to onLocationChanged every
     * 500 ms.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 0 serves as the "no fix yet" marker; the click handler refuses camera, upload and next while
     * imgLat is still 0.
     */
    private double imgLat = 0;
    private double imgLon = 0;
    /**
     * Replaced on each successful fix and passed both to ImageUtil.buildPhoto and to
     * VideoSubmitActivity.
     */
    private String imgDadAddress = "未知位置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ink_code);
        ButterKnife.bind(this);

        // Permissions are requested before location starts, but location starts without waiting
        // for the answer; fixes that fail meanwhile are only logged by onLocationChanged.
        checkPerm();
        initGaode();

        // isCode selects the server-code flow (fetch code, show it) or the photo flow, where the
        // save button and code text are hidden and only the photo view remains.
        if (isCode) {
            setTitle("第一步 死淘喷码拍照");
            getCode();
        } else {
            setTitle("第一步 死淘喷码拍照");
            tvInfo.setText("请将死淘编码喷完后进行拍照，点击“下一步”按钮");
            btnSave.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取死淘编码
     */
    private void getCode() {
        // Posts companyID, parameter (the farmer name) and token as JSON to syncCode.do. A 200
        // code stores data.dcode in dcode and shows it; any other code closes the screen and shows
        // the server's msg. The progress dialog is hidden in every outcome, including errors.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("companyID", KvUtil.getString("KV_G001"));
        params.put("parameter", KvUtil.getString("KV_FARMERNAME"));
        params.put("token", KvUtil.getString("KV_TOKEN"));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<DcodeBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/syncCode.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<DcodeBean>(DcodeBean.class) {
                    @Override
                    public void onSuccess(Response<DcodeBean> response) {
                        DcodeBean dataBean = response.body();
                        if (200 == dataBean.getCode()) {
                            dcode = dataBean.getData().getDcode();
                            tvCode.setText(dataBean.getData().getDcode());
                        } else {
                            finish();
                            toast(dataBean.getMsg());
                        }
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<DcodeBean> response) {
                        super.onError(response);
                        toast("连接出错");
                        hideProgress();
                    }
                });
    }

    /**
     * tv_code is wired here but has no case below, so taps on it do nothing.
     */
    @OnClick({R.id.tv_code, R.id.btn_start, R.id.btn_save, R.id.img_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveCode();
                break;
            case R.id.btn_start:
                // In the server-code flow, next needs only a location fix and sends no file_url;
                // in the photo flow it needs a photo first, then a fix, and then uploads.
                if (isCode) {
                    if (imgLat == 0) {
                        toast("请先开启定位功能，并给予定位权限");
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        Intent intent1 = new Intent(mContext, VideoSubmitActivity.class);
                        intent1.putExtra("dcode", dcode);
                        intent1.putExtra("imgDadAddress", imgDadAddress);
                        intent1.putExtra("imgLat", imgLat);
                        intent1.putExtra("imgLon", imgLon);
                        startActivityForResult(intent1, 99);
                    }
                } else {
                    if (NullUtil.isNotNull(file_url)) {
                        if (imgLat == 0) {
                            toast("请先开启定位功能，并给予定位权限");
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } else {
                            uploadPhoto();
                        }
                    } else {
                        ToastUtil.showError(mContext, "请先拍摄喷码照片");
                    }
                }
                break;
            case R.id.img_photo:
                // With no photo yet, the tap opens the camera (fix required); once a photo exists,
                // it opens a dialog to cancel, preview or retake instead.
                if (NullUtil.isNull(file_url)) {
                    if (imgLat == 0) {
                        toast("请先开启定位功能，并给予定位权限");
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        // Request code 6655 is the one onActivityResult checks to pick up the
                        // compressed camera image.
                        PictureSelector.create((Activity) mContext)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .isCamera(true)
                                //压缩
                                .isCompress(true)
                                .forResult(6655);//结果回调onActivityResult code
                    }
                } else {
                    // The positive button, labelled cancel, just closes the dialog. Preview shows
                    // the local file_url. Retake reopens the camera, and its result overwrites
                    // file_name and file_url.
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
                                    List<LocalMedia> mList = new ArrayList<>();
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(file_url);
                                    mList.add(localMedia);
                                    PictureSelector.create((Activity) mContext)
                                            .themeStyle(R.style.my_picture_default_style)
                                            .isNotPreviewDownload(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .openExternalPreview(0, mList);
                                }
                            })
                            .setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PictureSelector.create((Activity) mContext)
                                            .openCamera(PictureMimeType.ofImage())
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .isCamera(true)
                                            //压缩
                                            .isCompress(true)
                                            .forResult(6655);//结果回调onActivityResult code
                                }
                            })
                            .show();
                }
                break;

        }
    }

    /**
     * 死淘编码上传
     */
    private void saveCode() {
        // Builds one DeaDamoy from dcode and the batch, contract, farmer and shed values in
        // KvUtil, wraps it with the token in ParamDeaDamoy, and posts it as JSON to the cache
        // endpoint.
        showProgress();

        DeaDamoy deaDamoy = new DeaDamoy();
        deaDamoy.setDcode(dcode);
        deaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        deaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        deaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        deaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        deaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));

        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> deaDamoyList = new ArrayList<>();
        deaDamoyList.add(deaDamoy);
        paramDeaDamoy.setData(deaDamoyList);
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));

        OkGo.<String>post(KvUtil.getServerAddress() + "/deaDamoyAppCacheController/uploadDeaDamoyCache.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(new Gson().toJson(paramDeaDamoy))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // errorCode is compared as the string "200", so numeric and string
                            // replies both match. A body that is not JSON, or that lacks errorCode
                            // or errorDesc, throws JSONException and shows the failure toast.
                            if (jsonObject.get("errorCode").toString().equals("200")) {
                                // On success the screen closes, because the entry has been stored
                                // on the server.
                                finish();
                                toastSuccess("暂存成功");
                            } else {
                                toast(jsonObject.get("errorDesc").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("暂存失败");
                        }
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toast("连接出错");
                        hideProgress();
                    }
                });

    }


    /**
     * 死淘照片上传OSS
     */
    private void uploadPhoto() {
        // Builds an OSS client from STS credentials served by MainConfig.ALI_STSSERVER, with
        // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries. It
        // then uploads the local file_url asynchronously.
        showProgress("上传死淘编码信息中...");
        // 使用STS的方式初始化OSSClient
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(MainConfig.ALI_STSSERVER);
        oss = new OSSClient(mContext, MainConfig.ALI_ENDPOINT, credentialProvider, conf);

        // Object key example: objectMainPhotoPath + "A_B_<millis>.png", read from the local path
        // file_url.
        PutObjectRequest put = new PutObjectRequest(MainConfig.ALI_BUCKET_NAME, MainConfig.objectMainPhotoPath + file_name, file_url);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Intent intent = new Intent(mContext, VideoSubmitActivity.class);
                intent.putExtra("dcode", dcode);
                intent.putExtra("imgDadAddress", imgDadAddress);
                intent.putExtra("imgLat", imgLat);
                intent.putExtra("imgLon", imgLon);
                // The next screen receives the remote URL, made of host plus the same object key,
                // rather than the local path.
                intent.putExtra("file_url", MainConfig.ALI_VIDEO_PATH_HOST + MainConfig.objectMainPhotoPath + file_name);
                startActivityForResult(intent, 99);
                hideProgress();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure, file_url is left as is, so tapping next again retries the upload
                // with the same photo.
                hideProgress();
                toastError("图片上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result with resultCode 1, for example from VideoSubmitActivity started with
        // 99, also closes this screen; the checks below still run.
        if (resultCode == 1) {
            finish();
        }
        // Only the camera request with non-null data is handled; the first selected item's
        // compressed file is the source.
        if (requestCode == 6655 && NullUtil.isNotNull(data)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A new name is made on each shot, so a retake never overwrites the earlier local file
            // or object key.
            file_name = KvUtil.getString("KV_G001") + "_" +
                    KvUtil.getString("KV_FARMERNAME") + "_" +
                    System.currentTimeMillis() + ".png";
            file_url = ImageUtil.BuildPhotoPath(mContext, file_name);
            // ImageUtil.buildPhoto writes the processed image to file_url using the current
            // imgDadAddress, and the preview below loads that written file.
            ImageUtil.buildPhoto(mContext, new File(selectList.get(0).getCompressPath()), file_url, imgDadAddress);
            Glide.with(mContext).load(file_url).into(imgPhoto);
        }
    }

    /**
     * 初始化高德定位
     */
    private void initGaode() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();

    }


    /**
     * The client is always created in onCreate, so it is non-null here and is released when the
     * screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端
        mlocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fields change only on errorCode 0; a failed fix is logged and leaves the last good
        // coordinates and address in place.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                imgLat = aMapLocation.getLatitude();//获取纬度
                imgLon = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                imgDadAddress = aMapLocation.getAddress();

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 权限检查
     */
    @AfterPermissionGranted(99)
    public void checkPerm() {
        // The annotation with code 99 makes EasyPermissions call this again once every permission
        // is granted; by then hasPermissions is true and nothing is requested.
        if (!EasyPermissions.hasPermissions(this, MainConfig.appPermissions)) {
            EasyPermissions.requestPermissions(this, "养户不愁为获取您的死淘位置信息和处理相关图片视频，需要申请一些权限", 99, MainConfig.appPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Denial only shows a toast; the imgLat check elsewhere keeps blocking the photo actions until
     * location works.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.show(getApplicationContext(), "您拒绝了养户不愁APP所必须的权限,可能会影响您的正常使用，请前往设置页面手动开启");
    }
}
