/*
 * Shows one record passed in through the "data" Intent extra: dates, batch code, two photo grids,
 * review fields and an optional video. While the record's status is not "C20", it also offers a
 * confirmed delete that posts to the server. onCreate inflates the layout, binds the views and
 * calls getData, which fills every view and builds the video player. delete runs only from the
 * dialog's OK button; on success it broadcasts DeathListMsg and closes the screen. isPlay, isPause
 * and orientationUtils share player state across the lifecycle callbacks: rotation stays disabled
 * until the video is prepared, and configuration changes reach the player only while it plays
 * unpaused.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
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
import com.nortalin.deathpig.content.BaseActivity;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiyuanDeathDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_shangbaoriqi)
    TextView tvShangbaoriqi;
    @BindView(R.id.tv_picimingcheng)
    TextView tvPicimingcheng;

    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    /**
     * Set true in onPrepared and never cleared. It gates the release in onDestroy and the
     * full-screen handling in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a rotation while paused does not push the player into
     * full screen.
     */
    private boolean isPause;
    /**
     * Created in getData, so it stays null if getData has not run; the null checks in the
     * callbacks and lifecycle methods cover that case.
     */
    private OrientationUtils orientationUtils;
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

    private DeathInfo intentData;
    private String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liyuan_details_details);
        // Binding has to follow setContentView because the fields are found in the inflated
        // layout; calling getData before this would dereference null views.
        ButterKnife.bind(this);
        setTitle("死淘记录详情");

        // getData reads intentData without a null check, so starting this screen without a
        // parcelable "data" extra throws a NullPointerException.
        intentData = getIntent().getParcelableExtra("data");
        getData();

    }

    @SuppressLint("SetTextI18n")
    private void getData() {
        String createAtStr = DateUtils.millis2StringDefault(intentData.getUpdateAt());
        tvShangbaoriqi.setText(createAtStr);

        tvPicimingcheng.setText(intentData.getBatchcode());

        //照片
        List<PictureInfo> picuterabc = PhotoUtil.strToPhotos(intentData.getVideoimg());
        // Both photo grids use five columns; for example, a field holding seven pictures fills one
        // full row and two cells of a second.
        rv1.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo = new Adapter4Photo(picuterabc);
        rv1.setAdapter(adapter4Photo);

        List<PictureInfo> picuterefg = PhotoUtil.strToPhotos(intentData.getObcheckimg());
        rv2.setLayoutManager(new GridLayoutManager(mContext, 5));
        Adapter4Photo adapter4Photo2 = new Adapter4Photo(picuterefg);
        rv2.setAdapter(adapter4Photo2);

        // Delete is offered only when the status is not "C20". For "C20", the right-hand slot gets
        // an empty label and a listener that does nothing.
        if ("C20".equals(intentData.getDstatus())) {
            tvShenhezhuangtai.setText("已审核");
            setRight("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            tvShenhezhuangtai.setText("未审核");
            setRight("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog library takes an AppCompatActivity, so mContext must be one or
                    // this cast throws. Only the OK handler calls delete; the cancel handler does
                    // no work.
                    MessageDialog.show(((AppCompatActivity) mContext), "温馨提示", "确定要删除该笔死淘上报信息吗？", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    delete();
                                    return false;
                                }
                            }).setCancelButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {

                            return false;
                        }
                    });
                }
            });
        }
        tvShenheren.setText(NullUtil.nullToStrLine(intentData.getCheckby()));
        // The review date is checked first and falls back to "-", so the formatter is only given a
        // value that is present.
        if (NullUtil.isNotNull(intentData.getCheckat())) {
            tvShenheriqi.setText(DateUtils.millis2StringDefault(intentData.getCheckat()));
        } else {
            tvShenheriqi.setText("-");
        }
        // Result codes: "1" shows in red, "0" in the default colour, and any other value, null
        // included, shows as "-".
        if ("1".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("不合格");
            tvShenhejieguo.setTextColor(getResources().getColor(R.color.red));
        } else if ("0".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("合格");
        } else {
            tvShenhejieguo.setText("-");
        }
        tvShenheyijian.setText(NullUtil.nullToStrLine(intentData.getCheckOpinion()));

        // The thumbnail view is created in code and handed to the player. Of the two scale types
        // set, FIT_CENTER is the one in effect. Glide loads the first-frame image into it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext)
                .load(intentData.getVideoFirstFrame())
                .into(imageView);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // Rotation handling starts disabled and is switched on only in onPrepared, so turning the
        // device before the video is ready does nothing.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);

        url = intentData.getVideo();
        // Only the container's visibility depends on the URL. The player below is still built with
        // whatever url holds.
        if (NullUtil.isNotNull(url)) {
            ll_video.setVisibility(View.VISIBLE);
        } else {
            ll_video.setVisibility(View.GONE);
        }
        // Auto-rotation and the landscape lock are off, and full screen picks its orientation from
        // the video's size. Caching while playing is disabled.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(detailPlayer.isRotateWithSystem());
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the player in full screen disables rotation; unlocking turns it back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {//内置全屏按钮

            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                // Rotates first, then enters full screen; the two true arguments make the player
                // hide the action bar and the status bar.
                detailPlayer.startWindowFullscreen(LiyuanDeathDetailsActivity.this, true, true);
            }
        });
    }

    /**
     * Sends the token and the record id as a JSON body. Tagging the request with this activity
     * lets OkGo cancel it by that tag.
     */
    private void delete() {
        MProgressDialog.showProgress(mContext, "删除中...");
        Map<String, Object> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        map.put("parameter", intentData.getId());
        JSONObject jsonObject = new JSONObject(map);
        // The URL is the stored server address, then a fixed path, then KvUtil's token query
        // string, so the token travels in both the URL and the body.
        PostRequest<HttpResultDeathInfoBean> request = OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/deleteByApp.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                HttpResultDeathInfoBean body = response.body();
                // checkCode decides success from the response code. Only on success is the list
                // notified through EventBus and the screen finished. The progress dialog is
                // dismissed on both outcomes.
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    ToastUtil.show(mContext, "删除成功");
                    EventBus.getDefault().post(new DeathListMsg());
                    finish();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultDeathInfoBean> response) {
                super.onError(response);
                // On failure the response message is shown and the progress dialog is dismissed,
                // and the record stays on screen.
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If the player was in window full screen, backFromWindowFull
        // leaves it and the press is consumed, so the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pause and resume go to the current player, which is the full-screen one while full
        // screen is showing.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if a video was prepared; the orientation listener is
        // released either way.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        detailPlayer = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
