/*
 * Lists the death records stored on the device for the farmer id saved under KV_FARMERID and lets
 * the user view, delete or upload each one. Rows come from the DAO and are reversed, so the list
 * shows them in the opposite order to the query. An upload runs as a chain: the chosen record is
 * kept in mParamDeaDamoy, postDeathVideo sends the video to OSS, its success calls postDeathPigImg
 * for the image, and that success calls postData, which submits the record with its OSS URLs and
 * deletes it locally once the server accepts it. An upload failure stops the chain and sends code
 * 0 (video) or 1 (image) to the handler.
 */
package com.nortalin.deathpig.content.dead;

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
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//暂时存储信息上传
public class DeathUpdataTSActivity extends BaseActivity {


    /**
     * Backs the adapter. After onCreate it is the same list object the adapter was given, so every
     * refresh clears and refills it in place and then calls notifyDataSetChanged, instead of
     * assigning a new list.
     */
    private List<DeaDamoy> mDeaDamoysList = new ArrayList<>();
    private DeathListAdapter deathListAdapter;
    /**
     * Replaced with a new client at each upload step.
     */
    private OSS oss;
    /**
     * The record being uploaded, set by the upload button and read by all three upload steps, so
     * it must stay the same until postData's callback has run.
     */
    private DeaDamoy mParamDeaDamoy;

