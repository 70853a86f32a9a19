/*
 * Shows one locally stored death record received as the "data" extra and lets the user play its
 * videos, record a missing second video, save that video back to the local store, delete the
 * record, or submit it. Deletion first posts a log entry and removes the local record only after
 * the server reports success. Submission is a chain of asynchronous callbacks: first video upload,
 * second video upload, first photo batch, second photo batch, then postData. Each step starts the
 * next only from its success callback, so any failure stops the chain. The steps share intentData,
 * url2, video_name2 and the two uploadPhotoUrl fields, which earlier steps fill and postData
 * reads.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.Adapter4Photo;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.content.dead.VideoNewNewActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.AliOSSAsynUtil;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtils;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.PhotoUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 死淘待上传记录
 */

public class DaxiangDeathUpdataTSInfoActivity extends BaseActivity {
    @BindView(R.id.tv_shangbaoriqi)
    TextView tvShangbaoriqi;
    @BindView(R.id.tv_picimingcheng)
    TextView tvPicimingcheng;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.ll_video2)
    LinearLayout llVideo2;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_video2)
    ImageView imgVideo2;
    @BindView(R.id.img_video2_upload)
    ImageView imgVideo2Upload;
    @BindView(R.id.ll_video2_upload)
    LinearLayout llVideo2Upload;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Record being shown. Save and submit change this same object in place, and the same instance
     * is passed to deleteBean, so it must keep identifying the stored row.
     */
    private DeaDamoy intentData;
    private DeaDamoyDaoUtils deaDamoyDaoUtils;
    /**
     * Local path of the first video, used only for the thumbnail and playback; it is never changed
     * after getData.
     */
    private String url = "";
    /**
     * Local path of the second video, taken from the stored record or from the recorder's result;
     * postDeathVideo2 uploads from this path.
     */
    private String url2 = "";
    /**
     * Object name for uploading the second video. A non-null value makes postDeathVideo2 upload
     * and makes postData fill the burial video fields. Before a save it exists only in memory.
     */
    private String video_name2;
    /**
     * Set by the two photo batch callbacks from the result's ETag, and copied into the record by
     * postData.
     */
    private String uploadPhotoUrl1,uploadPhotoUrl2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiang_ts_info);
        ButterKnife.bind(this);
        setTitle("死淘记录详情");
        // getData uses intentData at once without a null check, so the caller must supply the
        // "data" extra.
        intentData = (DeaDamoy) getIntent().getParcelableExtra("data");
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);
        getData();
    }

    private void getData() {

        // Adds a header delete action; nothing happens until the confirmation dialog's OK button
        // is pressed.
        setRight("删除", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要删除该死淘暂存记录？", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The delete is first reported to the log endpoint with the
                                // record's date and the stored account, and the local delete waits
                                // for that reply.
                                MProgressDialog.showProgress(mContext,"删除中...");
                                Map<String, Object> params = new HashMap<>();
                                params.put("createDate", intentData.getDdate());
                                params.put("createBy", KvUtil.getString("KV_ACCOUNT"));
                                params.put("title", "死淘删除记录");
                                final JSONObject putInfo = new JSONObject(params);
                                // This local url hides the field url; the field keeps the first
                                // video path.
                                String url = KvUtil.getServerAddress() + "/logController/addLog.do" + KvUtil.getUrlTokenStr();
                                OkGo.<HttpResultBean>post(url).tag(this)
                                        .upJson(putInfo)
                                        .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                                            @Override
                                            public void onSuccess(Response<HttpResultBean> response) {
                                                // If the server reports no success, the record stays
                                                // in the local store and only the progress dialog is
                                                // closed.
                                                if (response.body().isSuccess()) {
                                                    deaDamoyDaoUtils.deleteBean(intentData);
                                                    toast("删除成功！");
                                                    finish();
                                                }
                                                hideProgress();
                                            }
                                            @Override
                                            public void onError(Response<HttpResultBean> response) {
                                                super.onError(response);
                                                hideProgress();
                                            }
                                        });

                                return false;
                            }
                        });


            }
        });

        // The record keeps its date in milliseconds; DateUtils turns it into the shown text.
        String dateText = DateUtils.millis2StringDefault(intentData.getDdate());
        tvShangbaoriqi.setText(dateText); // 日期
        tvPicimingcheng.setText(intentData.getBatchcode()); //批次名称

        // Each photo group is stored as one string and split into a list by PhotoUtil; each list
        // is shown in a five-column grid.
        List<PictureInfo> list = PhotoUtil.strToPhotos(intentData.getTempImgFilePath());
        rv1.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo = new Adapter4Photo(list);
        rv1.setAdapter(adapter4Photo);

        List<PictureInfo> list2 = PhotoUtil.strToPhotos(intentData.getTempImgFilePath2());
        rv2.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo2 = new Adapter4Photo(list2);
        rv2.setAdapter(adapter4Photo2);


        url = intentData.getTempVideoFilePath();
        if (NullUtil.isNotNull(url)) {
            Glide.with(mContext).load(url).into(imgVideo);
        }

        url2 = intentData.getTempVideoFilePath2();
        video_name2 = intentData.getTempVideoFileName2();
        // When a second video is already stored, the record entry is hidden and so is Save,
        // because Save only writes url2 and video_name2 back.
        if (NullUtil.isNotNull(url2)) {
            llVideo2.setVisibility(View.VISIBLE);
            llVideo2Upload.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            Glide.with(mContext).load(url2).into(imgVideo2);
        } else {
            // With no second video, the record entry is shown so the user can open the recorder.
            llVideo2.setVisibility(View.GONE);
            llVideo2Upload.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8447 is the request code used when starting VideoNewNewActivity in onClick; a result
        // with no data Intent is ignored.
        if (requestCode == 8447 && NullUtil.isNotNull(data)) {
            url2 = data.getStringExtra("video_url");
            if (NullUtil.isNotNull(url2)) {
                // A new object name is made from KvUtil.getG001, an underscore, the current millis
                // and ".mp4", so each recording gets its own name, like <prefix>_<millis>.mp4.
                video_name2 = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".mp4";
                try {
                    // Asks the media scanner to index the new file; any exception here is
                    // swallowed so the preview still shows.
                    Uri contentUri = Uri.fromFile(new File(url2));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                    sendBroadcast(mediaScanIntent);
                } catch (Exception ignored) {
                }
                if (NullUtil.isNotNull(url2)) {
                    Glide.with(mContext).load(url2).into(imgVideo2);
                    llVideo2.setVisibility(View.VISIBLE);
                    llVideo2Upload.setVisibility(View.GONE);
                }
            } else {
                // The recorder returned an Intent but no "video_url", so url2 stays empty and an
                // error toast is shown.
                ToastUtil.showError(mContext, "视频录制出错");
            }

        }
    }

    @OnClick({R.id.btn_save, R.id.btn_submit, R.id.img_video, R.id.img_video2, R.id.img_video2_upload})
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btn_save:
                // Save only writes the second video's path and name into the local record and
                // closes; nothing is uploaded.
                intentData.setTempVideoFilePath2(url2);
                intentData.setTempVideoFileName2(video_name2);
                deaDamoyDaoUtils.updateBean(intentData);
                finish();
                break;
            case R.id.btn_submit:
                // Submit asks for confirmation first, then starts the upload chain at
                // postDeathVideo.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要上传该死淘暂存记录？", "上传", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                postDeathVideo();
                                return false;
                            }
                        });
                break;
            case R.id.img_video:
                // Playback opens only when a path exists; with no first video the tap does
                // nothing.
                if (NullUtil.isNotNull(url)) {
                    i = new Intent(mActivity, GSYVideoActivity.class);
                    i.putExtra("TITLE", "割耳视频回放");
                    i.putExtra("VIDEOURL", url);
                    i.putExtra("INFO", "");
                    startActivity(i);
                }
                break;
            case R.id.img_video2:
                if (NullUtil.isNotNull(url2)) {
                    i = new Intent(mActivity, GSYVideoActivity.class);
                    i.putExtra("TITLE", "深埋视频回放");
                    i.putExtra("VIDEOURL", url2);
                    i.putExtra("INFO", "");
                    startActivity(i);
                }
                break;
            case R.id.img_video2_upload:
                // Opens the recorder; its result comes back through onActivityResult with request
                // code 8447.
                i = new Intent();
                i.setClass(mContext, VideoNewNewActivity.class);
                startActivityForResult(i, 8447);
                break;
        }
    }


    /**
     * First step of the submit chain. The progress dialog shown here stays open until a failure
     * branch or postData's reply hides it.
     */
    private void postDeathVideo() {
        showProgress("上传死淘信息中...");
        // A record with no first video name skips straight to the second video step.
        if (NullUtil.isNotNull(intentData.getTempVideoFileName())) {
            AliOSSAsynUtil.instance().init(mContext).uploadVideo(intentData.getTempVideoFileName(), intentData.getTempVideoFilePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    postDeathVideo2();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // On upload failure the chain stops and the progress dialog closes without a
                    // message, unlike the photo steps, which also show a toast.
                    hideProgress();
                }
            });
        } else {
            postDeathVideo2();
        }

    }

    /**
     * Uses the fields video_name2 and url2, not the stored record, so a video recorded in this
     * session but not saved is uploaded as well.
     */
    private void postDeathVideo2() {
        if (NullUtil.isNotNull(video_name2)) {
            AliOSSAsynUtil.instance().init(mContext).uploadVideo(video_name2, url2, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    postDeathPigImg1();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    hideProgress();
                }
            });
        } else {
            postDeathPigImg1();
        }
    }



    /**
     * Turns the first stored photo string into local file paths and uploads them as one batch. On
     * success it keeps the result's ETag in uploadPhotoUrl1 and moves on to the second group.
     */
    private void postDeathPigImg1() {
        List<String> filePaths = AliOSSAsynUtil.localMeadia2FilePaths(PhotoUtil.strToPhotos(intentData.getTempImgFilePath()));
        AliOSSAsynUtil.instance().init(mContext).batchUploadImages(filePaths, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadPhotoUrl1 = result.getETag();
                postDeathPigImg2();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }
    /**
     * Same as postDeathPigImg1 for the second photo group; on success it stores uploadPhotoUrl2
     * and starts postData.
     */
    private void postDeathPigImg2() {
        List<String> filePaths = AliOSSAsynUtil.localMeadia2FilePaths(PhotoUtil.strToPhotos(intentData.getTempImgFilePath2()));
        AliOSSAsynUtil.instance().init(mContext).batchUploadImages(filePaths, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadPhotoUrl2 = result.getETag();
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }



    /**
     * Last step: fills the record's remote fields from the upload results, then sends it to the
     * server.
     */
    private void postData() {
        //赋值
        intentData.setVideoimg(uploadPhotoUrl1);
        intentData.setNoCodePhoto(uploadPhotoUrl2);
        // Video fields are set only when a name exists; otherwise they keep whatever the record
        // already held. Each URL is the fixed host plus MainConfig.objectMainVideoPath plus the
        // object name. For a name like v.mp4, the frame URL is that URL with
        // objectMainVideoPath_FIRSTIMG appended.
        if(NullUtil.isNotNull(intentData.getTempVideoFileName())){
            intentData.setVideo(
                    "https://video-bucket.example/" + MainConfig.objectMainVideoPath + intentData.getTempVideoFileName()
            );
            intentData.setVideoFirstFrame(
                    "https://video-bucket.example/" + MainConfig.objectMainVideoPath + intentData.getTempVideoFileName() + MainConfig.objectMainVideoPath_FIRSTIMG
            );
        }
        if(NullUtil.isNotNull(video_name2)){
            intentData.setBuryVideo(
                    "https://video-bucket.example/" + MainConfig.objectMainVideoPath + video_name2
            );
            intentData.setBuryvideopic(
                    "https://video-bucket.example/" + MainConfig.objectMainVideoPath + video_name2 + MainConfig.objectMainVideoPath_FIRSTIMG
            );
        }
        //赋值结束

        //数据提交
        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        // The endpoint takes a list, so the single record is wrapped in a one-item list along with
        // the stored token.
        List<DeaDamoy> ll = new ArrayList<>();
        ll.add(intentData);
        paramDeaDamoy.setData(ll);
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        final String url = KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr();
        OkGo.<String>post(url)
                .upJson(new Gson().toJson(paramDeaDamoy))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed by hand into HttpResultUpdeathBean, and
                        // CheckHttpCodeUtil decides from its code and message whether the upload
                        // counts as accepted.
                        HttpResultUpdeathBean resultBean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        boolean flag = CheckHttpCodeUtil.checkCode(mContext, resultBean.getCode(), resultBean.getMsg());
                        if (flag) {
                            // The local copy is deleted only after acceptance. The success dialog
                            // cannot be cancelled, so the activity closes only through its OK
                            // button.
                            deaDamoyDaoUtils.deleteBean(intentData);
                            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                                    .setCancelable(false)
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            finish();
                                            return false;
                                        }
                                    });
                        }
                        // Runs whether or not the code check passed, so the progress dialog always
                        // closes once a reply arrives.
                        hideProgress();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error the record stays in the local store, so the user can
                        // submit again.
                        toastError("连接出错");
                        hideProgress();
                    }
                });

    }




}
