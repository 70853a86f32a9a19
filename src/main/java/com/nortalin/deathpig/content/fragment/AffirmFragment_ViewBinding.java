/*
 * Looks up the four views AffirmFragment uses and assigns them to its fields. Clicks on
 * ll_top_batch are routed to AffirmFragment.onClick through a debouncing listener. unbind reverses
 * both steps.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AffirmFragment_ViewBinding implements Unbinder {
  private AffirmFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view7f0a0259;

  @UiThread
  public AffirmFragment_ViewBinding(final AffirmFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source; the quoted text names the field in
    // that error.
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onClick'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    view7f0a0259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffirmFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBatch = null;
    target.llTopBatch = null;
    target.rv = null;
    target.refresh = null;

    // Removing the listener drops its reference to the fragment.
    view7f0a0259.setOnClickListener(null);
    view7f0a0259 = null;
  }
}
