/*
 * Connects the ten view fields of DCodeDetailsActivity to views in its layout by resource id
 * through ButterKnife, and clears them in unbind. Each lookup requires the view to exist with the
 * declared type. If it does not, the description string, such as "field 'detailPlayer'", names the
 * failing field. Binding from the activity alone searches its window's decor view, so
 * setContentView must run first.
 */
package com.nortalin.deathpig.content.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DCodeDetailsActivity_ViewBinding implements Unbinder {
  private DCodeDetailsActivity target;

  @UiThread
  public DCodeDetailsActivity_ViewBinding(DCodeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so that unbind can later null the same ten fields.
   */
  @UiThread
  public DCodeDetailsActivity_ViewBinding(DCodeDetailsActivity target, View source) {
    this.target = target;

    target.tvShangbaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangbaoriqi, "field 'tvShangbaoriqi'", TextView.class);
    target.tvPicimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_picimingcheng, "field 'tvPicimingcheng'", TextView.class);
    target.imgSitao = Utils.findRequiredViewAsType(source, R.id.img_sitao, "field 'imgSitao'", ImageView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    target.tvShenheriqi = Utils.findRequiredViewAsType(source, R.id.tv_shenheriqi, "field 'tvShenheriqi'", TextView.class);
    target.tvShenhejieguo = Utils.findRequiredViewAsType(source, R.id.tv_shenhejieguo, "field 'tvShenhejieguo'", TextView.class);
    target.tvShenheyijian = Utils.findRequiredViewAsType(source, R.id.tv_shenheyijian, "field 'tvShenheyijian'", TextView.class);
    target.llShenhe = Utils.findRequiredViewAsType(source, R.id.ll_shenhe, "field 'llShenhe'", LinearLayout.class);
    target.tvShenhezhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_shenhezhuangtai, "field 'tvShenhezhuangtai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCodeDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if this binding object stays
    // reachable.
    target.tvShangbaoriqi = null;
    target.tvPicimingcheng = null;
    target.imgSitao = null;
    target.detailPlayer = null;
    target.tvShenheren = null;
    target.tvShenheriqi = null;
    target.tvShenhejieguo = null;
    target.tvShenheyijian = null;
    target.llShenhe = null;
    target.tvShenhezhuangtai = null;
  }
}
