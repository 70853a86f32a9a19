/*
 * Connects a BatchFragment to its inflated layout. The constructor finds each view by id in
 * source, checks its type and stores it in the matching fragment field. unbind nulls those fields,
 * and it may be called only once.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class BatchFragment_ViewBinding implements Unbinder {
  private BatchFragment target;

  public BatchFragment_ViewBinding(BatchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or a wrong type; the quoted field name is only
    // used in that error message.
    target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
    target.tvLingmiaotoushu = Utils.findRequiredViewAsType(source, R.id.tv_lingmiaotoushu, "field 'tvLingmiaotoushu'", TextView.class);
    target.tvLiaoroubi = Utils.findRequiredViewAsType(source, R.id.tv_liaoroubi, "field 'tvLiaoroubi'", TextView.class);
    target.tvToujundaiyangfei = Utils.findRequiredViewAsType(source, R.id.tv_toujundaiyangfei, "field 'tvToujundaiyangfei'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatchFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChenghuolv = null;
    target.tvLingmiaotoushu = null;
    target.tvLiaoroubi = null;
    target.tvToujundaiyangfei = null;
    target.rv = null;
    target.llCollect = null;
  }
}
