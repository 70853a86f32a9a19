/*
 * Shows one death record passed in through the launching intent. Dates, batch code, review status,
 * reviewer, result and opinion appear as text, alongside a tappable picture that opens an image
 * viewer and a video player with a cover frame. onCreate binds the views, reads the parcelable and
 * fills everything in getData, which also configures the player and its rotation helper. The
 * isPlay and isPause flags are set by the player callback and the pause/resume hooks. They decide
 * whether configuration changes reach the player and whether onDestroy releases it.
 */
package com.nortalin.deathpig.content.code;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.utils.DateUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DCodeDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_shangbaoriqi)
    TextView tvShangbaoriqi;
    @BindView(R.id.tv_picimingcheng)
    TextView tvPicimingcheng;
    @BindView(R.id.img_sitao)
    ImageView imgSitao;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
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
    /**
     * Read from the intent extra "data" and used by getData without a null check, so the activity
     * must be started with that extra.
     */
    private DeathInfo intentData;
    private String url = "";

    private OrientationUtils orientationUtils;
    /**
     * Set once the player reports it is prepared. Until then rotation stays off, configuration
     * changes are ignored and onDestroy skips releasing the player.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so configuration changes that arrive while paused are not
     * forwarded to the player.
     */
    private boolean isPause;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_code_details);
        ButterKnife.bind(this);
        setTitle("死淘记录详情");
        intentData = getIntent().getParcelableExtra("data");
        getData();
    }

    private void getData() {
        String updateaAt = DateUtils.millis2StringDefault(intentData.getUpdateAt());
        tvShangbaoriqi.setText(updateaAt);
        tvPicimingcheng.setText(intentData.getBatchcode());

        Glide.with(mContext).load(intentData.getVideoimg()).placeholder(R.mipmap.zanwutupian).into(imgSitao);
        imgSitao.setOnClickListener(view -> {
            ImageLoader imageLoader = new ImageLoader();
            new XPopup.Builder(mContext)
                    .asImageViewer(imgSitao, intentData.getVideoimg(), imageLoader)
                    .isShowSaveButton(false)
                    .show();
        });
        url =intentData.getVideo();
        // Only the status code "C20" shows the reviewed label. Any other value, including null,
        // shows the not-reviewed label, because equals is called on the literal.
        if ("C20".equals(intentData.getDstatus())) {
            tvShenhezhuangtai.setText("已审核");
        } else {
            tvShenhezhuangtai.setText("未审核");
        }

        tvShenheren.setText(NullUtil.nullToStrLine(intentData.getCheckby()));
        // With no review time, the field shows a single dash instead of a formatted date.
        if (NullUtil.isNotNull(intentData.getCheckat())) {
            tvShenheriqi.setText(DateUtils.millis2StringDefault(intentData.getCheckat()));
        } else {
            tvShenheriqi.setText("-");
        }

        // Result code "1" shows the fail label in red, "0" shows the pass label in the default
        // colour, and anything else shows a dash.
        if ("1".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("不合格");
            tvShenhejieguo.setTextColor(getResources().getColor(R.color.red));
        } else if ("0".equals(intentData.getQualifiedType())) {
            tvShenhejieguo.setText("合格");
        } else {
            tvShenhejieguo.setText("-");
        }

        tvShenheyijian.setText(NullUtil.nullToStrLine(intentData.getCheckOpinion()));

      //设置封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(intentData.getVideoFirstFrame()).into(imageView);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation starts disabled and is switched on in onPrepared, so the screen cannot turn to
        // landscape before the video has loaded.
        orientationUtils.setEnable(false);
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
                            // Leaving full screen puts the activity back into portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Rotation is disabled while the full-screen lock is on and re-enabled when it is
                // released.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(DCodeDetailsActivity.this, true, true);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Portrait is restored before the back press is handled, so closing full screen does not
        // leave the activity in landscape.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // If the player was in full screen, this back press only closes full screen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Goes through getCurrentPlayer so that pause and resume reach whichever player is
        // showing, full-screen or inline.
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
        // Release happens only when playback was prepared; a player that never loaded is left as
        // is.
        if (isPlay)
            detailPlayer.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        detailPlayer = null;
    }

    /**
     * 旋转屏幕
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handed to the player only after the video is prepared and while the activity
        // is not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
