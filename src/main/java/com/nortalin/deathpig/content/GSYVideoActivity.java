/*
 * Plays one video from a URL passed in the intent, showing the title and an optional info text, in
 * a StandardGSYVideoPlayer that can go fullscreen. initVideo configures the player through
 * GSYVideoOptionBuilder and starts playback. Rotation-driven fullscreen through OrientationUtils
 * stays off until onPrepared, and the lock button turns it on and off. The isPlay and isPause
 * flags, set by the prepare callback and by the pause and resume lifecycle, decide whether a
 * configuration change resizes the player and whether onDestroy releases it. Lifecycle calls go to
 * the fullscreen player when one exists and to the inline one otherwise.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.utils.NullUtil;
import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 可播放横屏视频
 */
public class GSYVideoActivity extends BaseActivity {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    //正在播放？
    private boolean isPlay;
    //暂停播放？
    private boolean isPause;
    //orientationUtils，可使用手机的旋转控制是否全屏
    private OrientationUtils orientationUtils;
    //播放器配置
    private GSYVideoOptionBuilder gsyVideoOption;
    //视频id
    private String id;
    //视频链接
    private String url;
    //传参-标题
    public static final String TITLE = "TITLE";
    //传参-备注信息
    public static final String INFO = "INFO";
    //传参-视频链接
    public static final String VIDEOURL = "VIDEOURL";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_gsy);
        ButterKnife.bind(this);
        //获取跳转传过来的参数
        Intent intent = this.getIntent();
        //显示标题
        this.setTitle(intent.getStringExtra(TITLE));
        //获取视频链接
        url = intent.getStringExtra(VIDEOURL);
        //显示备注信息，null时显示空
        if (NullUtil.isNotNull(intent.getStringExtra(INFO))) {
            tvInfo.setText(intent.getStringExtra(INFO));
        } else {
            tvInfo.setText("");
        }
        //初始化视频播放设置
        initVideo();
    }

    private void initVideo() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Starts disabled; onPrepared enables it, and only when detailPlayer.isRotateWithSystem()
        // is true.
        orientationUtils.setEnable(false);
        orientationUtils.setRotateWithSystem(true);//自动旋转
        gsyVideoOption = new GSYVideoOptionBuilder();
        // Fullscreen follows the video size, a lock button is offered in fullscreen, and playback
        // does not cache the file.
        gsyVideoOption.setIsTouchWiget(true)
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
                        //播放设置
                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) detailPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                            Debuger.printfError("***** setSeekParameter **** ");
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Undoes the orientation change when fullscreen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        Log.i("onAutoComplete", "onAutoComplete: " + url);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the screen turns rotation handling off, and unlocking turns it back
                    // on.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);//设置到播放器
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏ActionBar，第二个true是否需要隐藏StatusBar
                detailPlayer.startWindowFullscreen(mContext, true, true);
            }
        });
        //开始播放
        detailPlayer.startPlayLogic();
    }

    //获取当前播放
    private GSYVideoPlayer getCurPlay() {
        // While fullscreen, the visible player is a separate full-window instance, so pause,
        // resume and release must go to it instead of to detailPlayer.
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    public void onPause() {
        // The video is paused before super.onPause, and isPause is set afterwards;
        // onConfigurationChanged reads isPause to skip resizing while the video is paused.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: rotating before onPrepared (isPlay false) or while paused leaves the player as
        // it is; the player switches to fullscreen only during active playback.
        if (isPlay && !isPause) {
            // 如果旋转了就全屏
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only once playback has been prepared, since isPlay is set nowhere
        // else.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null) {
            // Removes the orientation listener so it stops reacting after the activity is
            // destroyed.
            orientationUtils.releaseListener();
        }
    }
}
