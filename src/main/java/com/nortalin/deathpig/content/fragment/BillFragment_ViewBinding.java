/*
 * Binds a BillFragment's fields to views in its inflated layout and later releases them. The
 * constructor looks up five required views by id, casts each to its field's type, and stores it on
 * the target. The top batch layout also gets a debounced click listener that forwards to
 * target.onViewClicked. unbind clears the target reference, nulls the five fields and removes that
 * listener.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View topBatchView;

  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    topBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BillFragment target = this.target;
    // The target reference is nulled just below, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopBatch = null;
    target.tvBatch = null;
    target.rvList = null;
    target.stickyLayout = null;
    target.refresh = null;

    topBatchView.setOnClickListener(null);
    topBatchView = null;
  }
}
