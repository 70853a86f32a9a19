/*
 * Read-only grid adapter that shows each PictureInfo path as a thumbnail, with a play badge on
 * video files. Tapping a thumbnail rebuilds a LocalMedia list from the whole data list. It then
 * opens PictureSelector's preview at the tapped position, using Glide for images and
 * IjkPlayerEngine for video, with the download button hidden.
 */
package com.nortalin.deathpig.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.MyUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.weight.GlideEngine;
import com.nortalin.deathpig.weight.IjkPlayerEngine;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;
import java.util.List;

public class Adapter4Photo extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {
    public Adapter4Photo(List<PictureInfo> data) {
        super(R.layout.layout_grid_photo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureInfo item) {

        ImageView imageView_photo = (ImageView) helper.getView(R.id.imageView_photo);
        ImageView imageView_player = (ImageView) helper.getView(R.id.imageView_player);
        ImageView imageView_delete = helper.getView(R.id.imageView_delete);
        // The layout is shared with the editable grid, so the delete icon is hidden here.
        imageView_delete.setVisibility(View.GONE);
        if (MyUtils.isVideoFile(item.getPath())) {
            imageView_player.setVisibility(View.VISIBLE);
        } else {
            imageView_player.setVisibility(View.GONE);
        }

        // Captured at bind time and used as the preview's start index. It lines up with the list
        // built below because that list has one entry per data item, in the same order.
        int position = helper.getAdapterPosition();


        String strTemp = item.getPath();
        if (NullUtil.isNotNull(strTemp)) {
            Glide.with(mContext).load(strTemp).into(imageView_photo);
        }
        helper.getView(R.id.imageView_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<LocalMedia> selectList = new ArrayList<>();//图片、视频、音频选择结果集
                for (int i = 0; i < getData().size(); i++) {
                    LocalMedia media = new LocalMedia();
                    // Video entries get a real path and the mp4 mime type so the preview plays
                    // them with the video engine. Image entries get only a path.
                    if (MyUtils.isVideoFile(getData().get(i).getPath())) {
                        media.setPath(getData().get(i).getPath());
                        media.setRealPath(getData().get(i).getPath());
                        media.setMimeType("video/mp4");
                    } else {
                        media.setPath(getData().get(i).getPath());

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
            }
        });

    }


}
