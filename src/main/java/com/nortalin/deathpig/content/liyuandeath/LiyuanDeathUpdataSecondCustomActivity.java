/*
 * Records a single death entry. The launching intent supplies two photo lists and the photo
 * location, and an AMap client keeps the current position and address up to date in fields. The
 * user records a video through the recorder screen (request code 8447); each returned recording
 * replaces a local draft row holding file paths. Submitting runs a strict callback chain: video
 * upload to OSS when a video name exists, then photo list 1, then photo list 2, then a JSON post.
 * Each step reads fields the previous step set, so the order cannot change. The isClick flag
 * blocks a second submit until a terminal callback resets it.
 */
package com.nortalin.deathpig.content.liyuandeath;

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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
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
import com.nortalin.deathpig.content.dead.VideoNewNewActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.AliOSSAsynUtil;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.PhotoUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as its own location listener, so location fixes land directly in the latitude,
 * longitude and address fields used by drafts and posts.
 */
public class LiyuanDeathUpdataSecondCustomActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Intent extra keys passed to the video playback screen when previewing a recording.
     */
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    public static final String TITLE = "TITLE";

    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * Local path of the recorded video; set from the recorder result or, on submit, from the
     * stored "KV_DEATH_PIG_VIDEO" value.
     */
    private String video_url = "";
    private String video_name;
    public static final int requestVideoCode = 25;
    public static final int responseVideoCode = 32;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private String address = "";
    /**
     * Current device fix; both stay 0 until the first successful location callback, which is why a
     * zero latitude is treated as "no fix yet".
     */
    private double latitude = 0, longitude = 0;
    /**
     * Location where the photos were taken, received from the launching intent, distinct from the
     * live position above.
     */
    private double imgLat = 0, imgLon = 0;
    private boolean isWaterMark = true;
    /**
     * Submit guard: cleared when an upload chain starts and set back on every success or failure
     * path, so a double tap cannot start two chains.
     */
    private boolean isClick = true;
    private int takeCameraCode = 84;
    String watermarkImagePath = "";
    private String imgDadAddress;

    /**
     * Filled with the ETag returned by each photo batch upload, and sent as the image fields of
     * the posted record.
     */
    private String uploadPhotoUrl1;
    private String uploadPhotoUrl2;
    private DeaDamoyDaoUtils deaDamoyDaoUtils;
    /**
     * Current draft row in the local database; replaced on each new recording and deleted after a
     * successful submit or when the user discards the draft.
     */
    private DeaDamoy sqlDeaDamoy;
    private OSS oss;
    private AlertDialog progressDialog;
    private TextView loadText;
    private LoadingPopupView loadingPopup;

    /**
     * Replaced in onCreate by the intent extras; a missing extra makes the list null.
     */
    private List<PictureInfo> mPhotoListEdit1 = new ArrayList<>();
    private List<PictureInfo> mPhotoListEdit2 = new ArrayList<>();

    /**
     * Created on the activity's thread, so messages sent from upload callbacks show their toast on
     * that thread; what 0 is the video failure and what 1 the photo failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                toastError("死淘视频上传失败");
            } else if (msg.what == 1) {
                toastError("死淘照片上传失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liyuan_death_updata_second_custom_water);
        ButterKnife.bind(this);
        initGaode();
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);
        //接收数据
        Intent intent = getIntent();
        // The address and coordinates come from the previous screen and describe the photos, not
        // the current fix.
        imgDadAddress = intent.getStringExtra("imgDadAddress");
        imgLat = intent.getDoubleExtra("imgLat", 0.0);
        imgLon = intent.getDoubleExtra("imgLon", 0.0);
        mPhotoListEdit1 = intent.getParcelableArrayListExtra("mPhotoListEdit1");
        mPhotoListEdit2 = intent.getParcelableArrayListExtra("mPhotoListEdit2");
    }

    /**
     * Final step of the submit chain; it relies on uploadPhotoUrl1 and uploadPhotoUrl2 having been
     * set by the two photo uploads that run before it.
     */
    private void postData() {
        DeaDamoy deaDamoy = new DeaDamoy();
        deaDamoy.setDcode("");
        deaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        deaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        deaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        deaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        deaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        // Timestamp and location are taken at posting time, not at recording time, so they reflect
        // the latest fix.
        deaDamoy.setDdate(System.currentTimeMillis());
        deaDamoy.setAmount(1);//固定1

        deaDamoy.setDaddress(address);
        // Doubles are turned into strings by concatenation, so a missing fix is sent as "0.0" and
        // a fix of 120.5 as "120.5".
        deaDamoy.setLon(longitude + "");//经度
        deaDamoy.setLat(latitude + "");//纬度
        deaDamoy.setImgDadAddress(imgDadAddress);
        deaDamoy.setImgLon(imgLon + "");//照片经度
        deaDamoy.setImgLat(imgLat + "");//照片纬度

        deaDamoy.setVideoimg(uploadPhotoUrl1);//照片地址
        deaDamoy.setObcheckimg(uploadPhotoUrl2);//照片地址
        // Video and first-frame URLs are only filled when a video name exists; a photo-only submit
        // leaves them unset.
        if (NullUtil.isNotNull(video_name)) {
            deaDamoy.setVideo("https://video-bucket.oss.example/" + AliOSSAsynUtil.ALI_OSS_VIDEO_PATH + video_name);//视频路径
            deaDamoy.setVideoFirstFrame("https://video-bucket.oss.example/" + AliOSSAsynUtil.ALI_OSS_VIDEO_PATH + video_name + MainConfig.objectMainVideoPath_FIRSTIMG);
        }

        // The server takes a list wrapper plus token, even though exactly one record is sent.
        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> deaDamoies = new ArrayList<>();
        deaDamoies.add(deaDamoy);
        paramDeaDamoy.setData(deaDamoies);
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        String url = KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr();
        PostRequest<String> request = OkGo.<String>post(url).upJson(new Gson().toJson(paramDeaDamoy));
        request.tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HttpResultUpdeathBean httpResultBean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        // The success dialog appears only when the response code passes the check;
                        // the loading popup is dismissed either way right after.
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                                    .setCancelable(false)
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            // Only after the user confirms is the draft removed
                                            // and the event posted; result code 77 is what this
                                            // screen returns to its caller on every finishing path
                                            // except a plain back without a video.
                                            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                            EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                            setResult(77);
                                            finish();
                                            return false;
                                        }
                                    });

                        }
                        loadingPopup.dismiss();
                        isClick = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toastError("连接出错");
                        loadingPopup.dismiss();
                        isClick = true;
                    }
                });
    }

    /**
     * Handles the recorder's result. The recorder is launched both from the first image tap and
     * from the "re-record" choice, with the same request code 8447.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent (for example a cancelled recording) is ignored entirely.
        if (requestCode == 8447 && NullUtil.isNotNull(data)) {
            MProgressDialog.showProgress(mContext);
            // This overwrites any earlier path; if a re-recording returns no path, video_url
            // becomes null while video_name keeps the previous name.
            video_url = data.getStringExtra("video_url");

            if (NullUtil.isNotNull(video_url)) {
                // Name is a prefix from KvUtil, an underscore, the current milliseconds and
                // ".mp4", for example "<prefix>_1234567890123.mp4"; it is also the object name
                // used for the OSS upload and the posted URL.
                video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
                try {
                    File file = new File(video_url);
                    Uri uri = Uri.fromFile(file);
                    // Asks the media scanner to index the new file; any failure here is swallowed
                    // so it cannot stop the flow.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {
                }
                if (NullUtil.isNotNull(video_url)) {
                    Glide.with(mContext).load(video_url).into(imgVideo);
                    // Replaces the click listener ButterKnife attached to this view, so after the
                    // first recording a tap opens this choice dialog instead of the location check
                    // in onViewClicked.
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new android.app.AlertDialog.Builder(mContext)
                                    .setTitle("温馨提示")
                                    .setMessage("请选择您要进行的操作")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra(TITLE, "割耳视频回放");
                                            intent.putExtra(VIDEOURL, video_url);
                                            // The preview shows the current address and
                                            // coordinates as "(longitude,latitude)" beneath the
                                            // video.
                                            intent.putExtra("INFO", address + "(" + longitude + "," + latitude + ")");
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, VideoNewNewActivity.class);
                                            startActivityForResult(intent, 8447);

                                        }
                                    })
                                    .show();
                        }
                    });
                    if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                        // Every returned recording replaces the previous draft row with a new one
                        // and makes it the current sqlDeaDamoy.
                        saveDeathPig();
                    }
                }
            } else {
                // Reached when the recorder returned data but no path; the progress shown above is
                // closed here because saveDeathPig is not called.
                MProgressDialog.dismissProgress();
                ToastUtil.showError(mContext, "视频录制出错");
            }
        }

    }

    /**
     * Saves the local draft. It stores local photo and video paths rather than upload results, so
     * the entry can be resumed and uploaded later.
     */
    private void saveDeathPig() {
        MProgressDialog.showProgress(mContext);
        // Deleting first keeps at most one draft row for this screen instance.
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
        sqlDeaDamoy.setDdate(System.currentTimeMillis());
        sqlDeaDamoy.setAmount(1);//固定1
        sqlDeaDamoy.setDaddress(address);
        sqlDeaDamoy.setLon(longitude + "");//经度
        sqlDeaDamoy.setLat(latitude + "");//纬度
        sqlDeaDamoy.setImgDadAddress(imgDadAddress);
        sqlDeaDamoy.setImgLon(imgLon + "");//照片经度
        sqlDeaDamoy.setImgLat(imgLat + "");//照片纬度
        sqlDeaDamoy.setTempUserId(KvUtil.getString("KV_USERID"));

        // The photo lists are serialised into strings for storage; if onCreate received no lists,
        // null is passed here.
        sqlDeaDamoy.setTempImgFilePath(PhotoUtil.photosToStr(mPhotoListEdit1));
        sqlDeaDamoy.setTempImgFilePath2(PhotoUtil.photosToStr(mPhotoListEdit2));
        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);
        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);
        MProgressDialog.dismissProgress();

    }

    /**
     * 一、发送死淘：上传死淘图片
     */
    private void postDeathPigImg1() {
        // First photo step of the chain; runs after the video upload or directly when there is no
        // video.
        List<String> photos = AliOSSAsynUtil.localMeadia2FilePaths(mPhotoListEdit1);

        AliOSSAsynUtil aliOSSAsynUtil = AliOSSAsynUtil.instance().init(mContext);

        aliOSSAsynUtil.batchUploadImages(photos, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The ETag of the result is kept as the stored image reference before moving on to
                // the second list.
                uploadPhotoUrl1 = result.getETag();
                postDeathPigImg2();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show();
                // A failure ends the chain here: the popup closes and submit is re-enabled, and
                // postData never runs.
                loadingPopup.dismiss();
                isClick = true;
            }
        });
    }

    /**
     * 一、发送死淘：上传死淘图片2
     */
    private void postDeathPigImg2() {
        // Second photo step; only reached from the first step's success callback.
        List<String> photos = AliOSSAsynUtil.localMeadia2FilePaths(mPhotoListEdit2);

        AliOSSAsynUtil aliOSSAsynUtil = AliOSSAsynUtil.instance().init(mContext);

        aliOSSAsynUtil.batchUploadImages(photos, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadPhotoUrl2 = result.getETag();
                // Posting starts only after both photo uploads have reported success.
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show();
                loadingPopup.dismiss();
                isClick = true;
            }
        });
    }

    /**
     * 初始化高德获取位置
     */
    private void initGaode() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        // Continuous high-accuracy fixes every 500 ms keep the position fields fresh while the
        // user records and submits.
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        //连续定位
        mLocationOption.setOnceLocation(false);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client and closes the database helper, both created in onCreate.
        mlocationClient.onDestroy();
        deaDamoyDaoUtils.close();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a usable fix; only latitude, longitude and address are kept in
            // fields, the other values read here are not stored.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                address = amapLocation.getAddress();//地址
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(amapLocation.getTime()));
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Back key handling mirrors the back button in onViewClicked; the decision depends on whether
     * a video path exists.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (NullUtil.isNotNull(video_url)) {
            if (keyCode == event.KEYCODE_BACK) {
                // The confirm button "暂存" keeps the draft and the cancel button "取消" discards it.
                MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消")
                        .setCancelButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Discarding deletes the current draft row and still returns
                                // result 77.
                                deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                setResult(77);
                                finish();
                                return false;
                            }
                        }).setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Keeping the draft finishes without setting a result code or showing the
                        // saved toast, unlike the on-screen back button.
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
     * Builds a non-cancelable loading dialog, keeps it in progressDialog for later dismissal, and
     * returns its hint text view so the caller can update the message.
     */
    private TextView showProgressDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setCancelable(false);
        View view = View.inflate(mContext, R.layout.dialog_video_loading, null);
        builder1.setView(view);
        TextView tvHintText = view.findViewById(R.id.tv_hint_text);
        progressDialog = builder1.create();
        progressDialog.show();
        return tvHintText;
    }

    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.img_video, R.id.img_back_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // With a video name the draft was already written when the recording returned, so
                // saving only closes the screen; without one a photo-only draft is written first.
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                } else {
                    saveDeathPig();
                    setResult(77);
                    finish();
                }

                // The toast is shown after finish is requested; it uses the context and still
                // appears.
                ToastUtil.show(mContext, "本笔死淘信息暂存成功，记得上传哦");
                break;
            case R.id.btn_submit:
                if (isClick) {
                    isClick = false;
                    if (NullUtil.isNotNull(video_name)) {
                        // Covers the case where a re-recording returned no path: the path is
                        // recovered from the stored "KV_DEATH_PIG_VIDEO" value.
                        if (NullUtil.isNull(video_url)) {
                            video_url = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                        }
                        if (NullUtil.isNotNull(video_url)) {
                            loadingPopup = (LoadingPopupView) new XPopup.Builder(mContext).dismissOnBackPressed(false).asLoading("上传死淘信息中...").show();
                            // Starts the chain with the video upload; the object name is
                            // video_name, matching the URL that postData builds.
                            AliOSSAsynUtil.instance().init(mContext).uploadVideo(video_name, video_url, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // Clearing the stored path after a successful upload stops a
                                    // later submit from reusing it.
                                    KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                                    // Continues with the photo uploads; from here the remaining
                                    // steps run in sequence.
                                    postDeathPigImg1();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException eroceException) {
                                    // On video upload failure, the failure toast is shown, the
                                    // popup is closed and submit is re-enabled.
                                    handler.sendEmptyMessage(0);
                                    loadingPopup.dismiss();
                                    isClick = true;
                                }
                            });

                        } else {
                            // No loading popup was shown on this path, so only the guard is reset.
                            toastError("割耳视频获取异常，请重新录制");
                            isClick = true;
                        }
                    } else {
                        // Without a video the chain starts at the first photo upload.
                        loadingPopup = (LoadingPopupView) new XPopup.Builder(mContext).dismissOnBackPressed(false).asLoading("上传死淘信息中...").show();
                        postDeathPigImg1();
                    }


                }
                break;
            case R.id.img_back_click:
                // Same choice as the hardware back key, but keeping the draft also sets result 77
                // and shows the saved toast.
                if (NullUtil.isNotNull(video_url)) {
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
                            setResult(77);
                            finish();
                            ToastUtil.show(mContext, "本笔死淘信息暂存成功，记得上传哦");
                            return false;
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.img_video:
                // Zero latitude means no successful fix has arrived yet, so the user is sent to
                // location settings instead of the recorder.
                if (latitude == 0) {
                    toast("请先开启定位功能，并给予定位权限");
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoNewNewActivity.class);
                    // Only reached before the first recording returns; afterwards the listener set
                    // in onActivityResult handles taps on this view.
                    startActivityForResult(intent, 8447);
                }
                break;
        }
    }
}
