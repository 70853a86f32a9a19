/*
 * Fetches a demo video address from the server, sets up a StandardGSYVideoPlayer to play it at
 * once, and offers the same address for download through DownloadManager. The url field links the
 * fetch to the download button. isPlay and isPause track player state: rotation goes to fullscreen
 * only while playing and not paused, and the player is released only if playback was prepared.
 * Each download registers a completion receiver, which replaces the previous one and is
 * unregistered on destroy.
 */
package com.nortalin.deathpig.content;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.HttpResultVideoDemoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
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
import java.util.Map;

import org.json.JSONObject;

public class VideoPresentationActivity extends BaseActivity {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.ll_shared)
    LinearLayout llShared;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    /**
     * Stays empty until a fetch succeeds with data. The download button parses it only when set.
     */
    private String url="";
    /**
     * Created only after a successful fetch with data; the null checks elsewhere cover a failed or
     * empty fetch.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set in onPrepared and never cleared, so onDestroy releases the player only if playback
     * actually started.
     */
    private boolean isPlay;
    /**
     * Toggled by onPause and onResume so onConfigurationChanged ignores rotation while the screen
     * is paused.
     */
    private boolean isPause;
    /**
     * Kept so the completion receiver can query the status of the enqueued download.
     */
    private DownloadManager downloadManager;
    /**
     * At most one receiver is registered at a time; listener and onDestroy unregister it.
     */
    private BroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_presentation);
        ButterKnife.bind(this);
        setTitle("演示视频");
        getVideoData();
    }

    /**
     * Sends the token in the JSON body and also as the URL suffix. The progress dialog is
     * dismissed on success, on a rejected code and on error.
     */
    private void getVideoData(){
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String,String> map=new HashMap<>();
        map.put("token",KvUtil.getToken());
        JSONObject object = new JSONObject(map);
        PostRequest<HttpResultVideoDemoBean> request = OkGo.<HttpResultVideoDemoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getVideoDemo.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(object).execute(new JSONCallBack<HttpResultVideoDemoBean>(HttpResultVideoDemoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultVideoDemoBean> response) {
                HttpResultVideoDemoBean body = response.body();
                // The player is configured only when CheckHttpCodeUtil.checkCode accepts the code
                // and message and data is present; otherwise url stays empty.
                if (CheckHttpCodeUtil.checkCode(mContext,body.getCode(),body.getMsg())){
                    if (NullUtil.isNotNull(body.getData())) {
                        url = body.getData().getVideo();
                        detailPlayer.getTitleTextView().setVisibility(View.GONE);
                        detailPlayer.getBackButton().setVisibility(View.GONE);
                        // Orientation handling starts disabled and is enabled in onPrepared, so
                        // rotation cannot go fullscreen before the video plays.
                        orientationUtils = new OrientationUtils(mActivity, detailPlayer);
                        orientationUtils.setEnable(false);
                        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                        // Touch gestures on, no automatic rotation, fullscreen sized to the video,
                        // a lock button in fullscreen, and no caching while playing.
                        gsyVideoOption.setIsTouchWiget(true)
                                .setRotateViewAuto(false)
                                .setLockLand(false)
                                .setAutoFullWithSize(true)
                                .setShowFullAnimation(false)
                                .setNeedLockFull(true)
                                .setUrl(url)
                                .setCacheWithPlay(false)
                                .setVideoTitle("演示视频")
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
                            // Locking the player disables orientation changes, and unlocking
                            // re-enables them.
                            @Override
                            public void onClick(View view, boolean lock) {
                                if (orientationUtils != null) {
                                    orientationUtils.setEnable(!lock);
                                }
                            }
                        }).build(detailPlayer);
                        // Rotates the screen through orientationUtils, then opens the player in
                        // window fullscreen with the action bar and status bar hidden.
                        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orientationUtils.resolveByClick();
                                detailPlayer.startWindowFullscreen(VideoPresentationActivity.this, true, true);
                            }
                        });
                        //立即播放
                        detailPlayer.startPlayLogic();
                    }
                }
                // Reached on every success path, including a rejected code or empty data, so the
                // dialog never stays open.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultVideoDemoBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * The screen is returned to portrait first. If backFromWindowFull reports that fullscreen was
     * open, that back press only leaves fullscreen.
     */
    @Override
    public void onBackPressed() {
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
        // getCurrentPlayer targets the fullscreen copy when one is showing, so pause and resume
        // reach the visible player.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the player without seeking.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NullUtil.isNotNull(broadcastReceiver))
            unregisterReceiver(broadcastReceiver);
        // Release only runs if onPrepared fired.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * The share button has no action; only download does work.
     */
    @OnClick({R.id.ll_download, R.id.ll_shared})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shared:
                break;
            case R.id.ll_download:
                // Blocks downloading before the fetch has filled url.
                if (NullUtil.isNull(url)) {
                    ToastUtil.showError(mContext, "视频尚未加载");
                    break;
                }
                // The dialog stays open until the receiver sees this download's completion
                // broadcast.
                MProgressDialog.showProgress(mContext,"下载中...");
                downloadManager = (DownloadManager) getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("死淘上报演示");
                request.setDescription("养户不愁-死淘上报演示视频下载");
                request.setShowRunningNotification(false);
                request.setVisibleInDownloadsUi(true);
                // The file goes to the public Downloads directory under a fixed .mp4 name. A
                // notification is shown when the download completes.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "死淘上报演示" + ".mp4");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The id returned by enqueue is how the receiver tells this download apart from
                // others.
                final long downloadId = downloadManager.enqueue(request);
                listener(downloadId);
                break;
        }
    }
    /**
     * Replaces any earlier receiver, so only the most recent download is reported and its dialog
     * closed.
     */
    private void listener(final long downLoadId) {
        IntentFilter intFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (NullUtil.isNotNull(broadcastReceiver))
            unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 when the broadcast carries no download id.
                long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (extraDownloadId == downLoadId) {
                    boolean success = false;
                    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downLoadId));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Counts as success only when the row exists and its status is
                            // STATUS_SUCCESSFUL. A missing row or any other status shows the
                            // failure toast.
                            success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                        }
                        cursor.close();
                    }
                    if (success) {
                        Toast.makeText(getApplicationContext(), "下载完成，请到系统默认下载文件夹内查看！", Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtil.showError(mContext, "下载失败");
                    }
                    MProgressDialog.dismissProgress();
                }
            }
        };
        registerReceiver(broadcastReceiver, intFilter);
    }
}
