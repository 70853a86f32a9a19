/*
 * Fills each item_information row from an Information: its title, its creation time formatted as
 * "yyyy-MM-dd HH:mm", and a rounded thumbnail whose URL is built by MyUtil.photo2PhotoUrl. Tapping
 * a row opens InformationInfoActivity with the whole item passed under the "data" extra.
 */
package com.nortalin.deathpig.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.InformationInfoActivity;
import com.nortalin.deathpig.model.Information;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    public InformationAdapter(List<Information> data) {
        super(R.layout.item_information,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_info, ConvertUtil.longDateToStrDate(item.getCreatedAt(),"yyyy-MM-dd HH:mm"));
        ImageView ivPhoto = helper.getView(R.id.img_photo);
        // Corners are rounded with a radius of 10 pixels, and zanwutupian is shown while the image
        // loads.
        Glide.with(mContext)
                .load(MyUtil.photo2PhotoUrl(item.getImg()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .placeholder(R.mipmap.zanwutupian)
                .into(ivPhoto);
    
        helper.itemView.setOnClickListener(view -> {
              Intent intent = new Intent();
              intent.setClass(mContext, InformationInfoActivity.class);
              // putExtra can take the item only because Information is Serializable or Parcelable.
              // The receiving activity must read it back under the same key "data".
              intent.putExtra("data",item);
              mContext.startActivity(intent);
        });

    }
}
