/*
 * Grid adapter for taking and managing photos, in which the last data entry is a placeholder drawn
 * as a camera tile. Tapping the tile opens PictureSelector's camera. Each captured image is
 * redrawn on an AsyncTask by ImageUtil.buildPhoto into a new file with a location and time
 * caption. onPostExecute then swaps the placeholder for the new entry and appends a fresh
 * placeholder. Every other tile shows its picture with a delete button, opens a preview of all
 * entries before the placeholder, and asks for confirmation before removing its item.
 */
package com.nortalin.deathpig.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.ImageFileCompressEngine;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.DeleteUtil;
import com.nortalin.deathpig.utils.ImageUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MTimeManager;
import com.nortalin.deathpig.utils.MyUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.GlideEngine;
import com.nortalin.deathpig.weight.IjkPlayerEngine;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter4PhotoAddCamera extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {
    /**
     * Photo limit, 9 by default. It is compared against getData().size(), and that size includes
     * the placeholder.
     */
    private Integer MaxPhotoNum = 9;


    public Adapter4PhotoAddCamera(List<PictureInfo> data) {
        super(R.layout.layout_grid_photo, data);
    }

    public Adapter4PhotoAddCamera(List<PictureInfo> data, int maxPhotoNum) {
        super(R.layout.layout_grid_photo, data);
        MaxPhotoNum = maxPhotoNum;
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureInfo item) {

        ImageView imageView_photo = (ImageView) helper.getView(R.id.imageView_photo);
        ImageView imageView_delete = helper.getView(R.id.imageView_delete);
        ImageView imageView_player = helper.getView(R.id.imageView_player);
        // Both badges are reset to hidden on every bind because holders are recycled. The
        // non-placeholder branch turns them back on as needed.
        imageView_delete.setVisibility(View.GONE);
        imageView_player.setVisibility(View.GONE);

        int position = helper.getAdapterPosition();

        // isLast compares against the current data size, so the placeholder must stay the final
        // entry.
        if (isLast(position)) {
            Glide.with(mContext).load(R.drawable.ic_static_photo).into(imageView_photo);
            imageView_photo.setOnClickListener(v -> {
                // The size counts the placeholder. With the limit 9, eight photos plus the tile
                // (size 9) can still shoot, while nine photos plus the tile (size 10) show the
                // toast instead.
                if (getData().size() > MaxPhotoNum) {
                    ToastUtil.show(mContext, "最多可拍" + MaxPhotoNum + "张照片");
                    return;
                }
                PictureSelector.create(mContext)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                for (LocalMedia media : result
                                ) {
                                    // A one-element array so the anonymous AsyncTask can replace
                                    // the path it captured. It starts with the compressed file and
                                    // falls back to the original real path when no compressed path
                                    // exists.
                                    final String[] strTemp = {media.getCompressPath()};
                                    if (NullUtil.isNull(strTemp[0])) {
                                        strTemp[0] = media.getRealPath();
                                    }
                                    // The target path is fixed here on the UI thread, before the
                                    // task runs, from KvUtil.getG001() and the current time in
                                    // milliseconds.
                                    String addFilePath = ImageUtil.BuildPhotoPath(mContext, KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png");
                                    AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {


                                        @Override
                                        protected void onPreExecute() {   //运行在UI线程中，在调用doInBackground()之前执行
                                            super.onPreExecute();
                                            MProgressDialog.showProgress(mContext, "处理中...");
                                        }

                                        @Override
                                        protected Boolean doInBackground(Integer... params) {  //后台处理任务
                                            // The time comes from MTimeManager, not the device
                                            // clock. The pattern's leading space separates the
                                            // time from the location text in the caption.
                                            Long time = MTimeManager.getCurrentTime(mContext.getApplicationContext());
                                            SimpleDateFormat sdformat = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss"); //设置时间显示格式
                                            String currendData = sdformat.format(time);
                                            // The caption falls back to a fixed no-location text
                                            // when MainConfig.AMAP_ADDRESS is empty.
                                            ImageUtil.buildPhoto(mContext, new File(strTemp[0]), addFilePath, (NullUtil.isNotNull(MainConfig.AMAP_ADDRESS) ? MainConfig.AMAP_ADDRESS : "暂无位置") + currendData);
                                            // The source file is deleted after drawing. Only when
                                            // that delete succeeds does the entry point at the new
                                            // file; otherwise the original path is kept.
                                            boolean deleteFlag = DeleteUtil.deleteSingleFile(strTemp[0]);
                                            if (deleteFlag) {
                                                strTemp[0] = addFilePath;

                                            }
                                            // Always returns true, and onPostExecute never reads
                                            // the result.
                                            return true;
                                        }

                                        @Override
                                        protected void onPostExecute(Boolean aBoolean) {
                                            super.onPostExecute(aBoolean);
                                            MProgressDialog.dismissProgress();
                                            // Drops the trailing placeholder, appends the new
                                            // photo and then a fresh placeholder, so the camera
                                            // tile stays last.
                                            if (NullUtil.isNotNull(getData())) {
                                                getData().remove(getData().size() - 1);
                                            }
                                            PictureInfo pictureInfo = new PictureInfo();
                                            pictureInfo.setPath(strTemp[0]);
                                            List<PictureInfo> data = getData();
                                            data.add(pictureInfo);
                                            data.add(new PictureInfo());
                                            //在UI线程中调用，同步数据；
                                            notifyDataSetChanged();

                                        }
                                    };

                                    // Each captured result starts its own task and progress
                                    // dialog.
                                    task.execute();

                                }

                            }


                            @Override
                            public void onCancel() {
                            }
                        });

            });

        } else {
            // Only real entries reach this branch. They get the delete badge, and the play badge
            // is added for video paths.
            imageView_delete.setVisibility(View.VISIBLE);
            if (MyUtils.isVideoFile(item.getPath())) {
                imageView_player.setVisibility(View.VISIBLE);
            }

            String strTemp = item.getPath();


            Log.d("cc", "Adapter4PhotoAdd strTemp=" + strTemp);
            if (NullUtil.isNotNull(strTemp)) {
                Glide.with(mContext).load(strTemp).into(imageView_photo);
            }
            imageView_photo.setOnClickListener(v -> {
                ArrayList<LocalMedia> selectList = new ArrayList<>();//图片、视频、音频选择结果集
                // The loop stops before the last index to leave out the placeholder. Positions
                // still match the preview index because every real entry comes before it.
                for (int i = 0; i < getData().size() - 1; i++) {
                    LocalMedia media = new LocalMedia();
                    // Any path that isImageFile rejects is passed as mp4 video with a real path.
                    // This is the reverse of the test in Adapter4Photo.
                    if (MyUtils.isImageFile(getData().get(i).getPath())) {
                        media.setPath(getData().get(i).getPath());
                    } else {
                        media.setPath(getData().get(i).getPath());
                        media.setRealPath(getData().get(i).getPath());
                        media.setMimeType("video/mp4");
                    }
                    selectList.add(media);
                }
                PictureSelector.create(mContext)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setVideoPlayerEngine(new IjkPlayerEngine())
                        .isHidePreviewDownload(true)
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public void onPreviewDelete(int position) {
                            }

                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia media) {
                                return false;
                            }
                        })
                        .startActivityPreview(position, false, selectList);

            });

            imageView_delete.setOnClickListener(v -> {
                if (MyUtils.isVideoFile(item.getPath())) {
                    imageView_player.setVisibility(View.VISIBLE);
                }
                // mContext must be an AppCompatActivity, or this cast throws.
                MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "是否删除该" + (MyUtils.isVideoFile(item.getPath()) ? "视频？" : "图片？"), "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Removes the bound item through List.remove(Object), which
                                // matches by equals rather than by a position captured at bind
                                // time. The placeholder is untouched, so it stays last.
                                mData.remove(item);
                                notifyDataSetChanged();
                                return false;
                            }
                        })
                        .setCancelButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                return false;

                            }
                        });

            });


        }
    }

    /**
     * Returns true only when position is the final index. Any exception while reading the data is
     * printed and treated as not last. For example, with three entries only position 2 is last,
     * and with an empty list position -1 counts as last.
     */
    public boolean isLast(int position) {
        boolean islast = false;
        try {
            if (position == getData().size() - 1) {
                islast = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return islast;
    }

}
