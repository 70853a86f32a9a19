/*
 * Handles one record screen: it takes a photo path, a file name and photo coordinates from the
 * launching intent, tracks the device location, and takes a video from the recorder or a media
 * picker. It draws the on-screen location block into a PNG and uses ffmpeg to burn that PNG into
 * the video, then keeps a local draft row of the record in sync through DeaDamoyDaoUtils. On
 * submit, the video is uploaded to OSS, then the photo, and then the JSON record is posted to the
 * server. Each step starts the next one from its success callback. The activity state ties these
 * steps together: video_url, video_name, sqlDeaDamoy, isClick, the oss client and the latest
 * location.
 */
package com.nortalin.deathpig.content.dead;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nortalin.deathpig.utils.Arith;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DeleteUtil;
import com.nortalin.deathpig.utils.DensityUtil;
import com.nortalin.deathpig.utils.FileUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AMapLocationListener so that the location client started in initGaode delivers fixes
 * to onLocationChanged, which keeps the coordinate fields and the watermark text current.
 */
public class DeathUpdataSecondCustomWaterActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * The view that both createWatermarkImage overloads draw into a bitmap. Whatever text
     * tvAddress shows at encoding time becomes the burned-in watermark.
     */
    @BindView(R.id.ll_watermark_info)
    LinearLayout llWatermarkInfo;
    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    private LinearLayout linearLayout;
    private TextView textView;

    /**
     * Path of the current video. It is empty until a video arrives, and the back handling checks
     * it to decide whether to offer the keep-draft dialog. After encoding it may be swapped for
     * the watermarked file's path.
     */
    private String video_url="";//视频路径
    /**
     * Object name for the upload, regenerated for each new video. It is null until the first
     * video, and it gates btn_save, btn_submit and each saveDeathPig call.
     */
    private String video_name;//视频文件名

    /**
     * 随机获取文件名
     */
    private String imgFileName;
    /**
     * Local photo file from the intent. postDeathPigImg uploads it under
     * MainConfig.objectMainPhotoPath plus imgFileName.
     */
    private String imgFilePath;

    /**
     * Durations in milliseconds as read by FileUtil.getVideoTime. A value of 0 makes makeVideo
     * keep the source video.
     */
    private long realPlayTime;//实际所需播放时间
    private long waterPlayTime;//加水印之后的视频播放时间

    /**
     * Stored frame size of the latest recorded or picked video. Only the 8447 and 8703 branches
     * read it, to scale tvAddress.
     */
    private long videoWidth;//视频宽
    private long videoHeight;//视频高
    public static final String TITLE = "TITLE";
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";

    public static final int requestVideoCode = 25;
    public static final int responseVideoCode = 32;

    /**
     * Created in the btn_submit handler, and postDeathPigImg reuses it. The photo upload therefore
     * only works after a submit has built this client.
     */
    private OSS oss;

    //高德定位
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Latest successful location fix. latitude stays 0.0 until the first fix, and img_video treats
     * that as location not yet available.
     */
    private String address = "";

    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Photo location passed in by the caller. It is copied unchanged into both the posted record
     * and the draft row.
     */
    private String imgDadAddress;
    private double imgLat = 0.0;
    private double imgLon = 0.0;


    
    private boolean isWaterMark=true;


    /**
     * The draft row currently stored for this screen, or null before the first saveDeathPig. Later
     * deletes pass this exact object.
     */
    private DeaDamoy sqlDeaDamoy;
    private DeaDamoyDaoUtils deaDamoyDaoUtils;
    /**
     * Guard against double submission. It is cleared when submit starts and set back on each path
     * that ends the upload chain: a validation toast, either upload failure, or the post's success
     * or error.
     */
    private boolean isClick=true;


    private int takeCameraCode=0x54;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_second_custom_water);
        ButterKnife.bind(this);

        initGaode();
        deaDamoyDaoUtils=new DeaDamoyDaoUtils(mContext);

        Intent intent = getIntent();
        // A missing double extra leaves the photo coordinates at 0.
        imgFilePath = intent.getStringExtra("imgFilePath");
        imgFileName = intent.getStringExtra("imgFileName");
        imgDadAddress=intent.getStringExtra("imgDadAddress");
        imgLat=intent.getDoubleExtra("imgLat",0);
        imgLon=intent.getDoubleExtra("imgLon",0);
    }

    /**
     * Last step of the submit chain, called after both OSS uploads succeed. It sends one record
     * wrapped in a single-element list with the stored token. Its media URLs point at the same
     * object keys the uploads used, so the server can find the files.
     */
    private void postData() {

        DeaDamoy damoy = new DeaDamoy();
        damoy.setDcode("");
        damoy.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        damoy.setContractid(KvUtil.getString("KV_BCID"));
        damoy.setFarmerid(KvUtil.getString("KV_FARMERID"));
        damoy.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        damoy.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        damoy.setDdate(System.currentTimeMillis());
        damoy.setAmount(1);
        damoy.setDaddress(address);
        damoy.setLon(longitude + "");
        damoy.setLat(latitude + "");
        damoy.setImgDadAddress(imgDadAddress);
        damoy.setImgLon("" + imgLon);
        damoy.setImgLat("" + imgLat);

        damoy.setVideoimg("https://media-bucket.example/" + MainConfig.objectMainPhotoPath + imgFileName);
        // The video URL uses MainConfig.objectMainVideoPath plus video_name, the same key the
        // btn_submit upload wrote. The first-frame URL appends
        // MainConfig.objectMainVideoPath_FIRSTIMG to that URL.
        damoy.setVideo("https://media-bucket.example/" + MainConfig.objectMainVideoPath + video_name);
        damoy.setVideoFirstFrame("https://media-bucket.example/" + MainConfig.objectMainVideoPath + video_name + MainConfig.objectMainVideoPath_FIRSTIMG);

        ParamDeaDamoy paramDamoy = new ParamDeaDamoy();
        List<DeaDamoy> list = new ArrayList<>();
        list.add(damoy);
        paramDamoy.setData(list);
        paramDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        // The token goes both in the JSON body and in the query string from KvUtil.getUrlTokenStr.
        PostRequest<String> stringPostRequest = OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr()).upJson(new Gson().toJson(paramDamoy));
        stringPostRequest.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpResultUpdeathBean bean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                // The success dialog appears only when checkCode accepts the response code. On a
                // rejected code the screen stays open and submit is re-enabled below.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                            .setCancelable(false)
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {

                                    // The server now holds the record, so the local draft row is
                                    // removed before the screen closes with result 77.
                                    deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                    EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                    setResult(77);
                                    finish();
                                    return false;
                                }
                            });
                }
                // Runs right after the dialog is shown, without waiting for the tap, so the
                // spinner and the submit guard are reset on every HTTP success.
                hideProgress();
                isClick=true;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                toastError("连接出错");
                hideProgress();
                isClick=true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6655:
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                    // Only the first selected item is used.
                    LocalMedia media = localMedia.get(0);

                    // The real file path is preferred, with the selector's path as a fallback.
                    video_url = media.getRealPath();
                    if (NullUtil.isNull(video_url)) {
                        video_url = media.getPath();
                    }

                    // Unlike the other two branches, this one does not refresh videoWidth or
                    // videoHeight, so the tvAddress size set by an earlier video stays in effect.
                    realPlayTime = FileUtil.getVideoTime(video_url);

                    // Each new video gets a fresh name, so re-recording uploads under a new key.
                    // For example, a timestamp of 1000 gives KvUtil.getG001() + "_1000.mp4".
                    video_name = KvUtil.getG001() + "_" + (System.currentTimeMillis()) + ".mp4";
                    //扫描路径请求广播
                    try {
                        // Asks the media scanner to index the file. Any exception is swallowed, so
                        // a failed scan does not stop the flow.
                        Uri fromFile = Uri.fromFile(new File(video_url));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
                        sendBroadcast(intent);
                    } catch (Exception ex) {

                    }

                    if (NullUtil.isNotNull(video_url)) {
                        Glide.with(mContext).load(video_url).into(imgVideo);
                        // Replaces the listener ButterKnife bound to img_video. After the first
                        // video, tapping the thumbnail opens the cancel, preview and re-record
                        // choices instead of the location check in onViewClicked. Re-recording
                        // comes back through request code 8447.
                        imgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new android.app.AlertDialog.Builder(mContext)
                                        .setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                        intent.putExtra("TITLE", "割耳视频回放");
                                        intent.putExtra("VIDEOURL", video_url);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, VideoNewNewActivity.class);
                                        startActivityForResult(intent, 8447);
                                    }
                                }).show();
                            }
                        });

                        // The draft is saved before encoding, pointing at the unwatermarked file,
                        // so a draft row exists even if ffmpeg fails.
                        if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                            saveDeathPig();
                        }

                        // makeVideo returns as soon as ffmpeg is started and shows its own
                        // progress dialog. That is why the spinner can be dismissed right after
                        // it.
                        makeVideo(video_url);
                        MProgressDialog.dismissProgress();
                    }

                }
                break;
            case 8447:
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);

                    // The recorder returns the file path as a string extra, not through
                    // PictureSelector.
                    video_url = data.getStringExtra("video_url");

                    if (NullUtil.isNotNull(video_url)) {
                        realPlayTime = FileUtil.getVideoTime(video_url);
                        videoWidth = FileUtil.getVideoWidth(video_url);
                        videoHeight = FileUtil.getVideoHeight(video_url);

                        if (0 != videoWidth) {
                            // The watermark text is scaled to the video width from 16sp at 720 px
                            // wide. For example, 1080 px gives 16 × 1.5 = 24sp and 360 px gives
                            // 8sp. A width small enough to make the product below 1 truncates to
                            // 0, and the size is then left unchanged.
                            int mul = (int) Arith.mul(16, Arith.div(videoWidth, 720));
                            if (mul > 0) {
                                tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, mul);
                            }
                        }

                        Log.i("getPlayTime", "onResult: " + realPlayTime);

                        video_name = KvUtil.getG001() + "_" + (System.currentTimeMillis()) + ".mp4";
                        //扫描路径请求广播
                        try {
                            Uri fromFile = Uri.fromFile(new File(video_url));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
                            sendBroadcast(intent);
                        } catch (Exception ex) {

                        }

                        if (NullUtil.isNotNull(video_url)) {
                            Glide.with(mContext).load(video_url).into(imgVideo);
                            imgVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    new android.app.AlertDialog.Builder(mContext)
                                            .setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra("TITLE", "割耳视频回放");
                                            intent.putExtra("VIDEOURL", video_url);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent();
                                            intent.setClass(mContext, VideoNewNewActivity.class);
                                            startActivityForResult(intent, 8447);
                                        }
                                    }).show();
                                }
                            });

                            if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                                saveDeathPig();
                            }
                            makeVideo(video_url);
                        }
                        MProgressDialog.dismissProgress();
                    } else {
                        // With no usable path, the spinner is closed and an error toast is shown.
                        // No draft is saved and no encoding starts.
                        MProgressDialog.dismissProgress();
                        ToastUtil.showError(mContext, "视频录制出错");
                    }


                }
                break;
            case 8703:
                // Same flow as 8447, except that the path comes from the selector result rather
                // than an extra.
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                    LocalMedia media = localMedia.get(0);

                    video_url = media.getRealPath();
                    if (NullUtil.isNull(video_url)) {
                        video_url = media.getPath();
                    }

                    if (NullUtil.isNotNull(video_url)) {
                        realPlayTime = FileUtil.getVideoTime(video_url);
                        videoWidth = FileUtil.getVideoWidth(video_url);
                        videoHeight = FileUtil.getVideoHeight(video_url);

                        if (0 != videoWidth) {
                            int mul = (int) Arith.mul(16, Arith.div(videoWidth, 720));
                            if (mul > 0) {
                                tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, mul);
                            }
                        }

                        Log.i("getPlayTime", "onResult: " + realPlayTime);

                        video_name = KvUtil.getG001() + "_" + (System.currentTimeMillis()) + ".mp4";
                        //扫描路径请求广播
                        try {
                            Uri fromFile = Uri.fromFile(new File(video_url));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
                            sendBroadcast(intent);
                        } catch (Exception ex) {

                        }

                        if (NullUtil.isNotNull(video_url)) {
                            Glide.with(mContext).load(video_url).into(imgVideo);
                            imgVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    new android.app.AlertDialog.Builder(mContext)
                                            .setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra("TITLE", "割耳视频回放");
                                            intent.putExtra("VIDEOURL", video_url);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent();
                                            intent.setClass(mContext, VideoNewNewActivity.class);
                                            startActivityForResult(intent, 8447);
                                        }
                                    }).show();
                                }
                            });

                            if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                                saveDeathPig();
                            }
                            makeVideo(video_url);
                            // The progress spinner is dismissed here when a path was found, and
                            // in the error branch below otherwise.
                            MProgressDialog.dismissProgress();
                        }
                    } else {
                        MProgressDialog.dismissProgress();
                        ToastUtil.showError(mContext, "视频录制出错");
                    }
                }
                break;
        }
    }


    /**
     * Stores the current record locally with the same fields that postData sends, plus the local
     * file paths and names needed to resume later. The screen's previous row, if any, is replaced.
     * sqlDeaDamoy is kept so that later deletes remove exactly this row.
     */
    private void saveDeathPig() {

        MProgressDialog.showProgress(mContext);
        // Deleting the previous row first keeps at most one draft row per screen, even though this
        // runs again after encoding and after each new video.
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
        sqlDeaDamoy.setAmount(1);
        sqlDeaDamoy.setDaddress(address);
        sqlDeaDamoy.setLon(longitude + "");
        sqlDeaDamoy.setLat(latitude + "");
        sqlDeaDamoy.setImgDadAddress(imgDadAddress);
        sqlDeaDamoy.setImgLon("" + imgLon);
        sqlDeaDamoy.setImgLat("" + imgLat);

        // The temp fields hold the user id and the local file paths and names that the posted
        // record does not carry.
        sqlDeaDamoy.setTempUserId(KvUtil.getString("KV_USERID"));
        sqlDeaDamoy.setTempImgFilePath(imgFilePath);
        sqlDeaDamoy.setTempImgFileName(imgFileName);
        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);

        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);

        MProgressDialog.dismissProgress();
    }


    /**
     * 上传死淘照片，成功后提交死淘信息
     */
    private void postDeathPigImg() {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + imgFileName, imgFilePath);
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
                
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                hideProgress();
                isClick=true;
                // Posting through the handler runs the toast on the thread that created the
                // activity, not on the upload callback thread.
                handler.sendEmptyMessage(1);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }

            }
        });

    }


    //定位
    private void initGaode() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(500);
        mLocationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the DAO helper, which later callbacks must not use
        // after this.
        mlocationClient.onDestroy();
        deaDamoyDaoUtils.close();

    }

    //定位监听回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 updates the fields. Failures are logged, and the previous
        // coordinates and text stay in place.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                int locationType = amapLocation.getLocationType();
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();//获取精度信息
                address = amapLocation.getAddress();
                // This text lives inside llWatermarkInfo, so the address and coordinates shown at
                // encoding time are what get burned into the video.
                tvAddress.setText(address + "(" + longitude + "," + latitude + ")");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);

            } else {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
     * Path of the PNG made for the current encoding. It is deleted when ffmpeg finishes
     * successfully.
     */
    String watermarkImagePath = "";

    /**
     * Builds a watermark PNG sized from the video's metadata, then runs ffmpeg asynchronously to
     * overlay it onto a new timestamped MP4. It swaps video_url to that output only when the
     * durations roughly match, then saves the draft again.
     */
    private void makeVideo(final String path) {
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {

            mRetriever.setDataSource(path);
            // The bitmap is sized from the video's stored height and width metadata. If the
            // metadata is missing or not a number, or the PNG cannot be written, processing
            // stops with a failure toast.
            watermarkImagePath = createWatermarkImage(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "视频处理失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                mRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Output goes to the camera directory, with the current time in the name so repeated
        // encodings do not overwrite each other.
        String filePath = FileUtil.getCameraFilePath();
        final long currentTime = System.currentTimeMillis();

        final String watermarkVideoPath = filePath + File.separator + "farmernoworry" + currentTime + ".mp4";

        // The margin is in pixels for ffmpeg but derived from 20dp, so it follows screen density
        // rather than video size.
        int bottomMargin = DensityUtil.dip2px(this, 20f);


        // Each path is one ffmpeg argument, so a path may contain spaces. Input 0 keeps its own
        // size (iw:ih), and a scale of 0 on input 1 keeps the PNG at its own size. The overlay is
        // placed 20 px from the left and bottomMargin px from the top of the frame, since
        // overlay's y is measured downward from the top. For example, at a density of 3 the 20dp
        // margin gives y = 60.
        String[] commands = {"ffmpeg", "-y", "-i", path, "-i", watermarkImagePath, "-filter_complex", "[0:v]scale=iw:ih[outv0];[1:0]scale=" + "0.0:0.0[outv1];[outv0][outv1]overlay="
                + 20 + ":" + bottomMargin, "-preset", "superfast", watermarkVideoPath};


        // loadText is kept in a field so that onProgress can update the percentage shown in this
        // dialog.
        loadText = showProgressDialog();
        loadText.setText("视频处理中 0%，请勿离开");
        try {
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {


                    closeProgressDialog();
                    // The watermarked file is accepted unless either duration is 0 or the output
                    // is at least 5000 ms shorter than the source. For example, 12000 against
                    // 11500 gives 500 and is accepted, while 12000 against 6000 gives 6000 and the
                    // original path is kept. A longer output gives a negative difference and is
                    // accepted.
                    waterPlayTime = FileUtil.getVideoTime(watermarkVideoPath);
                    if (0 != realPlayTime && 0 != waterPlayTime) {
                        if (realPlayTime - waterPlayTime < 5000) {
                            video_url = watermarkVideoPath;
                            //扫描路径请求广播
                            try {
                                Uri fromFile = Uri.fromFile(new File(video_url));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
                                sendBroadcast(intent);
                            } catch (Exception ex) {

                            }
                        }
                    }
                    Log.i("getPlayTime", "onFinish: " + waterPlayTime);

                    //重新保存该笔死淘数据
                    if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {

                        // saveDeathPig already stored a row before encoding started, and that row
                        // points at the unwatermarked path. Saving again replaces it, so the stored
                        // temp video path follows video_url, whichever file it now names.
                        saveDeathPig();
                    }

                    // The PNG is removed only on finish. The onError path leaves it on disk.
                    DeleteUtil.deleteSingleFile(watermarkImagePath);


                }

                @Override
                public void onProgress(int progress, long progressTime) {

                    // A progress of 0 or below is ignored, so the dialog keeps its starting text
                    // until ffmpeg reports real progress.
                    if (null != loadText && progress > 0) {
                        loadText.setText("视频处理中 " + progress + "%，请勿离开");
                    }

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(String message) {
                    // On failure, video_url and the draft row keep the unwatermarked file.
                    closeProgressDialog();
                    Toast.makeText(mContext, "视频处理失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown synchronously while starting the command. Failures during
            // encoding arrive through onError instead.
            Toast.makeText(mContext, "视频处理失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Makes a transparent canvas the size of the video frame and draws llWatermarkInfo at its own
     * laid-out size into the top-left corner. It then scales the whole bitmap by 0.6 and writes it
     * as PNG. For example, 1080×1920 metadata gives a 648×1152 PNG. Null or non-numeric metadata
     * makes Integer.valueOf throw, and makeVideo catches that.
     */
    private String createWatermarkImage(String height, String width) throws Exception {
        String filePath = FileUtil.getCameraFilePath();
        long currentTime = System.currentTimeMillis();

        String watermarkPath = filePath + File.separator + "watermark_" + (currentTime) + ".png";

        // ARGB_8888 bitmaps start fully transparent, so only the drawn view covers the video in
        // the overlay.
        Bitmap watermarkBitmap = Bitmap.createBitmap(Integer.valueOf(width), Integer.valueOf(height), Bitmap.Config.ARGB_8888);
        Canvas watermarkCanvas = new Canvas(watermarkBitmap);
        llWatermarkInfo.draw(watermarkCanvas);


        //按比例等比缩小
        Matrix matrix = new Matrix();
        float scaleWH = 0.6f;
        matrix.postScale(scaleWH, scaleWH);

        //生成处理后得图片文件
        Bitmap handlePic = Bitmap.createBitmap(watermarkBitmap, 0, 0, watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), matrix, true);

        FileOutputStream fos = new FileOutputStream(new File(watermarkPath));
        try {
            handlePic.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            // The stream is closed even if compress throws, and the exception still propagates to
            // makeVideo.
            fos.close();
        }

        if (null != watermarkPath) {
            return watermarkPath;
        } else {
            return "";
        }

    }


    /**
     * Variant sized to the view itself rather than the video, scaled by 0.85. If the view has not
     * been laid out, a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private String createWatermarkImage() throws Exception {
        String filePath = FileUtil.getCameraFilePath();
        long currentTime = System.currentTimeMillis();

        String watermarkPath = filePath + File.separator + "watermark_" + (currentTime) + ".png";

        Bitmap watermarkBitmap = Bitmap.createBitmap(llWatermarkInfo.getWidth(), llWatermarkInfo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas watermarkCanvas = new Canvas(watermarkBitmap);
        llWatermarkInfo.draw(watermarkCanvas);


        //按比例等比缩小
        Matrix matrix = new Matrix();
        float scaleWH = 0.85f;
        matrix.postScale(scaleWH, scaleWH);

        //生成处理后得图片文件
        Bitmap handlePic = Bitmap.createBitmap(watermarkBitmap, 0, 0, watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), matrix, true);

        FileOutputStream fos = new FileOutputStream(new File(watermarkPath));

        handlePic.compress(Bitmap.CompressFormat.PNG, 100, fos);

        if (null != watermarkPath) {
            return watermarkPath;
        } else {
            return "";
        }

    }

    private TextView loadText;

    /**
     * Builds a non-cancelable dialog from dialog_video_loading and stores it in progressDialog so
     * closeProgressDialog can dismiss it. It returns the hint TextView so the caller can update
     * the progress text.
     */
    private TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);

        View view = View.inflate(mContext, R.layout.dialog_video_loading, null);

        builder.setView(view);
        TextView hintText = view.findViewById(R.id.tv_hint_text);
        progressDialog = builder.create();
        progressDialog.show();
        return hintText;
    }

    /**
     * 处理视频dialog
     */
    private AlertDialog progressDialog;

    private void closeProgressDialog() {
        // Exceptions from dismiss are caught and logged, so a failed dismiss does not propagate to
        // the ffmpeg callbacks.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.img_back_click, R.id.img_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The draft row was already stored by saveDeathPig when the video arrived, so
                // saving here just closes with result 77 once a video name exists.
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                } else {
                    toastError("请录制割耳视频");
                }


                break;
            case R.id.btn_submit:

                // While isClick is false, taps are ignored until the current chain reports success
                // or failure.
                if (isClick) {
                    isClick = false;
                    if (NullUtil.isNotNull(video_name)) {
                        //当前视频地址为空时，从缓存中获取
                        if (NullUtil.isNull(video_url)) {
                            // If no path is in memory, a cached path is tried. The video upload's
                            // success callback clears that cache.
                            video_url = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                        }
                        //视频地址不为空时上传
                        if (NullUtil.isNotNull(video_url)) {
                            showProgress("上传死淘信息中...");
                            // Timeouts of 15 s, up to 5 concurrent requests and 2 retries apply to
                            // both the video and the photo upload, because postDeathPigImg reuses
                            // this client.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();

                            // 从鉴权服务获取STSToken
                            String auth = "http://sts.example:7080";
                            // The OSS SDK fetches temporary STS credentials from this endpoint
                            // instead of holding fixed keys in the app.
                            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(auth);

                            // A new client is built on each submit and stored in oss for the photo
                            // step.
                            oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

                            // 构造上传请求
                            PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainVideoPath + video_name, video_url);

                            // 异步上传时可以设置进度回调
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });

                            // The chain is video upload, then postDeathPigImg, then postData. Each
                            // step starts only from the previous step's success callback.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                    //清空无用缓存
                                    KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                                    postDeathPigImg();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // 请求异常
                                    hideProgress();
                                    isClick = true;
                                    // Message 0 makes the handler show the video upload error
                                    // toast on the activity's thread.
                                    handler.sendEmptyMessage(0);
                                    if (clientExcepion != null) {
                                        // 本地异常如网络异常等
                                        clientExcepion.printStackTrace();
                                    }

                                }
                            });
                        }else {
                            isClick = true;
                            toastError("割耳视频获取异常，请重新录制");
                        }
                    }else{
                        isClick=true;

                        toastError("请录制割耳视频");

                    }
                }

                break;
            case R.id.img_back_click:
                // Same keep-or-discard dialog as the back key in onKeyDown.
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

                            finish();
                            return false;
                        }
                    });
                } else {
                    finish();
                }
                break;

            case R.id.img_video:
                // A latitude still at 0.0 means no fix has arrived, so the user is sent to
                // location settings instead of the recorder. This branch only runs while
                // ButterKnife's listener is still attached to img_video.
                if (latitude==0.0){
                    toast("请先开启定位功能，并给予定位权限");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoNewNewActivity.class);
                    startActivityForResult(intent, 8447);
                }


                break;

        }
    }


    /**
     * Maps upload failures to toasts: what 0 is the video upload, and what 1 is the photo upload.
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

}
