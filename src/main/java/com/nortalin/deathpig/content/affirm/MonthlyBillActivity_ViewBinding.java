/*
 * Binds the activity's RecyclerView and refresh layout from the window's decor view or a given
 * view, and unbind nulls both fields again.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonthlyBillActivity_ViewBinding implements Unbinder {
  private MonthlyBillActivity target;

  public MonthlyBillActivity_ViewBinding(MonthlyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthlyBillActivity_ViewBinding(MonthlyBillActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MonthlyBillActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
