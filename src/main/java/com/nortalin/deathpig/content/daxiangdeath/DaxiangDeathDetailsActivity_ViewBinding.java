/*
 * Looks up the fourteen views used by DaxiangDeathDetailsActivity and writes each into the
 * activity's matching field, so the activity can use them right after ButterKnife.bind returns.
 * The one-argument constructor uses the window's decor view as the lookup root; the two-argument
 * form accepts any root view. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so a layout without one of these ids fails right away instead of leaving a null field.
 * unbind nulls every field it set, along with its own target reference.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DaxiangDeathDetailsActivity_ViewBinding implements Unbinder {
    private DaxiangDeathDetailsActivity target;

    /**
     * Needs setContentView to have run already, or the decor view will not contain these ids.
     */
    public DaxiangDeathDetailsActivity_ViewBinding(DaxiangDeathDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view added to the binding needs a lookup here and a matching null assignment in unbind.
     */
    public DaxiangDeathDetailsActivity_ViewBinding(DaxiangDeathDetailsActivity target, View source) {
        this.target = target;

        target.tvShangbaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangbaoriqi, "field 'tvShangbaoriqi'", TextView.class);
        target.tvPicimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_picimingcheng, "field 'tvPicimingcheng'", TextView.class);
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
        target.tvShenheriqi = Utils.findRequiredViewAsType(source, R.id.tv_shenheriqi, "field 'tvShenheriqi'", TextView.class);
        target.tvShenhejieguo = Utils.findRequiredViewAsType(source, R.id.tv_shenhejieguo, "field 'tvShenhejieguo'", TextView.class);
        target.tvShenheyijian = Utils.findRequiredViewAsType(source, R.id.tv_shenheyijian, "field 'tvShenheyijian'", TextView.class);
        target.llShenhe = Utils.findRequiredViewAsType(source, R.id.ll_shenhe, "field 'llShenhe'", LinearLayout.class);
        target.tvShenhezhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_shenhezhuangtai, "field 'tvShenhezhuangtai'", TextView.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.llVideo2 = Utils.findRequiredViewAsType(source, R.id.ll_video2, "field 'llVideo2'", LinearLayout.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.imgVideo2 = Utils.findRequiredViewAsType(source, R.id.img_video2, "field 'imgVideo2'", ImageView.class);
    }

    @Override
    public void unbind() {
        DaxiangDeathDetailsActivity target = this.target;
        // Calling unbind a second time finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShangbaoriqi = null;
        target.tvPicimingcheng = null;
        target.ll_video = null;
        target.tvShenheren = null;
        target.tvShenheriqi = null;
        target.tvShenhejieguo = null;
        target.tvShenheyijian = null;
        target.llShenhe = null;
        target.tvShenhezhuangtai = null;
        target.rv1 = null;
        target.rv2 = null;
        target.llVideo2 = null;
        target.imgVideo = null;
        target.imgVideo2 = null;
    }
}
