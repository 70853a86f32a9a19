/*
 * Finds the twelve views LiyuanDeathDetailsActivity uses in a given root and stores them in its
 * fields, then nulls them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so it must run after setContentView. A missing id or wrong view class
 * throws during construction. No click handling is attached here, so unbind only clears fields,
 * and it may run only once.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LiyuanDeathDetailsActivity_ViewBinding implements Unbinder {
  private LiyuanDeathDetailsActivity target;

  @UiThread
  public LiyuanDeathDetailsActivity_ViewBinding(LiyuanDeathDetailsActivity target) {
    // The decor view holds the content set by setContentView, so the lookups see the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiyuanDeathDetailsActivity_ViewBinding(LiyuanDeathDetailsActivity target, View source) {
    this.target = target;

    target.tvShangbaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangbaoriqi, "field 'tvShangbaoriqi'", TextView.class);
    target.tvPicimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_picimingcheng, "field 'tvPicimingcheng'", TextView.class);
    // The layout must declare detail_player as a StandardGSYVideoPlayer, or this cast fails the
    // binding.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.tvShenheren = Utils.findRequiredViewAsType(source, R.id.tv_shenheren, "field 'tvShenheren'", TextView.class);
    target.tvShenheriqi = Utils.findRequiredViewAsType(source, R.id.tv_shenheriqi, "field 'tvShenheriqi'", TextView.class);
    target.tvShenhejieguo = Utils.findRequiredViewAsType(source, R.id.tv_shenhejieguo, "field 'tvShenhejieguo'", TextView.class);
    target.tvShenheyijian = Utils.findRequiredViewAsType(source, R.id.tv_shenheyijian, "field 'tvShenheyijian'", TextView.class);
    target.llShenhe = Utils.findRequiredViewAsType(source, R.id.ll_shenhe, "field 'llShenhe'", LinearLayout.class);
    target.tvShenhezhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_shenhezhuangtai, "field 'tvShenhezhuangtai'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiyuanDeathDetailsActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any later access to these fields from the activity sees null.
    target.tvShangbaoriqi = null;
    target.tvPicimingcheng = null;
    target.detailPlayer = null;
    target.ll_video = null;
    target.tvShenheren = null;
    target.tvShenheriqi = null;
    target.tvShenhejieguo = null;
    target.tvShenheyijian = null;
    target.llShenhe = null;
    target.tvShenhezhuangtai = null;
    target.rv1 = null;
    target.rv2 = null;
  }
}
