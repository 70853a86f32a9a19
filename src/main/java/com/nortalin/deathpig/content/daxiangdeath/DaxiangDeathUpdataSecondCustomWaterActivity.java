/*
 * Lets a user record or pick a video for one dead-animal record, burn a location watermark into it
 * with FFmpeg, keep it as a local draft, and submit it. Photo paths and the location taken with
 * the photos arrive by intent in onCreate, while a continuous AMap client keeps the live location
 * current. onActivityResult takes each new video, saves a draft through saveDeathPig and starts
 * makeVideo, whose FFmpeg callback may switch video_url to the watermarked file and save the draft
 * again. Submit uploads the video to OSS, then photo one, then photo two, then calls postData, and
 * isClick blocks a second submit until that chain ends or fails.
 */
package com.nortalin.deathpig.content.daxiangdeath;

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
import com.nortalin.deathpig.content.dead.VideoNewNewActivity;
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
 * Implements AMapLocationListener so that mlocationClient, started in initGaode, delivers each
 * location fix to onLocationChanged on this activity.
 */
public class DaxiangDeathUpdataSecondCustomWaterActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.img_back_click)
    ImageView imgBackClick;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    public static final int requestVideoCode = 25;
    public static final int responseVideoCode = 32;
    /**
     * Local path of the current video. It starts empty, and the back key and back button use that
     * emptiness to mean nothing was recorded. makeVideo replaces it with the watermarked file when
     * that file passes the duration check, and submit falls back to the KV_DEATH_PIG_VIDEO value
     * when it is empty.
     */
    private String video_url = "";
    /**
     * Object file name built fresh for each new video as the G001 value, "_", the current millis
     * and ".mp4". Save and submit test only this field to decide whether a video exists.
     */
    private String video_name;
    /**
     * Local path and name of photo one. The name becomes the object key under objectMainPhotoPath
     * in postDeathPigImg, and the same key is rebuilt into a URL in postData.
     */
    private String imgFilePath;
    private String imgFileName;
    /**
     * Photo two. postDeathPigImg uploads it after photo one, and postData links it as noCodePhoto.
     */
    private String imgFilePath2;
    private String imgFileName2;
    /**
     * Address and coordinates captured when the photos were taken. They are kept apart from the
     * live latitude, longitude and address, and both sets are stored in the draft and the
     * submitted record.
     */
    private String imgDadAddress;
    private double imgLat;
    private double imgLon;

    /**
     * Continuous location client. It is created and started in initGaode from onCreate and
     * released in onDestroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private LinearLayout linearLayout;
    private TextView textView;
    /**
     * Set by showProgressDialog while FFmpeg runs. closeProgressDialog dismisses it, and loadText
     * is the label that onProgress rewrites.
     */
    private AlertDialog progressDialog;
    private TextView loadText;

    private DeaDamoyDaoUtils deaDamoyDaoUtils;
    /**
     * The draft row this screen last inserted into the local database. saveDeathPig deletes it
     * before inserting a replacement. It is deleted again after a successful submit, or when the
     * user discards the record from the back prompt.
     */
    private DeaDamoy sqlDeaDamoy;

    /**
     * Created only in the submit branch of onViewClicked. postDeathPigImg reuses it, so the photo
     * uploads must come after that branch has built the client.
     */
    private OSS oss;
    private String address = "";
    /**
     * Stays 0.0 until the first successful fix. The img_video click reads latitude 0 as location
     * unavailable and opens system location settings instead of the recorder.
     */
    private double latitude = 0.0;//纬度
    private double longitude = 0.0;//经度
    @BindView(R.id.ll_watermark_info)
    LinearLayout llWatermarkInfo;
    /**
     * Durations of the source video and of the FFmpeg output, both from FileUtil.getVideoTime.
     * makeVideo compares them before it trusts the watermarked file.
     */
    private long realPlayTime;
    private long waterPlayTime;

    private boolean isWaterMark = true;
    /**
     * Submit guard. It is set false when a submit starts, and every exit of the upload chain sets
     * it back to true: validation failure, an OSS failure, a server rejection, a network error, or
     * success.
     */
    private boolean isClick = true;

    /**
     * Video dimensions from FileUtil. A nonzero width scales the address text size before the
     * watermark is drawn.
     */
    private long videoWidth;
    private long videoHeight;

    private int takeCameraCode = 84;

    public static final String TITLE = "TITLE";
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";

    /**
     * PNG that createWatermarkImage writes and FFmpeg reads as its second input. If creating it
     * throws, this keeps its previous value, which is "" the first time. onFinish deletes the
     * file.
     */
    String watermarkImagePath = "";

    /**
     * Built on the thread that constructs the activity. The OSS failure callbacks send what 0 for
     * a failed video upload or 1 for a failed photo upload, so the error toast is shown on this
     * handler's thread rather than in the upload callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    toastError("死淘视频上传失败");
                    break;
                case 1:
                    toastError("死淘照片上传失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_second_custom_water_daxiang);
        ButterKnife.bind(this);
        // Starting location here gives the client time to get a fix before the user taps the video
        // area, which needs a nonzero latitude.
        initGaode();
        // The DAO must exist before any onActivityResult, because saveDeathPig and the discard
        // paths use it. onDestroy closes it.
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);

        //获取传入的照片用于后面上传
        Intent intent = getIntent();
        // A missing string extra leaves these fields null, and a missing coordinate extra gives
        // 0.0. They are copied unchanged into the draft and into the record sent to the server.
        imgFilePath = intent.getStringExtra("imgFilePath");
        imgFileName = intent.getStringExtra("imgFileName");
        imgFilePath2 = intent.getStringExtra("imgFilePath2");
        imgFileName2 = intent.getStringExtra("imgFileName2");
        imgDadAddress = intent.getStringExtra("imgDadAddress");
        imgLat = intent.getDoubleExtra("imgLat", 0.0);
        imgLon = intent.getDoubleExtra("imgLon", 0.0);

    }

    private void postData() {
        // Builds the server record from the same KvUtil keys and locations as the draft. Where the
        // draft holds local file paths, this record holds public URLs of the uploaded objects, and
        // it has no temp fields.
        DeaDamoy bean = new DeaDamoy();
        bean.setDcode("");
        bean.setBatchcode(KvUtil.getString("KV_BATCHCODE"));
        bean.setContractid(KvUtil.getString("KV_BCID"));
        bean.setFarmerid(KvUtil.getString("KV_FARMERID"));
        bean.setFarmername(KvUtil.getString("KV_FARMERNAME"));
        bean.setShedaddress(KvUtil.getString("KV_SHEDADDRESS"));
        bean.setDdate(System.currentTimeMillis());
        bean.setAmount(1);
        bean.setDaddress(address);
        bean.setLon(longitude + "");
        bean.setLat(latitude + "");
        bean.setImgDadAddress(imgDadAddress);
        bean.setImgLon(imgLon + "");
        bean.setImgLat(imgLat + "");
        String objectName = imgFileName;
        // Bucket base URL plus objectMainPhotoPath plus the file name. This matches the object key
        // postDeathPigImg uploaded, so the link points at the photo just stored.
        String videoPhoto = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + objectName;
        bean.setVideoimg(videoPhoto);
        bean.setNoCodePhoto("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + imgFileName2);
        // Built from objectMainVideoPath and video_name, the same key the submit branch used for
        // the video put.
        String videoName = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + video_name;
        bean.setVideo(videoName);
        // The first-frame address is the video URL with objectMainVideoPath_FIRSTIMG appended as a
        // suffix.
        bean.setVideoFirstFrame(videoName+MainConfig.objectMainVideoPath_FIRSTIMG);

        // The single record is wrapped in a list with the token, then serialized by Gson into the
        // JSON body. The token is also appended to the URL through getUrlTokenStr.
        ParamDeaDamoy deaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> listBean = new ArrayList<>();
        listBean.add(bean);
        deaDamoy.setData(listBean);
        deaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        String json = new Gson().toJson(deaDamoy);
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // CheckHttpCodeUtil judges the code and message in the response. When it
                        // returns false, the progress is hidden and isClick is reset so the user
                        // can submit again, and the draft stays.
                        HttpResultUpdeathBean fromJson = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        boolean isTrue = CheckHttpCodeUtil.checkCode(mContext, fromJson.getCode(), fromJson
                                .getMsg());
                        if (!isTrue) {
                            hideProgress();
                            isClick = true;
                            return;
                        }

                        // The success dialog cannot be cancelled. Its OK button deletes the draft,
                        // posts DcodeUseedMessageEvent, sets result 77 and finishes the screen.
                        MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                                .setCancelable(false)
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                                        EventBus.getDefault().post(new DcodeUseedMessageEvent(1, "提交成功"));
                                        setResult(77);
                                        finish();
                                        return false;
                                    }
                                });

                        // Runs as soon as the dialog is shown, without waiting for the user to
                        // press OK.
                        hideProgress();
                        isClick = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure: shows the connection-error toast, hides the progress
                        // and re-enables submit. The draft is kept.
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
        // The 8703 and 6655 results carry a PictureSelector list, and 8447 carries a "video_url"
        // extra from VideoNewNewActivity. Null data, as from a cancelled picker or recorder, skips
        // the case.
        switch (requestCode) {
            case 8703: {
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    // Takes the first selected item, so the list must not be empty. The real path
                    // is preferred, with getPath as the fallback when it is empty.
                    LocalMedia localMedia = result.get(0);
                    video_url = localMedia.getRealPath();
                    if (NullUtil.isNull(video_url)) {
                        video_url = localMedia.getPath();
                    }

                    if (NullUtil.isNotNull(video_url)) {
                        realPlayTime = FileUtil.getVideoTime(video_url);

                        videoWidth = FileUtil.getVideoWidth(video_url);
                        videoHeight = FileUtil.getVideoHeight(video_url);

                        if (0 != videoWidth) {
                            //将设计图字体在720分辨率的大小转换为宽度
                            int sub = (int) Arith.mul(16.0, Arith.div(videoWidth, 720.0));
                            if (sub > 0) {
                                tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, sub);
                            }
                        }

                        Log.i("getPlayTime", "onResult: " + realPlayTime);
                        // Every new video gets a new name, so a re-recording uploads under a new
                        // object key.
                        video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
                        //刷新相机缓存，不然相册无法访问
                        try {
                            File file = new File(video_url);
                            Uri uri = Uri.fromFile(file);
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(scannerIntent);
                        } catch (Exception e) {

                        }

                        if (NullUtil.isNotNull(video_url)) {
                            Glide.with(mContext)
                                    .load(video_url)
                                    .into(imgVideo);

                            // Replaces the ButterKnife click on img_video. Once a video exists,
                            // tapping the thumbnail offers cancel, preview in GSYVideoActivity, or
                            // re-record through request 8447, instead of going straight to the
                            // recorder.
                            imgVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new android.app.AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra(TITLE, "割耳视频回放");
                                            intent.putExtra(VIDEOURL, video_url);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                            /*
                             * 跳转到选择录像页面
                             * */
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, VideoNewNewActivity.class);
                                            startActivityForResult(intent, 8447);
                                        }
                                    }).show();
                                }
                            });

                            // Saves the draft with the unwatermarked path first, so a record
                            // exists even if FFmpeg fails. makeVideo's onFinish saves it again
                            // with the final path.
                            if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                                saveDeathPig();
                            }

                            // makeVideo returns once FFmpeg has started and shows its own progress
                            // dialog, so the MProgressDialog can be dismissed here.
                            makeVideo(video_url);
                            MProgressDialog.dismissProgress();
                        }

                    } else {
                        ToastUtil.showError(mContext, "视频录制出错");
                    }
                }
                break;
            }
            case 8447:
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    // The recorder returns the file path directly in the "video_url" extra, so no
                    // picker list is read here.
                    video_url = data.getStringExtra("video_url");

                    if (NullUtil.isNotNull(video_url)) {
                        realPlayTime = FileUtil.getVideoTime(video_url);

                        videoWidth = FileUtil.getVideoWidth(video_url);
                        videoHeight = FileUtil.getVideoHeight(video_url);

                        if (0 != videoWidth) {
                            //将设计图字体在720分辨率的大小转换为宽度
                            int sub = (int) Arith.mul(16.0, Arith.div(videoWidth, 720.0));
                            if (sub > 0) {
                                tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, sub);
                            }
                        }

                        Log.i("getPlayTime", "onResult: " + realPlayTime);
                        video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
                        //刷新相机缓存，不然相册无法访问
                        try {
                            File file = new File(video_url);
                            Uri uri = Uri.fromFile(file);
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(scannerIntent);
                        } catch (Exception e) {

                        }

                        if (NullUtil.isNotNull(video_url)) {
                            Glide.with(mContext)
                                    .load(video_url)
                                    .into(imgVideo);

                            imgVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new android.app.AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //跳转到回放页面
                                            Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                            intent.putExtra(TITLE, "割耳视频回放");
                                            intent.putExtra(VIDEOURL, video_url);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                            /*
                             * 跳转到选择录像页面
                             * */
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
                        // Here the dismissal runs whenever video_url is set, outside the inner
                        // check.
                        MProgressDialog.dismissProgress();

                    } else {
                        ToastUtil.showError(mContext, "视频录制出错");
                    }
                }
                break;
            // This branch does not read the video dimensions, so the address text keeps whatever
            // size an earlier video set.
            case 6655:
                if (NullUtil.isNotNull(data)) {
                    MProgressDialog.showProgress(mContext);
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    LocalMedia localMedia = result.get(0);
                    video_url = localMedia.getRealPath();
                    if (NullUtil.isNull(video_url)) {
                        video_url = localMedia.getPath();
                    }
                    // The duration is read before the video_url null check below. It is later
                    // compared with the watermarked duration in makeVideo.
                    realPlayTime = FileUtil.getVideoTime(video_url);
                    video_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
                    //刷新相机缓存，不然相册无法访问
                    try {
                        File file = new File(video_url);
                        Uri uri = Uri.fromFile(file);
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scannerIntent);
                    } catch (Exception e) {

                    }

                    if (NullUtil.isNotNull(video_url)) {
                        Glide.with(mContext)
                                .load(video_url)
                                .into(imgVideo);

                        imgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new android.app.AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("请选择您要进行的操作")
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNeutralButton("预览视频", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                                        intent.putExtra(TITLE, "割耳视频回放");
                                        intent.putExtra(VIDEOURL, video_url);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("重新录制", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                            /*
                             * 跳转到选择录像页面
                             * */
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
                        MProgressDialog.dismissProgress();

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one draft row for this screen by deleting the previous one and inserting a new one.
     * The local photo and video paths go into temp fields so the record can be uploaded again
     * later. It is called once for the raw video and again after watermarking.
     */
    private void saveDeathPig() {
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
        sqlDeaDamoy.setTempImgFilePath2(imgFilePath2);
        sqlDeaDamoy.setTempImgFileName2(imgFileName2);
        sqlDeaDamoy.setTempVideoFileName(video_name);
        sqlDeaDamoy.setTempVideoFilePath(video_url);

        deaDamoyDaoUtils.insertBean(sqlDeaDamoy);
        MProgressDialog.dismissProgress();
    }

    // Photo 1, then photo 2 (the no-code photo postData sends as noCodePhoto).
    private void postDeathPigImg(final String fileName, String filePath) {
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + fileName, filePath);

        // Progress is only logged; the user sees the progress started by the submit branch.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Chooses the next step by name. After photo one (imgFileName) it uploads photo
                // two, and after any other name it posts the record. So a successful run goes
                // video, imgFileName, imgFileName2, then postData.
                if (fileName.equals(imgFileName)) {
                    postDeathPigImg(imgFileName2, imgFilePath2);
                } else {
                    postData();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcept, ServiceException serviceException) {

                // A photo failure ends the chain: the progress is hidden, submit is re-enabled and
                // message 1 shows the photo error. The video already uploaded is not removed.
                hideProgress();
                isClick = true;

                handler.sendEmptyMessage(1);

                // 请求异常。
                if (clientExcept != null) {
                    // 本地异常，如网络异常等。
                    clientExcept.printStackTrace();
                }
            }
        });

    }

    /*高德地图设置*/
    private void initGaode() {
        // High-accuracy mode, updates every 500 ms, not one-shot, with this activity as the
        // listener. The option object must be applied to the client before startLocation.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(500);  //连续定位设置时间间隔
        mLocationOption.setOnceLocation(false);  //连续定位
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client so it no longer delivers fixes to this destroyed activity, and
        // closes the DAO opened in onCreate.
        mlocationClient.onDestroy();
        deaDamoyDaoUtils.close();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a valid fix. It refreshes the latitude, longitude and address
            // that saveDeathPig, postData and the img_video check read, and shows them as
            // "address(lon,lat)".
            if (aMapLocation.getErrorCode() == 0) {
                int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                float accuracy = aMapLocation.getAccuracy();//获取精度信息
                address = aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                tvAddress.setText(address + "(" + longitude + "," + latitude + ")");
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                String time = df.format(date);

            } else {
                // On a failed fix the error is logged and the last good values stay in place.
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Nothing recorded means the screen closes at once. Otherwise the user is asked whether to
        // keep the draft.
        if (keyCode == KeyEvent.KEYCODE_BACK && NullUtil.isNull(video_url)) {
            finish();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // "暂存" (OK) finishes and keeps the draft row. "取消" (cancel) deletes the draft,
                // sets result 77 and finishes.
                MessageDialog.show((AppCompatActivity) DaxiangDeathUpdataSecondCustomWaterActivity.this.mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消").setCancelButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                        DaxiangDeathUpdataSecondCustomWaterActivity.this.setResult(77);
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
        }

        // Returns false for every key, including back, so the event is reported as not consumed.
        return false;
    }

    private void makeVideo(String videoPath) {
        try {
            // Reads the video's own height and width as strings and passes them in that order. If
            // anything here throws, the watermark path is not replaced.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            watermarkImagePath = createWatermarkImage(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } catch (Exception e1) {
            // 如果创建水印图片出现错误，则直接上传原始视频
            e1.printStackTrace();
        }

        String videoDirPath = FileUtil.getCameraFilePath();
        long time = System.currentTimeMillis();
        // Output goes to the camera directory with a millis-stamped name, so each run writes a new
        // file.
        String watermarkVideoPath = videoDirPath + File.separator + "farmernoworry" + time + ".mp4";

        // Top margin of 20dp converted to pixels; for example, density 3.0 gives 60. The left
        // offset is a fixed 20 pixels.
        int marginTop = DensityUtil.dip2px(this, 20);

        // The video is kept at its own size with scale=iw:ih. For the PNG, FFmpeg's scale treats 0
        // as "use the input size", so the watermark keeps its size and is overlaid at (20,
        // marginTop). -y overwrites an existing output file.
        String[] split2 = new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", watermarkImagePath,
                "-filter_complex", "[0:v]scale=iw:ih[outv0];[1:0]scale=" + 0.0 + ":" + 0.0
                + "[outv1];[outv0][outv1]overlay=" + 20 + ":" + marginTop, "-preset", "superfast",
                watermarkVideoPath};

        // The dialog is created before the command starts so onProgress has a label to update.
        loadText = showProgressDialog();
        loadText.setText("视频处理中 0%，请勿离开");

        try {
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(split2)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            closeProgressDialog();
                            waterPlayTime = FileUtil.getVideoTime(watermarkVideoPath);

                            // The watermarked file is adopted only when both durations are nonzero
                            // and the source is shorter, or longer by less than 5000 units. For
                            // example, 12000 and 11800 differ by 200, so it is adopted. 12000 and
                            // 6000 differ by 6000, so video_url keeps the original.
                            if (realPlayTime != 0 && waterPlayTime != 0) {
                                long subtraction = realPlayTime - waterPlayTime;
                                if (subtraction < 5000) {
                                    video_url = watermarkVideoPath;
                                    //刷新相机缓存，不然相册无法访问
                                    try {
                                        File file = new File(video_url);
                                        Uri uri = Uri.fromFile(file);
                                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                        sendBroadcast(scannerIntent);
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            Log.i("getPlayTime", "onFinish: " + waterPlayTime);

                            // Re-saves the draft so it holds the final path: the watermarked file
                            // when adopted, otherwise the original.
                            if (NullUtil.isNotNull(video_name) && NullUtil.isNotNull(video_url)) {
                                saveDeathPig();
                            }

                            // The PNG is only an FFmpeg input, so it is deleted once the command
                            // finishes.
                            DeleteUtil.deleteSingleFile(watermarkImagePath);
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            if (null != loadText) {
                                // Only positive values update the label, so the text stays at "0%"
                                // until FFmpeg reports real progress.
                                if (progress > 0) {
                                    loadText.setText("视频处理中 " + progress + "%，请勿离开");
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        // On failure video_url still points at the original video, and the draft
                        // saved in onActivityResult stays valid.
                        @Override
                        public void onError(String message) {
                            closeProgressDialog();
                            Toast.makeText(mContext, "视频处理失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(mContext, "视频处理失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Draws llWatermarkInfo at its laid-out size onto the top-left of a transparent bitmap the
     * size of the video, then halves it. For example, 1920×1080 gives a 960×540 PNG. A null or
     * non-numeric dimension makes Integer.valueOf throw, and makeVideo catches that. PNG ignores
     * the quality value of 100.
     */
    private String createWatermarkImage(String height, String width) throws Exception {
        String videoDirPath = FileUtil.getCameraFilePath();
        long time = System.currentTimeMillis();
        String watermarkImagePath = videoDirPath + File.separator + "watermark_" + time + ".png";
        Bitmap bitmap = Bitmap.createBitmap(Integer.valueOf(width), Integer.valueOf(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        llWatermarkInfo.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fileOutputStream = new FileOutputStream(new File(watermarkImagePath));
        bitmapNew.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.close();
        return watermarkImagePath == null ? "" : watermarkImagePath;
    }

    /**
     * Variant sized to the view's own laid-out size and scaled to 0.85, so 400×200 gives 340×170.
     * If the view has not been laid out, a zero width or height makes createBitmap throw.
     */
    private String createWatermarkImage() throws Exception {
        String videoDirPath = FileUtil.getCameraFilePath();
        long time = System.currentTimeMillis();
        String watermarkImagePath = videoDirPath + File.separator + "watermark_" + time + ".png";
        Bitmap bitmap = Bitmap.createBitmap(llWatermarkInfo.getWidth(), llWatermarkInfo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        llWatermarkInfo.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.postScale(0.85f, 0.85f);
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fileOutputStream = new FileOutputStream(new File(watermarkImagePath));
        bitmapNew.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        return watermarkImagePath == null ? "" : watermarkImagePath;
    }

    /**
     * Builds a dialog the user cannot cancel from dialog_video_loading and keeps it in
     * progressDialog for closeProgressDialog. It returns the hint TextView so the caller can write
     * progress into it.
     */
    private TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        View view = View.inflate(mContext, R.layout.dialog_video_loading, null);
        builder.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_hint_text);
        progressDialog = builder.create();
        progressDialog.show();
        return textView;
    }

    /**
     * Exceptions from dismiss are caught and printed, so a failed dismissal cannot break the
     * FFmpeg callbacks that call this.
     */
    private void closeProgressDialog() {
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.img_back_click, R.id.img_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The draft has already been written by saveDeathPig, so saving only needs a video
                // to exist, then returns 77 and closes.
                if (NullUtil.isNotNull(video_name)) {
                    setResult(77);
                    finish();
                } else {
                    toastError("请录制割耳视频");
                }
                break;
            case R.id.btn_submit:
                if(isClick){
                    isClick = false;
                    if(NullUtil.isNull(video_name)){
                        isClick = true;
                        toastError("请录制割耳视频");
                        return;
                    }
                    // Uses the path stored under KV_DEATH_PIG_VIDEO when the field is empty. The
                    // video upload's onSuccess clears that key.
                    if(NullUtil.isNull(video_url)){
                        video_url = KvUtil.getString("KV_DEATH_PIG_VIDEO");
                    }
                    if(NullUtil.isNull(video_url)){
                        isClick = true;
                        toastError("割耳视频获取异常，请重新录制");
                        return;
                    }

                    showProgress("上传死淘信息中...");
                    // Each submit builds a new OSSClient with 15-second connect and socket
                    // timeouts, at most 5 concurrent requests and 2 retries. Credentials come from
                    // an STS provider.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试2次
                    OSSLog.enableLog();
                    OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts-server.example:7080");
                    String endpoint = "https://oss-cn-beijing.aliyuncs.com";
                    oss = new OSSClient(mContext, endpoint, credentialProvider, conf); // 上传死淘数据
                    // 构造上传请求。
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
                            // Clears the stored fallback path, then starts the photo chain with
                            // photo one.
                            KvUtil.putString("KV_DEATH_PIG_VIDEO", "");
                            postDeathPigImg(imgFileName, imgFilePath);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcept, ServiceException serviceException) {
                            // A video failure stops the chain before any photo is uploaded, and
                            // message 0 shows the video error.
                            hideProgress();
                            isClick = true;

                            handler.sendEmptyMessage(0);

                            // 请求异常。
                            if (clientExcept != null) {
                                // 本地异常，如网络异常等。
                                clientExcept.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.img_back_click:
                // Same choice as the back key: close at once when nothing is recorded, otherwise
                // ask whether to keep or discard the draft.
                if (NullUtil.isNull(video_url)) {
                    finish();
                } else {
                    MessageDialog.show((AppCompatActivity) DaxiangDeathUpdataSecondCustomWaterActivity.this.mContext, "温馨提示", "您是否要暂存当前记录？", "暂存", "取消").setCancelButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            deaDamoyDaoUtils.deleteBean(sqlDeaDamoy);
                            DaxiangDeathUpdataSecondCustomWaterActivity.this.setResult(77);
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
                break;
            case R.id.img_video:
                //没值打开系统定位设置
                if (0 == latitude) {
                    toast("请先开启定位功能，并给予定位权限");
                    Intent open = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(open);
                } else {
                    Intent intentVideo = new Intent();
                    intentVideo.setClass(mContext, VideoNewNewActivity.class);
                    startActivityForResult(intentVideo, 8447);
                }
                break;
        }
    }
}
