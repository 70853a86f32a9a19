/*
 * Shows one DeathInfo record passed in the intent extra "data": report date, batch code, two photo
 * grids, review status, reviewer, review date, result and opinion, and up to two video thumbnails
 * that open GSYVideoActivity. The status decides whether a delete action is offered; only records
 * not marked "C20" get one. Deleting posts the record's id, and on success broadcasts DeathListMsg
 * so a registered DeathListActivity reloads from its first page, then closes this screen. onCreate
 * must read intentData before calling getData, because every step there reads from it.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.Adapter4Photo;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.jpush.DeathListMsg;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.model.HttpResultDeathInfoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtils;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.PhotoUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DaxiangDeathDetailsActivity extends BaseActivity {

    /**
     * Read once in onCreate; getData dereferences it with no null check, so the "data" extra is
     * required.
     */
    private DeathInfo intentData;
    @BindView(R.id.tv_shangbaoriqi)
    TextView tvShangbaoriqi;
    @BindView(R.id.tv_picimingcheng)
    TextView tvPicimingcheng;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.tv_shenheren)
    TextView tvShenheren;
    @BindView(R.id.tv_shenheriqi)
    TextView tvShenheriqi;
    @BindView(R.id.tv_shenhejieguo)
    TextView tvShenhejieguo;
    @BindView(R.id.tv_shenheyijian)
    TextView tvShenheyijian;
    @BindView(R.id.ll_shenhe)
    LinearLayout llShenhe;
    @BindView(R.id.tv_shenhezhuangtai)
    TextView tvShenhezhuangtai;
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
    /**
     * Kept as fields so the click listeners set in getData read the URL when the thumbnail is
     * tapped.
     */
    private String url = "";
    private String url2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiang_details_details);
        ButterKnife.bind(this);
        setTitle("死淘记录详情");
        intentData = getIntent().getParcelableExtra("data");
        getData();
    }

    private void getData() {
        // The report date shown here is formatted from updateAt, in milliseconds, not from
        // createdAt.
        String shangbuaTime = DateUtils.millis2StringDefault(intentData.getUpdateAt());
        tvShangbaoriqi.setText(shangbuaTime);
        tvPicimingcheng.setText(intentData.getBatchcode());

        // The videoimg string is turned into PictureInfo items and laid out five per row; the
        // second grid below does the same with noCodePhoto.
        List<PictureInfo> phList = PhotoUtil.strToPhotos(intentData.getVideoimg());
        rv1.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo1 = new Adapter4Photo(phList);
        rv1.setAdapter(adapter4Photo1);

        List<PictureInfo> photos = PhotoUtil.strToPhotos(intentData.getNoCodePhoto());
        rv2.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo = new Adapter4Photo(photos);
        rv2.setAdapter(adapter4Photo);

        // reviewed records can no longer be deleted
        if ("C20".equals(intentData.getDstatus())) {
            tvShenhezhuangtai.setText("已审核");
            // For reviewed records the right action gets empty text and a listener that does
            // nothing, so no delete is offered.
            setRight("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tvShenhezhuangtai.setText("未审核");
            setRight("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires mContext to be an AppCompatActivity; the dialog's OK
                    // button runs delete and its cancel button does nothing.
                    MessageDialog.show((AppCompatActivity) mContext
                            , "温馨提示"
                            , "确定要删除该笔死淘上报信息吗？"
                            , "删除"
                            , "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    delete();
                                    return false;
                                }
                            })
                            .setCancelButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {

                                    return false;
                                }
                            });
                }
            });
        }
        tvShenheren.setText(NullUtil.nullToStrLine(intentData.getCheckby()));
        // The review date is formatted only when present; otherwise a dash is shown.
        if (NullUtil.isNotNull(intentData.getCheckat())) {
            tvShenheriqi.setText(DateUtils.millis2StringDefault(intentData.getCheckat()));
        } else {
            tvShenheriqi.setText("-");
        }

        // "1" means failed and is shown in red, "0" means passed, and any other value, including
        // null, shows a dash; "1".equals keeps a null type from throwing.
        if ("1".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("不合格");
            tvShenhejieguo.setTextColor(getResources().getColor(R.color.red));
        } else if ("0".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("合格");
        } else {
            tvShenhejieguo.setText("-");
        }

        tvShenheyijian.setText(NullUtil.nullToStrLine(intentData.getCheckOpinion()));

        url = intentData.getVideo();
        if (NullUtil.isNotNull(url)) {
            ll_video.setVisibility(View.VISIBLE);
            // The thumbnail URL is the video URL with MainConfig.objectMainVideoPath_FIRSTIMG
            // appended, so the image request goes to the same path plus that suffix.
            Glide.with(mContext).load(url + MainConfig.objectMainVideoPath_FIRSTIMG).into(imgVideo);
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                    intent.putExtra("TITLE", "割耳视频回放");
                    intent.putExtra("VIDEOURL", url);
                    intent.putExtra("INFO", "");
                    startActivity(intent);
                }
            });
        } else {
            // With no video URL the whole block is hidden and no click handler is attached; the
            // second video below follows the same rule.
            ll_video.setVisibility(View.GONE);
        }

        url2 = intentData.getBuryVideo();
        if (NullUtil.isNotNull(url2)) {
            llVideo2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url2 + MainConfig.objectMainVideoPath_FIRSTIMG).into(imgVideo2);
            llVideo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, GSYVideoActivity.class);
                    intent.putExtra("TITLE", "深埋视频回放");
                    intent.putExtra("VIDEOURL", url2);
                    intent.putExtra("INFO", "");
                    startActivity(intent);
                }
            });
        } else {
            llVideo2.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the record's id to the delete endpoint behind a progress dialog; on success the list
     * screen is told to reload and this screen closes.
     */
    private void delete() {
        MProgressDialog.showProgress(mContext, "删除中...");
        // The map holds Object values so the id goes into the JSON with its own type rather than
        // as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        map.put("parameter", intentData.getId());

        JSONObject json = new JSONObject(map);
        PostRequest<HttpResultDeathInfoBean> postRequest = OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/deleteByApp.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(json).execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                HttpResultDeathInfoBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    ToastUtil.show(mContext, "删除成功");
                    // A registered DeathListActivity receives this in updateList, clears its rows
                    // and fetches the first page again.
                    EventBus.getDefault().post(new DeathListMsg());
                    // The screen closes only after the server accepts the delete; on a rejected
                    // code or a network error it stays open.
                    finish();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultDeathInfoBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }


}
