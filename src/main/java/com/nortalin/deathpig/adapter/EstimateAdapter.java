/*
 * Binds each EstimateBean to one item_estimate row. Glide loads the photo at getImg, and tapping
 * it opens an XPopup image viewer anchored to that same ImageView with its save button hidden. The
 * fence address, pig name and actual appraisal fill three text views, the appraisal passing
 * through ConvertUtil.doubleToStr00.
 */
package com.nortalin.deathpig.adapter;

import android.widget.ImageView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.EstimateBean;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class EstimateAdapter extends BaseQuickAdapter<EstimateBean, BaseViewHolder> {

    public EstimateAdapter(List<EstimateBean> data) {
        super(R.layout.item_estimate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EstimateBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item.getImg()).into(ivPhoto);
        // The listener is set again on every bind and captures the current item, so a recycled row
        // always opens the image of the item it now shows.
        ivPhoto.setOnClickListener(view -> new XPopup.Builder(mContext)
                .asImageViewer(ivPhoto, item.getImg(), new ImageLoader())
                .isShowSaveButton(false)
                .show());

        helper.setText(R.id.tv_lansheweizhi, item.getFenceAddress());
        helper.setText(R.id.tv_zhuzhibiecheng, item.getPigName());
        helper.setText(R.id.tv_shijiguzhong, ConvertUtil.doubleToStr00(item.getActualAppraisal()));
    }
}
