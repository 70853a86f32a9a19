/*
 * Shows the death records saved on the device for the current farmer and lets the user delete or
 * upload each one. onCreate loads the records from the local DAO by the farmer id in the key-value
 * store, reverses the order the DAO returns, and gives the shared mDeaDamoysList to
 * DeathListAdapter. The adapter and the upload callbacks later refill that same list in place and
 * notify the adapter. An upload runs as a chain of asynchronous steps: postDeathVideo, then
 * postDeathPigImg1, then postDeathPigImg2, then postData. Each step starts the next only from its
 * success callback, and the record being sent stays in mParamDeaDamoy for the whole chain. A
 * failure in any step of the chain hides the progress dialog and stops there, and only a
 * server-accepted postData deletes the local record.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.nortalin.deathpig.adapter.Adapter4Photo;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultUpdeathBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.model.param.ParamDeaDamoy;
import com.nortalin.deathpig.utils.AliOSSAsynUtil;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.PhotoUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 离院死亡病死提交
 */
public class LiyuanDeathUpdataTSActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate sets this field. Unbinding sets it back to null.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter renders mDeaDamoysList. postData calls notifyDataSetChanged on it after
     * refilling the list.
     */
    private DeathListAdapter deathListAdapter;
    /**
     * onCreate creates this helper and onDestroy closes it. The adapter's delete handler and
     * postData use it to delete a record and re-query the list.
     */
    private DeaDamoyDaoUtils deaDamoyDaoUtils;

    private List<DeaDamoy> mDeaDamoysList = new ArrayList<>();

    private OSS oss;
    /**
     * The upload confirmation sets the record being uploaded. Every step of the chain reads it
     * from this field, since no step receives the record as an argument.
     */
    private DeaDamoy mParamDeaDamoy;
    /**
     * Holds the ETag from the first photo batch's success result. postData copies it into the
     * record's videoimg.
     */
    private String uploadPhotoUrl1;
    /**
     * Holds the ETag from the second photo batch's success result. postData copies it into the
     * record's obcheckimg.
     */
    private String uploadPhotoUrl2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liyuan_death_updata_t_s);
        ButterKnife.bind(this);
        setTitle("\u6682\u5b58\u8bb0\u5f55");

        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);
        // Loads only the records stored under the farmer id saved with key KV_FARMERID.
        mDeaDamoysList = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
        // Reverses the DAO's order in place. The delete handler and postData repeat this after
        // every reload so the rows keep the same order.
        Collections.reverse(mDeaDamoysList);
        // Logs the whole loaded list as JSON.
        Log.i("deaDamoys", "onCreate: " + new Gson().toJson(mDeaDamoysList));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deathListAdapter = new DeathListAdapter(mDeaDamoysList);
        // The inflated view has no parent. BaseQuickAdapter shows it when the list is empty, for
        // example when the farmer has no saved records or the last one is deleted or uploaded.
        View inflate = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        deathListAdapter.setEmptyView(inflate);

        recyclerView.setAdapter(deathListAdapter);
    }


    /**
     * Binds one record per item_liyuan_deathts row. It is an inner class, so its listeners use the
     * activity's context, DAO, shared list and upload chain directly.
     */
    public class DeathListAdapter extends BaseQuickAdapter<DeaDamoy, BaseViewHolder> {

        public DeathListAdapter(List<DeaDamoy> mDeaDamoysList) {
            super(R.layout.item_liyuan_deathts, mDeaDamoysList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DeaDamoy item) {
            // When NullUtil reports the date missing, the time text is cleared. Views are
            // recycled, so without this a row could show another record's time.
            if (NullUtil.isNotNull(item.getDdate())) {
                helper.setText(R.id.tv_time, DateUtil.longDateToStrDate(item.getDdate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                helper.setText(R.id.tv_time, "");
            }
            TextView tv_time = helper.getView(R.id.tv_time);

            Button btn_delete = helper.getView(R.id.btn_delete);
            Button btn_update = helper.getView(R.id.btn_update);
            RecyclerView rv1 = helper.getView(R.id.rv1);
            RecyclerView rv2 = helper.getView(R.id.rv2);

            TextView tv_nonevideo = helper.getView(R.id.tv_nonevideo);
            ImageView img_death_video = helper.getView(R.id.img_death_video);
            LinearLayout ll_video = helper.getView(R.id.ll_video);

            // 标记是否有本地照片文件丢失
            List<PictureInfo> pictureInfos1 = PhotoUtil.strToPhotos(item.getTempImgFilePath());
            // Becomes true if at least one path in the first photo set no longer exists on disk.
            // An empty set leaves it false.
            boolean isfile1 = false;
            for (PictureInfo p : pictureInfos1) {
                File filex = new File(p.getPath());
                if (!filex.exists()) {
                    isfile1 = true;
                }
            }
            // Each row gets its own five-column grid and Adapter4Photo over the parsed photos.
            rv1.setLayoutManager(new GridLayoutManager(mContext, 5));
            Adapter4Photo adapter4Photo1 = new Adapter4Photo(pictureInfos1);
            rv1.setAdapter(adapter4Photo1);

            // Applies the same missing-file check to the second photo set.
            List<PictureInfo> pictureInfos2 = PhotoUtil.strToPhotos(item.getTempImgFilePath2());
            boolean isfile2 = false;
            for (PictureInfo p : pictureInfos2) {
                File filex = new File(p.getPath());
                if (!filex.exists()) {
                    isfile2 = true;
                }
            }
            rv2.setLayoutManager(new GridLayoutManager(mContext, 5));
            Adapter4Photo adapter4Photo2 = new Adapter4Photo(pictureInfos2);
            rv2.setAdapter(adapter4Photo2);

            File videoFile = new File(item.getTempVideoFilePath());
            // Upload is enabled only when no file is missing from either photo set. The video file
            // is not part of this check. For example, with three photos in the first set and one
            // deleted, isfile1 is true and the button turns gray.
            if (!isfile1 && !isfile2) {
                btn_update.setBackground(getResources().getDrawable(R.drawable.shape_btn_green_line));
                btn_update.setTextColor(getResources().getColor(R.color.green));
                // 上传
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a",
                                "\u60a8\u662f\u5426\u8981\u4e0a\u4f20\u8be5\u6b7b\u6dd8\u6682\u5b58\u8bb0\u5f55\uff1f", "\u4e0a\u4f20", "\u53d6\u6d88")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        // Stores the row's record before the chain starts, because
                                        // every step reads mParamDeaDamoy.
                                        mParamDeaDamoy = item;
                                        postDeathVideo();
                                        return false;
                                    }
                                });
                    }
                });
            } else {
                // With a missing photo file, the button is styled gray and its click only shows a
                // toast, so the chain never starts for this record.
                btn_update.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_line));
                btn_update.setTextColor(getResources().getColor(R.color.gray));
                // 上传
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.show(mContext, "\u672c\u5730\u7167\u7247\u6587\u4ef6\u4e22\u5931\uff0c\u4e0d\u80fd\u4e0a\u4f20");
                    }
                });
            }

            // The video area appears only when a video path is stored. Glide loads the local file
            // as the thumbnail, or R.mipmap.img_none if the file is gone.
            if (NullUtil.isNotNull(item.getTempVideoFilePath())) {
                ll_video.setVisibility(View.VISIBLE);
                if (videoFile.exists()) {
                    Glide.with(mContext).load(item.getTempVideoFilePath()).into(img_death_video);
                } else {
                    Glide.with(mContext).load(R.mipmap.img_none).into(img_death_video);
                }
            } else {
                ll_video.setVisibility(View.GONE);
            }

            // 预览视频
            img_death_video.setOnClickListener(v -> {
                if (videoFile.exists()) {
                    Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                    intent.putExtra("TITLE", "\u5272\u8033\u89c6\u9891\u56de\u653e");
                    intent.putExtra("VIDEOURL", item.getTempVideoFilePath());
                    intent.putExtra("INFO", item.getDaddress() + "(" + item.getLon() + "," + item.getLat() + ")");
                    startActivity(intent);
                }
            });

            // 删除
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) mContext, "\u63d0\u793a",
                            "\u60a8\u662f\u5426\u8981\u5220\u9664\u8be5\u6b7b\u6dd8\u6682\u5b58\u8bb0\u5f55\uff1f", "\u5220\u9664", "\u53d6\u6d88")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // Either callback of the log request below hides this progress
                                    // dialog.
                                    MProgressDialog.showProgress(mContext, "\u5220\u9664\u4e2d...");

                                    // The log body carries the record's date and the account
                                    // stored under KV_ACCOUNT.
                                    HashMap<String, Object> data = new HashMap<>();
                                    data.put("createDate", item.getDdate());
                                    data.put("createBy", KvUtil.getString("KV_ACCOUNT"));
                                    data.put("title", "\u6b7b\u6dd8\u5220\u9664\u8bb0\u5f55");
                                    JSONObject jsonObject = new JSONObject(data);
                                    // The log post is asynchronous. The local delete below runs
                                    // immediately and does not depend on the log's result.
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

                                    // After deleting, reloads the list from the DAO and reverses
                                    // it again so the order matches onCreate.
                                    deaDamoyDaoUtils.deleteBean(item);
                                    mDeaDamoysList.clear();
                                    List<DeaDamoy> list = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                                    mDeaDamoysList.addAll(list);
                                    Collections.reverse(mDeaDamoysList);
                                    toast("\u5220\u9664\u6210\u529f\uff01");
                                    // This is the adapter's own notifyDataSetChanged, because the
                                    // code runs inside DeathListAdapter.
                                    notifyDataSetChanged();
                                    return false;
                                }
                            });
                }
            });
        }
    }


    /**
     * First step of the upload chain. The progress dialog shown here stays up until a later step's
     * failure or postData hides it. A record without a video file name skips straight to the first
     * photo batch.
     */
    private void postDeathVideo() {
        showProgress("\u4e0a\u4f20\u6b7b\u6dd8\u4fe1\u606f\u4e2d...");
        if (NullUtil.isNotNull(mParamDeaDamoy.getTempVideoFileName())) {
            AliOSSAsynUtil la = AliOSSAsynUtil.instance().init(mContext);
            la.uploadVideo(mParamDeaDamoy.getTempVideoFileName(), mParamDeaDamoy.getTempVideoFilePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    postDeathPigImg1();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A video failure closes the progress dialog and shows the video failure message.
                    hideProgress();
                    // Sends message 0 to the handler so the error toast is shown through
                    // handleMessage.
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            postDeathPigImg1();
        }
    }

    /**
     * Second step. It turns the first photo set into local file paths and hands them to
     * batchUploadImages. On success it keeps the result's ETag and moves on to the second set.
     */
    private void postDeathPigImg1() {
        List<String> deathImgs = AliOSSAsynUtil.localMeadia2FilePaths(PhotoUtil.strToPhotos(mParamDeaDamoy.getTempImgFilePath()));
        AliOSSAsynUtil la = AliOSSAsynUtil.instance().init(mContext);
        la.batchUploadImages(deathImgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadPhotoUrl1 = result.getETag();
                postDeathPigImg2();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // This failure ends the chain. Nothing is posted to the server and the record
                // stays in the local database.
                Toast.makeText(mContext, "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    /**
     * Third step. It uploads the second photo set the same way and, on success, calls postData
     * with both ETags stored.
     */
    private void postDeathPigImg2() {
        List<String> deathImgs2 = AliOSSAsynUtil.localMeadia2FilePaths(PhotoUtil.strToPhotos(mParamDeaDamoy.getTempImgFilePath2()));
        AliOSSAsynUtil la = AliOSSAsynUtil.instance().init(mContext);
        la.batchUploadImages(deathImgs2, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadPhotoUrl2 = result.getETag();
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Toast.makeText(mContext, "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    private void postDeathPigImg() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSLog.enableLog();

        String endpoint = "http://sts.example:7080";

        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(endpoint);

        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        PutObjectRequest deathPorRequest = new PutObjectRequest("video-bcy-v1", MainConfig.objectMainPhotoPath + mParamDeaDamoy.getTempImgFileName(), mParamDeaDamoy.getTempImgFilePath());

        deathPorRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(deathPorRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideProgress();
                handler.sendEmptyMessage(1);
                if (clientException != null) {
                    clientException.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps message codes to error toasts, and other codes are ignored. The handler is created when
     * the activity is constructed, so handleMessage runs on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toastError("\u6b7b\u6dd8\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
                    break;
                case 1:
                    toastError("\u6b7b\u6dd8\u7167\u7247\u4e0a\u4f20\u5931\u8d25");
                    break;
            }
        }
    };


    /**
     * Final step. It fills in the remote fields on mParamDeaDamoy and posts the record to the
     * server.
     */
    private void postData() {
        mParamDeaDamoy.setVideoimg(uploadPhotoUrl1);
        mParamDeaDamoy.setObcheckimg(uploadPhotoUrl2);
        // Video addresses are set only when the record has a video file name. The video address
        // joins the fixed storage base address, MainConfig.objectMainVideoPath and the file name.
        // The first-frame address then appends MainConfig.objectMainVideoPath_FIRSTIMG.
        if (NullUtil.isNotNull(mParamDeaDamoy.getTempVideoFileName())) {
            mParamDeaDamoy.setVideo("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName());
            mParamDeaDamoy.setVideoFirstFrame("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName() + MainConfig.objectMainVideoPath_FIRSTIMG);
        }

        // 向自己公司服务器上传
        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        // The server request wraps a one-element list holding the current record.
        List<DeaDamoy> data = new ArrayList<>();
        data.add(mParamDeaDamoy);
        paramDeaDamoy.setData(data);
        // The token under KV_TOKEN goes in the JSON body, and getUrlTokenStr appends a token to
        // the URL as well.
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));
        Gson g = new Gson();
        String json = g.toJson(paramDeaDamoy);

        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the raw body into HttpResultUpdeathBean.
                        // CheckHttpCodeUtil.checkCode judges success from its code and msg.
                        HttpResultUpdeathBean resultUpdeathBean = new Gson().fromJson(response.body(), HttpResultUpdeathBean.class);
                        if (CheckHttpCodeUtil.checkCode(mContext, resultUpdeathBean.getCode(), resultUpdeathBean.getMsg())) {
                            // Only an accepted response deletes the local record. The list is then
                            // reloaded, reversed and redrawn, so the uploaded row disappears.
                            deaDamoyDaoUtils.deleteBean(mParamDeaDamoy);
                            mDeaDamoysList.clear();
                            List<DeaDamoy> list = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                            mDeaDamoysList.addAll(list);
                            Collections.reverse(mDeaDamoysList);
                            deathListAdapter.notifyDataSetChanged();


                            // The success dialog cannot be dismissed by cancel. Its button handler
                            // does nothing else.
                            MessageDialog dialogTest = MessageDialog.show((AppCompatActivity) mContext, "\u6e29\u99a8\u63d0\u793a", "\u672c\u7b14\u6b7b\u6dd8\u4fe1\u606f\u63d0\u4ea4\u6210\u529f\u3002", "\u786e\u5b9a");
                            dialogTest.setCancelable(false);
                            dialogTest.setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    return false;
                                }
                            });
                        }
                        // Runs whether or not checkCode accepted the response, so the progress
                        // dialog always closes after a reply.
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a request error the record stays local and can be uploaded again from
                        // its row.
                        toastError("\u8fde\u63a5\u51fa\u9519");
                        hideProgress();
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DAO opened in onCreate. After this, no callback may use deaDamoyDaoUtils.
        deaDamoyDaoUtils.close();
    }
}
