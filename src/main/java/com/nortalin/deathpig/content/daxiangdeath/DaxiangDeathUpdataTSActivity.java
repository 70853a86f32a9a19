/*
 * Shows the death records saved locally for the farmer id stored under KV_FARMERID, and lets the
 * user view, delete or upload each one. The upload is a chain of async calls that share
 * mParamDeaDamoy, which the row's upload button sets first. postDeathVideo puts the video into the
 * OSS bucket. On success, postDeathPigImg uploads photo 1 and then calls itself for photo 2.
 * postData then sends the resulting URLs to the server and, if the server accepts them, deletes
 * the local record. Upload failures post handler messages 0 or 1 to show a toast.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DaxiangDeathUpdataTSActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backs the adapter. onStart swaps in a new list through setNewData, while postData and delete
     * clear and refill this list in place. In-place updates only reach the screen while the
     * adapter and this field hold the same list object.
     */
    private List<DeaDamoy> mDeaDamoysList = new ArrayList<>();
    private DeathListAdapter deathListAdapter;
    private DeaDamoyDaoUtils deaDamoyDaoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_t_s);
        ButterKnife.bind(this);
        setTitle("暂存记录");
        // Opened here and closed in onDestroy. Every query and delete in this screen goes through
        // this one instance.
        deaDamoyDaoUtils = new DeaDamoyDaoUtils(this.mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deathListAdapter = new DeathListAdapter(mDeaDamoysList);
        // The inflated view is shown by the adapter whenever the record list is empty.
        View view = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        deathListAdapter.setEmptyView(view);
        recyclerView.setAdapter(deathListAdapter);
        // The position indexes mDeaDamoysList, which is the same list the adapter shows, so the
        // clicked record goes to the detail screen as the "data" extra.
        deathListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, DaxiangDeathUpdataTSInfoActivity.class);
            intent.putExtra("data",mDeaDamoysList.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is reloaded each time the activity becomes visible, so returning from the
        // detail screen shows the current database contents.
        mDeaDamoysList = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
        // Shows the records in the reverse of the order the query returns them.
        Collections.reverse(mDeaDamoysList);
        deathListAdapter.setNewData(mDeaDamoysList);
    }

    public static final int requestVideoCode = 25;
    public static final int responseVideoCode = 32;
    /**
     * Replaced by a new client at the start of every upload step. Each step keeps its own callback
     * through the local request.
     */
    private OSS oss;

    /**
     * 上传文件到oss
     * 再上传信息到我司服务器
     */
    private DeaDamoy mParamDeaDamoy;

    /**
     * Precondition: mParamDeaDamoy must already point at the record to upload. The progress dialog
     * opened here stays up until postData finishes or an upload step fails.
     */
    private void postDeathVideo() {
        showProgress("上传死淘信息中...");
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms, for both the connection timeout and the socket timeout; a failed
        // request is retried up to 2 times.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        // 通过STS服务获取临时凭证
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");
        // The credentials provider fetches temporary credentials for the client, so no fixed keys
        // are built into the request.
        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName(), mParamDeaDamoy.getTempVideoFilePath());
        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The video's object key is objectMainVideoPath plus the temp video file name. postData
        // rebuilds the same key to form the public video URL.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传视频成功，继续上传照片
                postDeathPigImg(mParamDeaDamoy.getTempImgFileName(), mParamDeaDamoy.getTempImgFilePath());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideProgress();
                // What 0 means: the video upload failed. The toast is shown through the handler
                // instead of directly from this callback.
                handler.sendEmptyMessage(0);
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }
        });
    }

    // Photo 1, then photo 2 (the no-code photo postData sends as noCodePhoto).
    private void postDeathPigImg(final String fileName, String filePath) {
        // Which step runs after this upload is decided by comparing fileName with photo 1's name.
        // For example, photo 1 "a.jpg" succeeds, then "b.jpg" is uploaded, then its name differs
        // from "a.jpg", so postData runs.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        // 通过STS服务获取临时凭证
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");
        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + fileName, filePath);
        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传照片成功，将上传信息发送到服务器
                if (fileName.equals(mParamDeaDamoy.getTempImgFileName())) {
                    postDeathPigImg(mParamDeaDamoy.getTempImgFileName2(), mParamDeaDamoy.getTempImgFilePath2());
                } else {
                    // Both photos and the video are now stored, so the record can be reported to
                    // the server.
                    postData();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideProgress();
                // What 1 means: one of the two photo uploads failed. The chain stops there and
                // postData is never called.
                handler.sendEmptyMessage(1);
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the upload failure codes into toasts: 0 for the video, 1 for a photo. Any other code
     * is ignored.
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
     * Builds each public URL as bucket host plus the same path and file name used as the object
     * key, stores the URLs on the record, and posts the record with the token as JSON.
     */
    private void postData() {
        mParamDeaDamoy.setVideoimg("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + mParamDeaDamoy.getTempImgFileName());
        // Photo 2's URL fills noCodePhoto, and photo 1's URL fills videoimg.
        mParamDeaDamoy.setNoCodePhoto("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + mParamDeaDamoy.getTempImgFileName2());
        mParamDeaDamoy.setVideo("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName());
        // The first-frame URL is the video URL with the objectMainVideoPath_FIRSTIMG suffix
        // appended, so it depends on the video key staying unchanged.
        mParamDeaDamoy.setVideoFirstFrame("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName() + MainConfig.objectMainVideoPath_FIRSTIMG);
        ParamDeaDamoy mParamDeaDamoyNew = new ParamDeaDamoy();
        List<DeaDamoy> mDeaDamoyList = new ArrayList<>();
        mDeaDamoyList.add(mParamDeaDamoy);
        // The server expects a list, so the single record is wrapped in a one-element list.
        mParamDeaDamoyNew.setData(mDeaDamoyList);
        mParamDeaDamoyNew.setToken(KvUtil.getString("KV_TOKEN"));
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(new Gson().toJson(mParamDeaDamoyNew))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is parsed as HttpResultUpdeathBean; only its code and
                        // msg are read here.
                        HttpResultUpdeathBean httpResultBean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        // The local record is removed only when checkCode accepts the server's
                        // code. When it is rejected, the record stays saved and can be uploaded
                        // again.
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                            //删除数据库信息
                            deaDamoyDaoUtils.deleteBean(mParamDeaDamoy);
                            // The list is cleared and refilled in place, then reversed to match
                            // onStart's order, so notifyDataSetChanged redraws the adapter's own
                            // list.
                            mDeaDamoysList.clear();
                            List<DeaDamoy> deaDamoysList = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                            mDeaDamoysList.addAll(deaDamoysList);
                            Collections.reverse(mDeaDamoysList);
                            deathListAdapter.notifyDataSetChanged();
                            // The dialog is not cancelable, so only its OK button closes it.
                            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定").setCancelable(false).setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    return false;
                                }
                            });
                        }
                        // Runs whether or not the code check passed, closing the progress shown
                        // since postDeathVideo.
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP error leaves the local record untouched.
                        toastError("连接出错");
                        hideProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DAO opened in onCreate.
        deaDamoyDaoUtils.close();
    }

    /**
     * 照片
     */
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    /**
     * 视频
     */
    public static final String VIDEOURL = "VIDEOURL";
    /**
     * 视频文件名称
     */
    public static final String VIDEONAME = "VIDEONAME";
    /**
     * VIDEO title
     */
    public static final String TITLE = "TITLE";


    /**
     * Each row shows the record time, two photo slots and two video slots, with a placeholder
     * where a file is missing, plus delete and upload buttons.
     */
    public class DeathListAdapter extends BaseQuickAdapter<DeaDamoy, BaseViewHolder> {
        public DeathListAdapter(List<DeaDamoy> data) {
            super(R.layout.item_deathts_daxiang, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeaDamoy item) {
            // Ddate is formatted as a date and time. When it is null, the time text is cleared so
            // a recycled row does not keep an old value.
            if (NullUtil.isNotNull(item.getDdate())) {
                helper.setText(R.id.tv_time, DateUtil.longDateToStrDate(item.getDdate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                helper.setText(R.id.tv_time, "");
            }
            TextView tvTime = helper.getView(R.id.tv_time);
            Button btnDelete = helper.getView(R.id.btn_delete);
            Button btnUpdate = helper.getView(R.id.btn_update);
            TextView tv_noneimg = helper.getView(R.id.tv_noneimg);
            TextView tv_noneimg2 = helper.getView(R.id.tv_noneimg2);
            TextView tv_nonevideo = helper.getView(R.id.tv_nonevideo);
            ImageView mDeathPig = helper.getView(R.id.img_death_pig);
            ImageView mDeath_pig2 = helper.getView(R.id.img_death_pig2);
            ImageView mDeathVideo = helper.getView(R.id.img_death_video);
            ImageView mDeathVideo2 = helper.getView(R.id.img_death_video2);
            // A file object exists only when its path is non-null, so a null file below means no
            // path was saved and exists() is never called on it.
            File mImgFile;
            if (NullUtil.isNotNull(item.getTempImgFilePath())) {
                mImgFile = new File(item.getTempImgFilePath());
            } else {
                mImgFile = null;
            }
            File mVideoFile;
            if (NullUtil.isNotNull(item.getTempVideoFilePath())) {
                mVideoFile = new File(item.getTempVideoFilePath());
            } else {
                mVideoFile = null;
            }
            File mImgFile2;
            if (NullUtil.isNotNull(item.getTempImgFilePath2())) {
                mImgFile2 = new File(item.getTempImgFilePath2());
            } else {
                mImgFile2 = null;
            }
            File mVideoFile2;
            if (NullUtil.isNotNull(item.getTempVideoFilePath2())) {
                mVideoFile2 = new File(item.getTempVideoFilePath2());
            } else {
                mVideoFile2 = null;
            }
            // Upload is offered only when photo 1 and video 1 exist on disk. Photo 2 is not
            // checked here, although postDeathPigImg uploads it too.
            if (NullUtil.isNotNull(mImgFile) && mImgFile.exists() && NullUtil.isNotNull(mVideoFile) && mVideoFile.exists()) {
                btnUpdate.setVisibility(View.VISIBLE);
            } else {
                btnUpdate.setVisibility(View.GONE);
            }
            if (NullUtil.isNotNull(mImgFile) && mImgFile.exists()) {
                Glide.with(mContext).load(item.getTempImgFilePath()).into(mDeathPig);
                tv_noneimg.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(mDeathPig);
                tv_noneimg.setVisibility(View.VISIBLE);
            }
            // Photo 2 follows the same rule as photo 1: a real image and a hidden label, or the
            // placeholder and a visible "none" label.
            if (NullUtil.isNotNull(mImgFile2) && mImgFile2.exists()) {
                Glide.with(mContext).load(item.getTempImgFilePath2()).into(mDeath_pig2);
                tv_noneimg2.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(mDeath_pig2);
                tv_noneimg2.setVisibility(View.VISIBLE);
            }
            if (NullUtil.isNotNull(mVideoFile) && mVideoFile.exists()) {
                Glide.with(mContext).load(item.getTempVideoFilePath()).into(mDeathVideo);
                tv_nonevideo.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(mDeathVideo);
                tv_nonevideo.setVisibility(View.VISIBLE);
            }
            // Video 2 has no "none" label, so only the placeholder image marks a missing file.
            if (NullUtil.isNotNull(mVideoFile2) && mVideoFile2.exists()) {
                Glide.with(mContext).load(item.getTempVideoFilePath2()).into(mDeathVideo2);
            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(mDeathVideo2);
            }
            // The viewer opens only for an existing file. The toast with the saved path, or the
            // nullToStrLine fallback when the path is null, appears on every tap.
            mDeath_pig2.setOnClickListener(v -> {
                if (NullUtil.isNotNull(mImgFile2) && mImgFile2.exists()) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(mDeath_pig2, item.getTempImgFilePath2(), new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                }
                toast("未喷码照片暂存地址：" + NullUtil.nullToStrLine(item.getTempImgFilePath2()));
            });
            mDeathPig.setOnClickListener(v -> {
                if (NullUtil.isNotNull(mImgFile) && mImgFile.exists()) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(mDeathPig, item.getTempImgFilePath(), new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                }
                toast("死淘照片暂存地址：" + NullUtil.nullToStrLine(item.getTempImgFilePath()));
            });
            // Plays the local video 1 file in GSYVideoActivity when it exists.
            mDeathVideo.setOnClickListener(v -> {
                if (NullUtil.isNotNull(mVideoFile) && mVideoFile.exists()) {
                    Intent mIntent = new Intent(mActivity, GSYVideoActivity.class);
                    mIntent.putExtra("TITLE", "割耳视频回放");
                    mIntent.putExtra("VIDEOURL", item.getTempVideoFilePath());
                    mIntent.putExtra("INFO", "");
                    startActivity(mIntent);
                }
                toast("死淘视频暂存地址：" + NullUtil.nullToStrLine(item.getTempVideoFilePath()));
            });
            // Same as video 1 but for the second video and its own title.
            mDeathVideo2.setOnClickListener(v -> {
                if (NullUtil.isNotNull(mVideoFile2) && mVideoFile2.exists()) {
                    Intent mIntent = new Intent(mActivity, GSYVideoActivity.class);
                    mIntent.putExtra("TITLE", "深埋视频回放");
                    mIntent.putExtra("VIDEOURL", item.getTempVideoFilePath2());
                    mIntent.putExtra("INFO", "");
                    startActivity(mIntent);
                }
                toast("深埋视频暂存地址：" + NullUtil.nullToStrLine(item.getTempVideoFilePath2()));
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要删除该死淘暂存记录？", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // The log request is async, and its callbacks close the
                                    // progress.
                                    MProgressDialog.showProgress(mContext, "删除中...");
                                    Map<String, Object> map = new HashMap<>();
                                    //创建时间
                                    map.put("createDate", item.getDdate());
                                    //创建人
                                    map.put("createBy", KvUtil.getString("KV_ACCOUNT"));
                                    //标题
                                    map.put("title", "死淘删除记录");
                                    // The log entry records the record's creation time, the
                                    // current account and a fixed title.
                                    JSONObject jsonObject = new JSONObject(map);
                                    OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + "/logController/addLog.do" + KvUtil.getUrlTokenStr())
                                            .tag(this)
                                            .upJson(jsonObject)
                                            .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                                                @Override
                                                public void onSuccess(Response<HttpResultBean> response) {
                                                    response.body().isSuccess();
                                                    hideProgress();
                                                }

                                                @Override
                                                public void onError(Response<HttpResultBean> response) {
                                                    super.onError(response);
                                                    hideProgress();
                                                }
                                            });
                                    // The local record is deleted right away, without waiting for
                                    // the log request to succeed or fail.
                                    deaDamoyDaoUtils.deleteBean(item);
                                    mDeaDamoysList.clear();
                                    List<DeaDamoy> deaDamoysList = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                                    mDeaDamoysList.addAll(deaDamoysList);
                                    Collections.reverse(mDeaDamoysList);
                                    toast("删除成功！");
                                    // Uses the adapter's own notify because the list was refilled
                                    // in place above.
                                    DeathListAdapter.this.notifyDataSetChanged();
                                    return false;
                                }
                            });

                }
            });
            // The file check is repeated at click time because the files may have been removed
            // after the row was bound.
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上传
                    if (new File(item.getTempImgFilePath()).exists() && new File(item.getTempVideoFilePath()).exists()) {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要上传该死淘暂存记录？", "上传", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        // The record is stored in the shared field that
                                        // postDeathVideo, postDeathPigImg and postData all read.
                                        mParamDeaDamoy = item;
                                        postDeathVideo();
                                        return false;
                                    }
                                });
                    } else {
                        // Rebinding the rows hides the upload button now that its files are
                        // missing.
                        toastError("上传失败");
                        DeathListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
