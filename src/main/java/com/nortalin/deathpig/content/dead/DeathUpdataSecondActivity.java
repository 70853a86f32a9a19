/*
 * Records the video step of a dead-pig report and submits it. The launching Intent supplies an
 * image path, an image name and the image's address and coordinates, while a continuous location
 * client keeps the current address and position up to date. After a video is recorded,
 * saveDeathPig stores a draft row locally. A submit tap then runs a fixed chain: the video upload
 * goes to OSS, its success starts the image upload, and that success calls postData to post the
 * JSON record. The isClick flag blocks repeat submits until one of these steps ends, and the
 * fields video_url and video_name control the submit, save and back paths.
 */
package com.nortalin.deathpig.content.dead;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.DcodeUseedMessageEvent;
import com.nortalin.deathpig.callback.ImageFileCompressEngine;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.FileUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description 割耳录视频
 */
public class DeathUpdataSecondActivity extends BaseActivity implements AMapLocationListener {
    /**
     * DAO for the local draft table. It is created in onCreate and closed in onDestroy, so every
     * draft insert and delete must happen between those two calls.
     */
    private DeaDamoyDaoUtils deaDamoyDaoUtils;

    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_watermark_info)
    LinearLayout llWatermarkInfo;

    /**
     * The current draft row. saveDeathPig writes it after each recording, and it is deleted after
     * a successful submit or when the user picks 取消 on leaving.
     */
    private DeaDamoy sqlDeaDamoy;

    /**
     * Image data taken from the launching Intent. It goes into both the draft and the submitted
     * record, and imgFileName is also the image's object name in the bucket.
     */
    private String imgFilePath;
    private String imgFileName;
    private String imgDadAddress;
    /**
     * These stay 0.0 when the Intent lacks the matching extras, because getDoubleExtra is called
     * with a default of 0.
     */
    private double imgLon = 0.0;
    private double imgLat = 0.0;

    /**
     * Object name of the uploaded video, built in onActivityResult. Submit and 暂存 both refuse to
     * go on while it is empty.
     */
    private String video_name;
    /**
     * Local path of the recorded video. The empty string means nothing has been recorded, which
     * makes both back paths close without a dialog.
     */
    private String video_url = "";

    /**
     * Location client started in initGaode in continuous mode and destroyed in onDestroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful fix written by onLocationChanged. The coordinates stay 0 until the first fix
     * arrives, and the img_video click uses a latitude of exactly 0.0 to mean "no fix yet".
     */
    private String address = "";
    private double latitude = 0, longitude = 0;

    private boolean isWaterMark = true;
    /**
     * Guard against double submit. It is cleared when a submit starts and set back to true on
     * every failure branch and after the server response.
     */
    private boolean isClick = true;

    private int takeCameraCode = 0x54;

    String watermarkImagePath = "";

    public static final int requestVideoCode = 0x19;
    public static final int responseVideoCode = 0x20;

    /**
     * OSS client built anew on each submit tap. postDeathPigImg reuses it, so it can only run
     * after the video upload has created it.
     */
    private OSS oss;

    /**
     * Intent extra keys. TITLE and VIDEOURL carry the title and local video path to
     * GSYVideoActivity for preview.
     */
    public static final String VIDEONAME = "VIDEONAME";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    public static final String TITLE = "TITLE";
    public static final String VIDEOURL = "VIDEOURL";

    private AlertDialog progressDialog;
    private LinearLayout linearLayout;
    private TextView loadText;
    private TextView textView;

    /**
     * Duration of the recorded video, read through FileUtil.getVideoTime right after recording.
     */
    private long realPlayTime;
    private long waterPlayTime;
    private long videoWidth;
    private long videoHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_second);
        ButterKnife.bind(this);
        // Location updates start before anything else, so a fix can arrive while the user is still
        // looking at the screen.
        initGaode();
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);
        Intent intent = getIntent();
        // Values passed on from the previous screen. A missing string extra gives null here.
        imgFilePath = intent.getStringExtra("imgFilePath");
        imgFileName = intent.getStringExtra("imgFileName");
        imgDadAddress = intent.getStringExtra("imgDadAddress");
        imgLat = intent.getDoubleExtra("imgLat", 0);
        imgLon = intent.getDoubleExtra("imgLon", 0);
    }

    /**
     * 提交接口数据
     */
    private void postData() {
        // Builds the server record from the stored KV values, the latest location fix and the
        // image data. Each URL joins the bucket prefix with the same object key used in the
        // uploads, so the path constants and file names must match what was uploaded.
        DeaDamoy deaDamoy = new DeaDamoy();
        deaDamoy.setDcode("");
        deaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        deaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        deaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        deaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        deaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        // The date is the submit time. The draft row instead keeps the time of recording.
        deaDamoy.setDdate(System.currentTimeMillis());
        deaDamoy.setAmount(1);
        deaDamoy.setDaddress(address);
        deaDamoy.setLon(longitude + "");
        deaDamoy.setLat(latitude + "");
        deaDamoy.setImgDadAddress(imgDadAddress);
        deaDamoy.setImgLon(imgLon + "");
        deaDamoy.setImgLat(imgLat + "");
        deaDamoy.setVideoimg("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + imgFileName);
        deaDamoy.setVideo("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + video_name);
        //再根据这个拼接视频封面
        deaDamoy.setVideoFirstFrame("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + video_name + MainConfig.objectMainVideoPath_FIRSTIMG);

        // The server takes a list plus a token, so the single record is wrapped in a one-item
        // list.
        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> list = new ArrayList<>();
        list.add(deaDamoy);
        paramDeaDamoy.setData(list);
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        String json = new Gson().toJson(paramDeaDamoy);
        // Posts the JSON to the upload endpoint, with the token query string from KvUtil appended.
        // The request is tagged with this activity.
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .upJson(json)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the reply body, and CheckHttpCodeUtil.checkCode decides from the
                        // code and message whether it counts as success.
                        HttpResultUpdeathBean dcodeTempBean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        if (CheckHttpCodeUtil.checkCode(mContext, dcodeTempBean.getCode(), dcodeTempBean.getMsg())) {
                            // The success dialog cannot be cancelled, so its OK button is the only
                            // way out. That button deletes the draft, posts event code 1, sets
                            // result 77 and finishes.
                            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                                    .setCancelable(false)
                                    .setOkButton((baseDialog, v) -> {
                                        deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                        EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                        setResult(77);
                                        finish();
                                        return false;
                                    });
                        }
                        // Runs whether or not the code check passed, so the spinner always closes
                        // and another submit becomes possible.
                        hideProgress();
                        isClick = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error only shows a toast. The draft row and uploaded files
                        // stay, and the user can tap submit again.
                        super.onError(response);
                        toastError("连接出错");
                        hideProgress();
                        isClick = true;
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6655 is the request code of both camera launches, the first recording and a re-record.
        if (requestCode == 6655) {
            if (NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);
                // 视频路径
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // The real path is preferred. If it is empty, the code falls back to getPath.
                video_url = selectList.get(0).getRealPath();
                if (NullUtil.isNull(video_url)) {
                    video_url = selectList.get(0).getPath();
                }
                realPlayTime = FileUtil.getVideoTime(video_url);
                // Name format is the G001 value, an underscore, the current millis and ".mp4".
                // postData rebuilds the video URLs from this name.
                video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";

                try {
                    // Asks the media scanner to index the new file. Any exception is swallowed, so
                    // a failed broadcast never stops the save.
                    Uri uri = Uri.fromFile(new File(video_url));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {
                }
                if (NullUtil.isNotNull(video_url)) {
                    // Shows the video as the thumbnail.
                    Glide.with(mContext).load(video_url).into(imgVideo);
                    // This listener replaces the one bound through @OnClick. After the first
                    // recording, a tap on the thumbnail opens this three-way dialog instead of the
                    // location check.
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new android.app.AlertDialog.Builder(mContext)
                                    .setTitle("温馨提示")
                                    .setMessage("请选择您要进行的操作")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    })
                                    .setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Previews the local file, not the uploaded copy.
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra(TITLE, "割耳视频回放");
                                            intent.putExtra(VIDEOURL, video_url);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // A re-record uses the same limits as the first
                                            // recording but sets no compress engine and skips the
                                            // location check. Its result comes back through this
                                            // same method.
                                            PictureSelector.create((Activity) mContext)
                                                    .openCamera(SelectMimeType.ofVideo())
                                                    .setRecordVideoMaxSecond(180)
                                                    .setRecordVideoMinSecond(5)
                                                    .isQuickCapture(true)
                                                    .forResultActivity(6655);
                                        }
                                    })
                                    .show();
                        }
                    });
                    // Saves a draft only when both name and path exist. Each re-record goes
                    // through here again.
                    if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                        saveDeathPig();
                    }
                }
                MProgressDialog.dismissProgress();
            }
        }
    }

    private void saveDeathPig() {
        // Deletes the previous draft first, so a re-record leaves one row per screen rather than
        // one per recording.
        MProgressDialog.showProgress(mContext);
        if (sqlDeaDamoy != null) {
            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
        }
        sqlDeaDamoy = new DeaDamoy();
        sqlDeaDamoy.setDcode("");
        sqlDeaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        sqlDeaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        sqlDeaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        sqlDeaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        sqlDeaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        // Timestamp of the recording. The server record later gets the submit time instead.
        sqlDeaDamoy.setDdate(System.currentTimeMillis());
        sqlDeaDamoy.setAmount(1);
        sqlDeaDamoy.setDaddress(address);
        sqlDeaDamoy.setLon(longitude + "");
        sqlDeaDamoy.setLat(latitude + "");
        sqlDeaDamoy.setImgDadAddress(imgDadAddress);
        sqlDeaDamoy.setImgLon(imgLon + "");
        sqlDeaDamoy.setImgLat(imgLat + "");
        // The temp fields keep the user id and the local file paths and names next to the report
        // fields.
        sqlDeaDamoy.setTempUserId(KvUtil.getString("KV_USERID"));
        sqlDeaDamoy.setTempImgFilePath(imgFilePath);
        sqlDeaDamoy.setTempImgFileName(imgFileName);

        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);

        // Inserted right away, which is why 暂存 only needs to close the screen.
        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);
        MProgressDialog.dismissProgress();
    }

    /**
     * 上传视频图片
     */
    private void postDeathPigImg() {
        // Second upload step, called only from the video upload's success callback. The object key
        // objectMainPhotoPath plus imgFileName matches the video image URL in postData.
        PutObjectRequest put1 = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + imgFileName, imgFilePath);
        put1.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put1, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Chains to the server post. The progress dialog stays open until postData's
                // callbacks hide it.
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure the chain stops. The video is already uploaded and KV_DEATH_PIG_VIDEO
                // was cleared, but video_url and video_name still hold their values, so a new
                // submit uploads both files again.
                hideProgress();
                isClick = true;
                // The toast goes through handler, which is bound to the thread that created the
                // activity, rather than being shown inside the OSS callback.
                handler.sendEmptyMessage(1);
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 reports a failed video upload and what 1 a failed photo upload.
            switch (msg.what) {
                case 0:
                    toastError("死淘视频上传失败");
                    break;
                case 1:
                    toastError("死淘照片上传失败");
                    break;
            }

        }
    };

    /**
     * High-accuracy mode with a 500 ms interval, not single-shot. Each fix is delivered to
     * onLocationChanged until onDestroy stops the client.
     */
    private void initGaode() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 连续定位，在onDestroy()中销毁定位客户端
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Activity销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        mlocationClient.onDestroy();
        deaDamoyDaoUtils.close();
    }

    /**
     * 定位回调监听
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fields change only when the error code is 0. A failed fix leaves the previous
        // coordinates in place, and those are what saveDeathPig and postData read.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                amapLocation.getAccuracy();
                address = amapLocation.getAddress();
                // Shows the address followed by longitude and latitude. An address of "A" at
                // 116.4, 39.9 gives "A(116.4,39.9)".
                tvAddress.setText(address + "(" + longitude + "," + latitude + ")");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // "暂存" (the OK button) keeps the draft row and just closes. "取消" (the cancel button)
        // deletes it and returns result 77. With no video recorded, back closes the screen without
        // a dialog.
        if (NullUtil.isNotNull(video_url)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//是否监听返回键
                MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存",
                                "取消").setCancelButton((baseDialog, v) -> {
                            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                            setResult(77);
                            finish();
                            return false;
                        })
                        .setOkButton((baseDialog, v) -> {
                            finish();
                            return false;
                        });

            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @OnClick({R.id.btn_submit, R.id.img_video, R.id.btn_save, R.id.img_back_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // First step of the submit chain: video upload, then image upload, then postData.
            case R.id.btn_submit://提交数据
                // While a submit is in progress, further taps do nothing.
                if (isClick) {//提交数据
                    isClick = false;
                    if (NullUtil.isNotNull(video_name)) {
                        // If the in-memory path is empty, the cached value under
                        // KV_DEATH_PIG_VIDEO is used. That cache is emptied once a video upload
                        // succeeds.
                        if (NullUtil.isNull(video_url)) {//如果video_url为空，则从本地缓存中获取
                            video_url = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                        }
                        if (NullUtil.isNotNull(video_url)) {
                            //上传视频至OSS
                            showProgress("上传死淘信息中...");
                            // 15-second connect and socket timeouts, at most 5 concurrent
                            // requests, and 2 retries on error.
                            ClientConfiguration configuration = new ClientConfiguration();
                            configuration.setConnectionTimeout(15 * 1000);
                            configuration.setSocketTimeout(15 * 1000);
                            configuration.setMaxConcurrentRequest(5);
                            configuration.setMaxErrorRetry(2);
                            OSSLog.enableLog();
                            // Credentials come from an STS token endpoint through
                            // OSSAuthCredentialsProvider rather than from keys held in the app.
                            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");
                            // The client is stored in oss, where postDeathPigImg picks it up.
                            oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, configuration);

                            // The object key objectMainVideoPath plus video_name must equal the
                            // path that postData puts into the video URL.
                            PutObjectRequest put1 = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainVideoPath + video_name, video_url);
                            put1.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });

                            oss.asyncPutObject(put1, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // Clears the cached path only after the video is stored, then
                                    // starts the image upload.
                                    KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                                    postDeathPigImg();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // The chain stops. The spinner closes, isClick is restored and
                                    // message 0 shows the video failure toast.
                                    hideProgress();
                                    isClick = true;
                                    handler.sendEmptyMessage(0);
                                    // 请求异常。
                                    if (clientException != null) {
                                        // 本地异常，如网络异常等。
                                        clientException.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // Nothing was uploaded, so only the guard is reset.
                            isClick = true;
                            toastError("割耳视频获取异常，请重新录制");
                        }
                    } else {
                        isClick = true;
                        toastError("请录制割耳视频");
                    }
                }
                break;
            case R.id.img_video://录制视频
                // A latitude of exactly 0.0 counts as no fix yet. The user is sent to the system
                // location settings instead of the camera.
                if (latitude == 0.0) {
                    toast("请先开启定位功能，并给予定位权限");
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                } else {
                    // Records a video of 5 to 180 seconds with quick capture on. The result
                    // returns to onActivityResult under 6655.
                    PictureSelector.create((Activity) mContext)
                            .openCamera(SelectMimeType.ofVideo())
                            .setRecordVideoMaxSecond(180)
                            .setRecordVideoMinSecond(5)
                            .setCompressEngine(new ImageFileCompressEngine())
                            .isQuickCapture(true)
                            .forResultActivity(6655);
                }
                break;
            case R.id.btn_save://暂存
                // The draft was already inserted by saveDeathPig, so saving only sets result 77
                // and closes. It still requires a recorded video name.
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                } else {
                    toastError("请录制割耳视频");
                }
                break;
            case R.id.img_back_click://返回
                // Same choice as the back key. 暂存 keeps the draft, and 取消 deletes it and returns
                // 77.
                if (NullUtil.isNotNull(video_url)) {
                    MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存",
                                    "取消").setCancelButton((baseDialog, v) -> {
                                deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                setResult(77);
                                finish();
                                return false;
                            })
                            .setOkButton((baseDialog, v) -> {
                                finish();
                                return false;
                            });

                } else {
                    finish();
                }
                break;
        }
    }
}