    /**
     * Created in onCreate and closed in onDestroy.
     */
    private DeaDamoyDaoUtils deaDamoyDaoUtils;


    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata_t_s);
        // Must follow setContentView so the recyclerView id can be found in the layout.
        ButterKnife.bind(this);
        setTitle("暂存记录");

        deaDamoyDaoUtils = new DeaDamoyDaoUtils(mContext);
        // Only records whose farmer id matches the stored KV_FARMERID are loaded.
        mDeaDamoysList = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
        // Reverses in place; every later refresh repeats this step so the order stays the same
        // after deletes and uploads.
        Collections.reverse(mDeaDamoysList);
        Log.i("deaDamoys", "onCreate: " + new Gson().toJson(mDeaDamoysList));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deathListAdapter = new DeathListAdapter( mDeaDamoysList);
        View noneview = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        // Shown instead of rows when the list is empty.
        deathListAdapter.setEmptyView(noneview);
        recyclerView.setAdapter(deathListAdapter);


    }


    //视频
    public static final int requestVideoCode = 0x19;
    public static final int responseVideoCode = 0x20;
    /**
     * Intent extra keys; TITLE and VIDEOURL are put into the intent that opens GSYVideoActivity.
     */
    public static final String VIDEOURL = "VIDEOURL";
    public static final String VIDEONAME = "VIDEONAME";
    public static final String VIDEOPHOTO = "VIDEOPHOTO";
    public static final String TITLE = "TITLE";


    /**
     * Inner class, so it can use the activity's DAO, list, dialogs and upload methods directly.
     */
    public class DeathListAdapter extends BaseQuickAdapter<DeaDamoy, BaseViewHolder> {

        public DeathListAdapter(List<DeaDamoy> dataDeaDamoy) {
            super(R.layout.item_deathts, dataDeaDamoy);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeaDamoy item) {
            // Formats ddate as yyyy-MM-dd HH:mm:ss when present; otherwise the text is cleared so
            // a recycled row does not keep the previous record's time.
            if (NullUtil.isNotNull(item.getDdate())) {
                helper.setText(R.id.tv_time,  DateUtil.longDateToStrDate(item.getDdate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                helper.setText(R.id.tv_time, "");
            }


            TextView tv_time = helper.getView(R.id.tv_time);
            Button btn_delete = helper.getView(R.id.btn_delete);
            Button btn_update = helper.getView(R.id.btn_update);

            TextView tv_noneimg = helper.getView(R.id.tv_noneimg);
            TextView tv_nonevideo = helper.getView(R.id.tv_nonevideo);
            ImageView img_death_pig = helper.getView(R.id.img_death_pig);
            ImageView img_death_video = helper.getView(R.id.img_death_video);


            // Both temp paths must be non-null, because new File(null) throws
            // NullPointerException.
            File imgfile = new File(item.getTempImgFilePath());
            File videofile = new File(item.getTempVideoFilePath());

            // Upload is offered only when both the image and the video still exist on disk.
            if (imgfile.exists() && videofile.exists()) {
                btn_update.setVisibility(View.VISIBLE);
            } else {
                btn_update.setVisibility(View.GONE);
            }

            // Both branches set the image and the label, so a recycled row never keeps the
            // previous record's state.
            if (imgfile.exists()) {
                Glide.with(mContext).load(item.getTempImgFilePath()).into(img_death_pig);
                tv_noneimg.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(img_death_pig);
                tv_noneimg.setVisibility(View.VISIBLE);
            }
            if (videofile.exists()) {
                // Glide decodes a still frame from the local video file and uses it as the
                // thumbnail.
                Glide.with(mContext).load(item.getTempVideoFilePath()).into(img_death_video);
                tv_nonevideo.setVisibility(View.GONE);

            } else {
                Glide.with(mContext).load(R.mipmap.img_none).into(img_death_video);
                tv_nonevideo.setVisibility(View.VISIBLE);

            }

            img_death_pig.setOnClickListener((v) -> {
                // Checks existence again at click time, so a file removed after binding opens
                // nothing.
                if (imgfile.exists()) {

                    // Shows the local image full screen with no save button.
                    new XPopup.Builder(mContext)
                            .asImageViewer(img_death_pig, item.getTempImgFilePath(), new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                }
            });
            img_death_video.setOnClickListener(v -> {
                if (videofile.exists()) {

                    Intent videointent = new Intent(mActivity, GSYVideoActivity.class);
                    videointent.putExtra(TITLE, "割耳视频回放");
                    videointent.putExtra(VIDEOURL, item.getTempVideoFilePath());

                    // Shows where the record was taken; for example, address A with lon 116.3 and
                    // lat 39.9 gives "A(116.3,39.9)".
                    videointent.putExtra("INFO", item.getDaddress() + "(" + item.getLon() + "," + item.getLat() + ")");
                    startActivity(videointent);
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local delete runs only if the user confirms with the delete button.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要删除该死淘暂存记录？", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    MProgressDialog.showProgress(mContext, "删除中...");

                                    // Log entry with the record's date, the current account and a
                                    // fixed title, posted as JSON to addLog.
                                    Map<String, Object> logmap = new HashMap<>();
                                    logmap.put("createDate", item.getDdate());
                                    logmap.put("createBy", KvUtil.getString("KV_ACCOUNT"));
                                    logmap.put("title", "死淘删除记录");
                                    JSONObject logjSONObject = new JSONObject(logmap);
                                    PostRequest<HttpResultBean> upJson = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + "/logController/addLog.do" + KvUtil.getUrlTokenStr())
                                            .tag(this).upJson(logjSONObject);
                                    upJson.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {//返回一个json对象

                                        @Override
                                        public void onSuccess(Response<HttpResultBean> response) {
                                            // The result is read but not used; both callbacks only
                                            // hide the progress dialog.
                                            response.body().isSuccess();
                                            hideProgress();
                                        }

                                        @Override
                                        public void onError(Response<HttpResultBean> response) {
                                            super.onError(response);
                                            hideProgress();

                                        }
                                    });


                                    // Runs right after the log request is queued, without waiting
                                    // for its reply, so the local record is removed whether or not
                                    // logging succeeds.
                                    deaDamoyDaoUtils.deleteBean(item);
                                    mDeaDamoysList.clear();
                                    // Reloads from the DAO rather than removing the item from the
                                    // list, then reverses to match the order used in onCreate.
                                    List<DeaDamoy> mListData = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                                    mDeaDamoysList.addAll(mListData);

                                    Collections.reverse(mDeaDamoysList);

                                    toast("删除成功！");
                                    deathListAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            });

                }
            });

            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the files again at click time. If either is gone, the else branch
                    // rebinds the rows, which hides this button.
                    if (new File(item.getTempImgFilePath()).exists() && new File(item.getTempVideoFilePath()).exists()) {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "您是否要上传该死淘暂存记录？", "上传", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {

                                        // Hands the record to the upload chain through the shared
                                        // field.
                                        mParamDeaDamoy = item;
                                        postDeathVideo();
                                        return false;
                                    }
                                });
                    } else {
                        toastError("上传失败");
                        deathListAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }


    /**
     * First step of the upload chain. It shows progress, builds an OSS client and uploads the
     * video under objectMainVideoPath plus the temp video name. On success it moves on to the
     * image. On failure it hides progress and sends code 0.
     */
    private void postDeathVideo() {
        showProgress("上传死淘信息中...");
        //阿里云oss
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 ms is 15000 ms. With 2 retries, a failing request can take several timeouts
        // before onFailure is called.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次


        OSSLog.enableLog();

        //授权服务器地址
        String stsServer = "http://sts.example:7080";

        // The client gets temporary OSS credentials from this STS server instead of holding fixed
        // keys.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);


        // Uses the Beijing OSS endpoint. The bucket named below and the URLs built in postData
        // must refer to the same region.
        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        //构造上传请求：Bucket名字、Object名字、本地文件路径
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1",
                MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName(),
                mParamDeaDamoy.getTempVideoFilePath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Only logs progress; nothing in the UI shows it.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });


        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The image is uploaded only after the video succeeds, so the steps run strictly
                // one after another.
                postDeathPigImg();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                hideProgress();
                // Goes through the handler, whose handleMessage runs on the main thread that built
                // the activity, so the toast is shown there whatever thread calls this method.
                handler.sendEmptyMessage(0);
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();

                }
            }
        });

    }


    /**
     * Second step, reached only after the video is in OSS. It uploads the image under
     * objectMainPhotoPath plus the temp image name, then calls postData on success or sends code 1
     * on failure. The video already uploaded stays in the bucket.
     */
    private void postDeathPigImg() {

        //阿里云oss
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次


        OSSLog.enableLog();

        //授权服务器地址
        String stsServer = "http://sts.example:7080";

        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);


        // A fresh client, configured the same way as in postDeathVideo.
        oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

        //构造上传请求：Bucket名字、Object名字、本地文件路径
        PutObjectRequest put = new PutObjectRequest("video-bcy-v1",
                MainConfig.objectMainPhotoPath + mParamDeaDamoy.getTempImgFileName(),
                mParamDeaDamoy.getTempImgFilePath());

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
                // The record is submitted only after both files are in OSS.
                postData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                hideProgress();
                // Code 1 makes the handler show the photo failure message.
                handler.sendEmptyMessage(1);
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();

                }
            }
        });

    }


    /**
     * Last step. It fills in the record's remote URLs, wraps it in a one-element list with the
     * token, and posts it as JSON.
     */
    private void postData() {
        //上传服务器
        mParamDeaDamoy.setVideoimg("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainPhotoPath + mParamDeaDamoy.getTempImgFileName());
        mParamDeaDamoy.setVideo("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName());

        // The video URL plus the objectMainVideoPath_FIRSTIMG suffix; for example, with path P,
        // name N and suffix S, it is the bucket URL, then P, N and S joined in that order.
        mParamDeaDamoy.setVideoFirstFrame("https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/" + MainConfig.objectMainVideoPath + mParamDeaDamoy.getTempVideoFileName() + MainConfig.objectMainVideoPath_FIRSTIMG);
        ParamDeaDamoy paramDeaDamoy = new ParamDeaDamoy();
        List<DeaDamoy> list = new ArrayList<>();
        list.add(mParamDeaDamoy);

        paramDeaDamoy.setData(list);
        paramDeaDamoy.setToken(KvUtil.getString("KV_TOKEN"));

        PostRequest<String> upJson = OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do" + KvUtil.getUrlTokenStr())
                .upJson(new Gson().toJson(paramDeaDamoy));
        upJson.tag(this);
        upJson.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // checkCode decides success from the returned code and message.
                HttpResultUpdeathBean httpResultUpdeathBean = new Gson().fromJson(body, HttpResultUpdeathBean.class);
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultUpdeathBean.getCode(), httpResultUpdeathBean.getMsg())) {

                    // The local copy is removed only after the server accepts it, so a rejected or
                    // failed submission keeps the record for another try.
                    deaDamoyDaoUtils.deleteBean(mParamDeaDamoy);

                    mDeaDamoysList.clear();
                    List<DeaDamoy> mListData = deaDamoyDaoUtils.queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
                    mDeaDamoysList.addAll(mListData);
                    Collections.reverse(mDeaDamoysList);
                    deathListAdapter.notifyDataSetChanged();

                    // Cannot be cancelled, so the user has to press OK to close it.
                    MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "本笔死淘信息提交成功。", "确定")
                            .setCancelable(false).setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {


                            return false;
                        }
                    });
                }

                // Runs whether or not the code check passed, which closes the dialog opened in
                // postDeathVideo.
                hideProgress();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP error leaves the local record in place.
                toastError("连接出错");
                hideProgress();
            }
        });
    }


    /**
     * Turns upload failure codes into toasts: 0 is the video, 1 is the photo, and other codes are
     * ignored.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DAO opened in onCreate; no DAO calls should run after this.
        deaDamoyDaoUtils.close();
    }
}
