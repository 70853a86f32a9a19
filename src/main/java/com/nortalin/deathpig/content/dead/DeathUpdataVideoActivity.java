/*
 * Records, stores and submits one dead-pig entry made of a photo passed in through the Intent, a
 * video recorded in CameraViewVideoActivity and the device's current location. AMap location fixes
 * keep latitude, longitude and address current, and tapping the video area starts recording only
 * once a non-zero latitude has arrived. When the recording arrives over EventBus, the entry is
 * saved at once to the local temporary table, so the back and save actions can keep or delete it.
 * Submitting runs a strict chain: the video is uploaded to OSS, then the photo, then the JSON
 * record is posted to the server, and each step starts only from the previous step's success
 * callback.
 */
package com.nortalin.deathpig.content.dead;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.nortalin.deathpig.callback.DeathUpdataTempSaveMessageEvent;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @function 割耳提交
 */
public class DeathUpdataVideoActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Built on each submit in onViewClicked and reused by postDeathPigImg; the photo upload only
     * runs from the video upload's success callback, after this client exists.
     */
    private OSS oss;
    public static final int responseVideoCode = 32;
    public static final int requestVideoCode = 25;
    /**
     * Intent extra keys; TITLE and VIDEOURL carry the caption and the local path when the
     * recording is previewed.
     */
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String TITLE = "TITLE";

    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_watermark_info)
    LinearLayout llWatermarkInfo;
    @BindView(R.id.btn_save)
    Button btnSave;

    private TextView loadText;
    private AlertDialog progressDialog;

    /**
     * Local path of the recorded video, set in onEvent; it is empty until then, and whether it is
     * empty decides if leaving the screen asks about keeping the temporary record.
     */
    private String video_url = "";
    /**
     * Object name of the video in the bucket, built in onEvent; it is null until a recording
     * arrives, and the submit and save buttons check it.
     */
    private String video_name;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private String address = "";
    /**
     * Latest fix from onLocationChanged; a latitude of 0 means no fix yet, which blocks recording.
     */
    private double latitude = 0;
    private double longitude = 0;
    //照片经纬度
    private double imgLat = 0;
    /**
     * Photo coordinates from the Intent, defaulting to 0 when the extra is absent; they are copied
     * unchanged into both the temporary record and the submitted record.
     */
    private double imgLon = 0;

    private boolean isWaterMark=true;

    /**
     * Guards against repeated submission: cleared when submit starts, and set back on every
     * validation failure, upload failure and server reply.
     */
    private boolean isClick = true;
    private int takeCameraCode = 84;
    String watermarkImagePath = "";

    /**
     * Photo name and local path from the Intent; the name becomes the photo's object name and the
     * path is the file uploaded.
     */
    private String imgFileName;
    private String imgFilePath;
    private String imgDadAddress;

    /**
     * Set in saveDeathPig, together with video_url and video_name; deleted after a successful
     * submit or when the user chooses not to keep the record.
     */
    private DeaDamoy sqlDeaDamoy;//暂存的数据实体类
    private DeaDamoyDaoUtils deaDamoyDaoUtils;//暂存数据库操作



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_video);
        ButterKnife.bind(this);
        // Registered here so onEvent can receive the finished recording; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Starts continuous location updates that feed latitude, longitude and address.
        initGaode();
        deaDamoyDaoUtils=new DeaDamoyDaoUtils(mContext);

        // Missing string extras stay null and missing coordinates default to 0.
        Intent intent = getIntent();
        imgFilePath = intent.getStringExtra("imgFilePath");
        imgFileName = intent.getStringExtra("imgFileName");
        imgDadAddress = intent.getStringExtra("imgDadAddress");
        imgLat = intent.getDoubleExtra("imgLat",0);
        imgLon = intent.getDoubleExtra("imgLon",0);
    }

    /**
     * 提交数据
     */
    private void postData() {
        // Uses the same KV-stored batch and farmer values as saveDeathPig, but takes the time and
        // location at the moment of submission; the record is sent as a one-element list together
        // with the token.
        DeaDamoy deaDamoy = null;

        deaDamoy = new DeaDamoy();
        deaDamoy.setDcode("");//耳号
        deaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        deaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        deaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        deaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        deaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        deaDamoy.setDdate(System.currentTimeMillis());
        deaDamoy.setAmount(1);
        deaDamoy.setDaddress(address);
        deaDamoy.setLon("" + longitude);
        deaDamoy.setLat("" + latitude);
        deaDamoy.setImgDadAddress(imgDadAddress);
        deaDamoy.setImgLon("" + imgLon);
        deaDamoy.setImgLat("" + imgLat);
        // Remote URLs are built from the same object keys the uploads use, so they must match; for
        // example, a photo named p.jpg becomes the fixed host plus MainConfig.objectMainPhotoPath
        // plus p.jpg. The photo URL fills both videoimg and noCodePhoto, and the video URL fills
        // both video and buryVideo.
        deaDamoy.setVideoimg("https://media-bucket-v1.example/"+MainConfig.objectMainPhotoPath + imgFileName);
        deaDamoy.setVideo("https://media-bucket-v1.example/"+MainConfig.objectMainVideoPath+video_name);
        // The first-frame URL is the video URL with MainConfig.objectMainVideoPath_FIRSTIMG
        // appended.
        deaDamoy.setVideoFirstFrame("https://media-bucket-v1.example/"+MainConfig.objectMainVideoPath+video_name+MainConfig.objectMainVideoPath_FIRSTIMG);
        deaDamoy.setNoCodePhoto("https://media-bucket-v1.example/"+MainConfig.objectMainPhotoPath + imgFileName);
        deaDamoy.setBuryVideo("https://media-bucket-v1.example/"+MainConfig.objectMainVideoPath+video_name);

        ParamDeaDamoy paramDamoy = new ParamDeaDamoy();
        List<DeaDamoy> list = new ArrayList<>();
        list.add(deaDamoy);
        paramDamoy.setData(list);
        paramDamoy.setToken(KvUtil.getString("KV_TOKEN"));


        // Reached only after both OSS uploads have succeeded; the request is tagged with this
        // activity.
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())

                .upJson(new Gson().toJson(paramDamoy))

                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HttpResultUpdeathBean bean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        // checkCode receives the server's code and message, and its boolean result
                        // decides whether the success dialog appears.
                        if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                            MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定").setCancelable(false);

                            messageDialog.setOkButton(new OnDialogButtonClickListener() {

                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // Once the server holds the record, the temporary copy is
                                    // removed, subscribers are told the entry was used, and result
                                    // code 77 goes back to the caller.
                                    deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                    EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                    setResult(77);
                                    finish();
                                    return false;
                                }
                            });

                        }

                        // Runs whether or not checkCode passed, so a rejected submission can be
                        // retried.
                        hideProgress();
                        isClick = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network or HTTP failure, the progress is hidden and submission is
                        // enabled again.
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
        // Handles result 99 from the recorder started with request 8959. The video path itself
        // arrives through onEvent, so here video_url is only displayed; if it is still empty, no
        // thumbnail or click handler is set.
        if (resultCode == 99 && requestCode == 8959) {

            if (NullUtil.isNotNull(data)) {
                MProgressDialog.showProgress(mContext);

                if (NullUtil.isNotNull(video_url)) {
                    Glide.with(mContext).load(video_url).into(imgVideo);

                    // Replaces the ButterKnife click handler on this view, so later taps show the
                    // preview or re-record dialog instead of running the location check.
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext)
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
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, CameraViewVideoActivity.class);
                                            // A new recording goes through onEvent again, which
                                            // builds a new video name and inserts another
                                            // temporary record, replacing the sqlDeaDamoy
                                            // reference.
                                            startActivityForResult(intent, 8959);
                                        }
                                    })
                                    .show();
                        }
                    });
                }

                MProgressDialog.dismissProgress();
            } else {
                toast("视频录制出错");
            }

        }

    }

    @OnClick({R.id.img_back_click, R.id.img_video, R.id.btn_submit, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back_click://返回
                // A recording exists, so the temporary record from saveDeathPig can be kept with
                // the OK button, or discarded with cancel, which deletes it and returns 77.
                if (NullUtil.isNotNull(video_url)) {
                    MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消");
                    messageDialog.setCancelButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                            setResult(77);
                            finish();
                            return false;
                        }
                    })
                            .setOkButton(new OnDialogButtonClickListener() {

                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // Keeping leaves the record in the local table and sets no
                                    // result code.
                                    finish();
                                    return false;
                                }
                            });
                } else {
                    finish();
                }
                break;

            case R.id.img_video://录制

                // A latitude of 0 is read as no fix yet, so the user is sent to the system
                // location settings instead of the recorder.
                if (latitude == 0) {
                    toast("请先开启定位功能，并给予定位权限");
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(locationIntent);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CameraViewVideoActivity.class);
                    startActivityForResult(intent, 8959);
                }

                break;

            case R.id.btn_submit://提交
                // isClick is cleared before validation and restored on each early return, so a
                // failed check does not lock the button.
                if (isClick) {
                    isClick = false;

                    if (NullUtil.isNotNull(video_name)) {

                        if (NullUtil.isNull(video_url)) {
                            // Falls back to the path stored under KV_DEATH_PIG_VIDEO when the
                            // event delivered none; that key is cleared after a successful video
                            // upload.
                            video_url = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                        }
                        if (NullUtil.isNotNull(video_url)) {
                            showProgress("上传死淘信息中...");


                            // 初始化OSSClient
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();

                            // Temporary credentials come from the STS endpoint through the SDK's
                            // auth provider.
                            OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider("http://sts-auth.example:7080");

                            // A new client is built on each submit and kept in the oss field for
                            // the photo upload.
                            oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", ossAuthCredentialsProvider, conf);

                            // 构造上传请求
                            PutObjectRequest put = new PutObjectRequest("media-bucket-v1", MainConfig.objectMainVideoPath + video_name, video_url);


                            // 异步上传时可以设置进度回调
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });


                            // The video is uploaded first under objectMainVideoPath plus
                            // video_name, the same path postData puts into the video URLs.
                            // Failures post to the handler so that the toast is shown on the main
                            // thread.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // 上传成功，清空Kv
                                    KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                                    // Chains the photo upload; postData runs only after that
                                    // upload succeeds.
                                    postDeathPigImg();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    hideProgress();
                                    isClick = true;
                                    // 上传视频失败，发送消息到主线程
                                    handler.sendEmptyMessage(0);
                                    if (clientExcepion != null) {
                                        clientExcepion.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // video_name is set, but no path was found in either the event or KV
                            // storage.
                            isClick = true;
                            toastError("割耳视频获取异常，请重新录制");
                            return;
                        }
                    } else {
                        isClick = true;
                        toastError("请录制割耳视频");
                        return;
                    }
                }
                break;
            case R.id.btn_save://暂存
                // The record was already stored when the recording arrived, so saving only returns
                // result 77 and closes; without a recording there is nothing to keep.
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                } else {
                    toastError("请录制割耳视频");
                    return;
                }
                break;
        }
    }

    /**
     * 录制完成后保存信息到本地暂存数据库
     */
    private void saveDeathPig() {
        // Called from onEvent after video_url and video_name are set. It stores the same fields as
        // postData plus the user id and the local file names and paths needed to resume the entry,
        // using the time and location at the moment the recording arrived.
        MProgressDialog.showProgress(mContext);

        // Each call creates a new entity and replaces the previous reference, so later deletes
        // target only the latest record.
        sqlDeaDamoy=new DeaDamoy();

        sqlDeaDamoy.setDcode("");//耳号
        sqlDeaDamoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        sqlDeaDamoy.setContractid(KvUtil.getString("KV_BCID"));
        sqlDeaDamoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        sqlDeaDamoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        sqlDeaDamoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        sqlDeaDamoy.setDdate(System.currentTimeMillis());
        sqlDeaDamoy.setAmount(1);
        sqlDeaDamoy.setDaddress(address);
        sqlDeaDamoy.setLon("" + longitude);
        sqlDeaDamoy.setLat("" + latitude);
        sqlDeaDamoy.setImgDadAddress(imgDadAddress);
        sqlDeaDamoy.setImgLon("" + imgLon);
        sqlDeaDamoy.setImgLat("" + imgLat);

        //暂存用的
        sqlDeaDamoy.setTempUserId(KvUtil.getString("KV_USERID"));
        sqlDeaDamoy.setTempImgFilePath(imgFilePath);
        sqlDeaDamoy.setTempImgFileName(imgFileName);
        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);

        //存入暂存数据库
        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);

        MProgressDialog.dismissProgress();

    }

    /**
     * 提交死淘猪图片
     */
    private void postDeathPigImg() {
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest("media-bucket-v1", MainConfig.objectMainPhotoPath + imgFileName, imgFilePath);
        // Uploads the file at imgFilePath under objectMainPhotoPath plus imgFileName, which
        // matches the videoimg and noCodePhoto URLs; progress is only logged.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // 上传文件
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Both files are now stored, so the record that references them can be posted.
                postData();

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                hideProgress();
                // The video is already uploaded at this point; a retry uploads it again under the
                // same name, because video_name and video_url are unchanged.
                isClick = true;
                // 更新图片失败，发送消息到主线程
                handler.sendEmptyMessage(1);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }

            }
        });

    }

    /**
     * 子线程操作主线程view
     */
    private Handler handler = new Handler() {
        // Created with the activity on the main thread, so messages sent from OSS callbacks are
        // handled there: 0 reports a video failure, 1 a photo failure, and other values are
        // ignored.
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
     * Requests continuous high-accuracy updates every 500 ms until onDestroy stops the client;
     * each result goes to onLocationChanged.
     */
    private void initGaode() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate acquired: the EventBus registration, the location client and the
        // DAO.
        EventBus.getDefault().unregister(this);
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        mlocationClient = null;
        mLocationOption = null;
        deaDamoyDaoUtils.close();
        deaDamoyDaoUtils=null;
    }

    /**
     * 高德定位实现回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 updates the fields; errors are logged and leave the last fix in place,
        // so latitude stays 0 until the first success.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                address = amapLocation.getAddress();//地址
                // The text shows the address followed by longitude and then latitude in
                // parentheses, for example "address(116.4,39.9)".
                tvAddress.setText(address + "(" + longitude + "," + latitude + ")");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(amapLocation.getTime()));

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back icon: with a recording it shows the keep-or-discard
        // dialog, otherwise the activity closes.
        if (NullUtil.isNotNull(video_url)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消");
                messageDialog.setCancelButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                        setResult(77);
                        finish();
                        return false;
                    }
                })
                        .setOkButton(new OnDialogButtonClickListener() {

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
     * 接收录制完成的视频并暂存死淘数据
     */
    @Subscribe
    public void onEvent(DeathUpdataTempSaveMessageEvent event) {
        video_url = event.getVideoPath();//视频本地路径
        // For example, if KvUtil.getG001() returns g and the clock reads 5000, the name is
        // g_5000.mp4; the timestamp gives each arriving recording a new object name.
        video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
        // The entry is saved here, before any submit, so leaving the screen can still keep it.
        saveDeathPig();
    }
}
