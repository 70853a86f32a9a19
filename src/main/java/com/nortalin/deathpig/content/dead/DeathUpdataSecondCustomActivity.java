/*
 * Records a dead-pig report that pairs a photo, whose path, name, address and coordinates arrive
 * in the starting intent, with a video recorded from this screen, then stores it as a local draft
 * and uploads it. Continuous AMap location updates keep address, latitude and longitude current
 * for both the draft and the submitted record. Each recording result sets video_url and video_name
 * and rewrites a single draft row through DeaDamoyDaoUtils. Submitting uploads the video to OSS,
 * then the photo, then posts the record as JSON, and each step starts only from the previous
 * step's success callback. The draft row is deleted when the server accepts the record, when the
 * user discards it on leaving, or when a new recording replaces it.
 */
package com.nortalin.deathpig.content.dead;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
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
 * @desc   : 死淘照片视频上报
 */
public class DeathUpdataSecondCustomActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Local path of the recorded video, set from the recorder result or restored from
     * KV_DEATH_PIG_VIDEO on submit; while it is non-empty, leaving the screen first asks whether
     * to keep the draft.
     */
    private String video_url = "";
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public static final int requestVideoCode = 25;
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String TITLE = "TITLE";
    public static final int responseVideoCode = 32;
    private DeaDamoyDaoUtils deaDamoyDaoUtils;
    /**
     * The draft row this screen last inserted; saveDeathPig replaces it, and the discard and
     * successful-submit paths delete it.
     */
    private DeaDamoy sqlDeaDamoy;

    /**
     * Object name used for the video upload and the video URLs, built per recording as getG001 +
     * "_" + current millis + ".mp4", for example "A_123.mp4"; save and submit refuse to proceed
     * while it is empty.
     */
    private String video_name;
    /**
     * 定位
     */
    public AMapLocationClient mlocationClient; //定位器
    public AMapLocationClientOption mLocationOption = null; //定位参数
    private String address = "";
    /**
     * Both stay 0 until the first successful fix, and the video tap uses latitude 0 to mean that
     * no location is available yet.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Photo coordinates from the intent, 0 when the caller did not supply them.
     */
    private double imgLat = 0, imgLon = 0;
    private boolean isWaterMark = true;
    /**
     * Blocks repeated submits: set false when the upload chain starts and set back to true on
     * every failure and after the post response.
     */
    private boolean isClick = true;
    private TextView loadText;
    private AlertDialog progressDialog;
    private String imgFilePath, imgFileName,imgDadAddress;
    //照片水印
    private int takeCameraCode = 0x54;
    String watermarkImagePath = "";

    /**
     * Created on each submit before the video upload; postDeathPigImg runs only from that upload's
     * success callback, so it is set by then.
     */
    private OSS oss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_second_custom_water);
        ButterKnife.bind(this);
        // Location starts first so a fix can arrive before the user records and submits.
        initGaode();
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);


            Intent intent = getIntent();
            imgFilePath = intent.getStringExtra("imgFilePath");
            imgFileName = intent.getStringExtra("imgFileName");
            imgDadAddress = intent.getStringExtra("imgDadAddress");
            imgLat = intent.getDoubleExtra("imgLat", 0);
            imgLon = intent.getDoubleExtra("imgLon", 0);

    }

    /**
     * Upload failure callbacks send 0 for the video and 1 for the photo, and the toast is shown
     * from the thread that created this handler, the activity's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * 提交死淘信息
     */
    private void postData() {
        // Same fields as the draft in saveDeathPig, except that remote URLs take the place of the
        // local file paths and names.
        DeaDamoy data = new DeaDamoy();
        data.setDcode("");
        data.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        data.setContractid(KvUtil.getString("KV_BCID"));
        data.setFarmerid(KvUtil.getString("KV_FARMERID"));
        data.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        data.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        data.setDdate(System.currentTimeMillis());
        data.setAmount(1);
        data.setDaddress(address);
        data.setLon(longitude+"");
        data.setLat(latitude+"");
        data.setImgDadAddress(imgDadAddress);
        data.setImgLon(imgLon+"");
        data.setImgLat(imgLat+"");
        // Each URL joins the bucket base with the same object key used in the uploads, so it
        // points at the object just stored; the first-frame URL appends
        // objectMainVideoPath_FIRSTIMG to the video key.
        data.setVideoimg("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + imgFileName);
        data.setVideo("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + video_name);
        data.setVideoFirstFrame("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + video_name + MainConfig.objectMainVideoPath_FIRSTIMG);
        ParamDeaDamoy paramEgaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> dataList = new ArrayList<>();
        dataList.add(data);
        paramEgaDamoy.setData(dataList);
        paramEgaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        // The server takes a list of records plus the token; this request always carries exactly
        // one record.
        String json = new Gson().toJson(paramEgaDamoy);
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .upJson(json)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        final HttpResultUpdeathBean httpResultThreeBean = gson.fromJson(response.body(), HttpResultUpdeathBean.class);
                        // Only when checkCode accepts the response code is the confirm dialog
                        // shown; progress and isClick are restored in both cases.
                        if (CheckHttpCodeUtil.checkCode(mContext,httpResultThreeBean.getCode(), httpResultThreeBean.getMsg())) {
                            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                                    .setCancelable(false)
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            // The draft is removed only once the user confirms the
                                            // success dialog, and the EventBus event lets other
                                            // screens react to the submission.
                                            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                            EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                            setResult(77);

                                            finish();
                                            return false;
                                        }
                                    });
                        }
                        hideProgress();
                        isClick = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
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
        // 8447 is the request code used every time VideoNewNewActivity is started from this screen.
        // A null result intent is ignored.
        if (requestCode == 8447 && NullUtil.isNotNull(data)) {
            MProgressDialog.showProgress(mContext);
            video_url = data.getStringExtra("video_url");

            if(NullUtil.isNotNull(video_url)){
                // A fresh name on every recording, so re-recording never reuses the previous
                // object key.
                String fileName = KvUtil.getG001() + "_" + System.currentTimeMillis();
                video_name = fileName + ".mp4";
                Uri uri = null;
                // Any exception from the scan broadcast is swallowed so that the preview and the
                // draft save still happen.
                try {
                    // 通知媒体库扫描录制的视频文件
                    uri = Uri.fromFile(new File(video_url));
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scannerIntent);  // 启动媒体加载进程
                } catch (Exception e) {
                }
                if (NullUtil.isNotNull(video_url)) {
                    // Glide loads the thumbnail straight from the local video file.
                    Glide.with(mContext).load(video_url).into(imgVideo);


                    // This replaces the listener ButterKnife bound to img_video, so after the
                    // first recording a tap opens this menu instead of the recorder, and the
                    // latitude check is no longer made.
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new android.app.AlertDialog.Builder(mContext)
                                    .setTitle("温馨提示")
                                    //内容
                                    .setMessage("请选择您要进行的操作")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //关闭dialog
                                        }
                                    })
                                    .setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra(TITLE, "割耳视频回放");
                                            intent.putExtra(VIDEOURL, video_url);
                                            intent.putExtra("INFO", address + "(" + longitude + "," + latitude + ")");
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, VideoNewNewActivity.class);
                                            startActivityForResult(intent, 8447);
                                        }
                                    })
                                    .show();
                        }
                    });
                    // The draft is written straight after each successful recording, before any
                    // upload.
                    if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url))
                        saveDeathPig();
                }
                MProgressDialog.dismissProgress();
            }else {
                MProgressDialog.dismissProgress();
                ToastUtil.showError(mContext,"视频录制出错");
            }

        }
    }

    /**
     * Deletes the previous draft before inserting, so re-recording leaves a single row from this
     * screen; the temp fields keep the local paths and names needed to upload later.
     */
    private void saveDeathPig(){
        MProgressDialog.showProgress(mContext);
        if (sqlDeaDamoy != null)
            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
        sqlDeaDamoy = new DeaDamoy();
        sqlDeaDamoy.setDcode("");
        sqlDeaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        sqlDeaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        sqlDeaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        sqlDeaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        sqlDeaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        sqlDeaDamoy.setDdate(System.currentTimeMillis());
        sqlDeaDamoy.setAmount(1);
        sqlDeaDamoy.setDaddress(address);
        sqlDeaDamoy.setLon(longitude+"");
        sqlDeaDamoy.setLat(latitude+"");
        sqlDeaDamoy.setImgDadAddress(imgDadAddress);
        sqlDeaDamoy.setImgLon(imgLon+"");
        sqlDeaDamoy.setImgLat(imgLat+"");

        sqlDeaDamoy.setTempUserId(KvUtil.getString("KV_USERID"));
        sqlDeaDamoy.setTempImgFilePath(imgFilePath);
        sqlDeaDamoy.setTempImgFileName(imgFileName);
        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);
        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);
        MProgressDialog.dismissProgress();
    }

    /**
     * 上传死淘照片图片
     */
    private void postDeathPigImg() {
        // The photo key objectMainPhotoPath + imgFileName matches the photo URL built in postData,
        // and the upload uses the OSS client created by submit.
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + imgFileName, imgFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The record is posted only after both the video and the photo uploads succeed.
                postData();

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Request exception
                hideProgress();
                // Restoring isClick lets the user retry the whole chain, beginning again with the
                // video upload.
                isClick = true;
                handler.sendEmptyMessage(1);
                if (clientExcepion != null) {
                    // Local exception, such as a network exception
                    clientExcepion.printStackTrace();
                }
            }
        });

    }

    /**
     * Configures high-accuracy, continuous updates every 500 ms; each result arrives in
     * onLocationChanged.
     */
    private void initGaode() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and closes the DAO together with the screen.
        mlocationClient.onDestroy();
        deaDamoyDaoUtils.close();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a result with error code 0 updates the fields; a null or failed result keeps the
        // previous values, which may still be 0.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                double accuLocation = amapLocation.getLocationType();//获取当前定位结果来源
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度

                double amapLat = amapLocation.getAccuracy();//高德定位系统的 精确度
                address = amapLocation.getAddress();//地址
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }


    /**
     * 强行返回拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a video recorded, the dialog's cancel button deletes the draft and sets result 77,
        // while its ok button keeps the draft and only finishes; without a video the back key just
        // finishes.
        if (NullUtil.isNotNull(video_url)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消")
                        .setCancelButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                setResult(77);
                                finish();
                                return false;
                            }
                        }).setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                });


            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Builds a non-cancelable dialog from dialog_video_loading, keeps it in progressDialog for
     * closeProgressDialog, and returns the hint TextView so the caller can change its text.
     */
    private TextView showProgressDialog() {
        //创建构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        //设置点击返回键后不能取消
        builder.setCancelable(false);
        //设置自定义布局
        View view = View.inflate(mContext, R.layout.dialog_video_loading, null);
        //设置自定义布局
        builder.setView(view);
        TextView loadText = view.findViewById(R.id.tv_hint_text);
        //创建Dialog
        progressDialog = builder.create();
        //显示Dialog
        progressDialog.show();
        return loadText;
    }

    /**
     * 关闭进度条
     */
    private void closeProgressDialog() {
        // Errors from dismiss are caught and logged so closing never throws.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.img_video, R.id.btn_submit,R.id.btn_save,R.id.img_back_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The draft was already stored when the recording came back, so saving just leaves
            // with result 77 once a video_name exists.
            case R.id.btn_save:
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                }else
                    toastError("请录制割耳视频");
                break;
            case R.id.img_back_click:
                // Same choice as the back key: cancel deletes the draft and sets 77, ok keeps the
                // draft.
                if (NullUtil.isNotNull(video_url))
                    MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消")
                            .setCancelButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                    setResult(77);
                                    finish();
                                    return false;
                                }
                            }).setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    });
                else
                    finish();
                break;
            case R.id.btn_submit:
                if (isClick) {
                    isClick = false;
                    // Each early exit sets isClick back to true so that the button works again.
                    if (!NullUtil.isNotNull(video_name)) {
                        isClick = true;
                        toastError("请录制割耳视频");
                        return;
                    }
                    if (NullUtil.isNull(video_url)) {
                        // With no path in memory, the path saved under KV_DEATH_PIG_VIDEO is used
                        // instead.
                        String videoTemp = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                        video_url = videoTemp;
                    }
                    if (NullUtil.isNotNull(video_url)) {
                        showProgress("上传死淘信息中...");
                        // 15-second connection and socket timeouts, at most 5 concurrent requests
                        // and 2 retries after a failure.
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                        OSSLog.enableLog(); //开启OSS日志

                        // Temporary credentials are fetched from an STS endpoint rather than built
                        // into the client.
                        OSSAuthCredentialsProvider credetialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");

                        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credetialProvider, conf);
                        // The video key objectMainVideoPath + video_name matches the video URLs
                        // built in postData.
                        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainVideoPath + video_name, video_url);
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                            }
                        });
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The saved video path is cleared once the video is stored, and
                                // only then does the photo upload start.
                                KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                                postDeathPigImg();
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // Request exception
                                hideProgress();
                                isClick = true;
                                handler.sendEmptyMessage(0);
                                if (clientExcepion != null) {
                                    // Local exception, such as a network exception
                                    clientExcepion.printStackTrace();
                                }

                            }
                        });
                    } else {
                        isClick = true;
                        toastError("割耳视频获取异常，请重新录制");
                    }
                }
                break;

            case R.id.img_video:
                // A latitude of 0 means no fix yet, so the location settings open instead of the
                // recorder.
                if(latitude == 0){
                    toast("请先开启定位功能，并给予定位权限");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoNewNewActivity.class);
                    startActivityForResult(intent, 8447);
                }
                break;
        }
    }
}
