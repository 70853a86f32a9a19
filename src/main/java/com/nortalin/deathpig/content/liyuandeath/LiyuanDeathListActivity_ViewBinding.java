/*
 * Binds the list screen's RecyclerView and SmartRefreshLayout fields from the view tree. unbind
 * clears them again, and a second unbind throws.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiyuanDeathListActivity_ViewBinding implements Unbinder {
  private LiyuanDeathListActivity target;

  public LiyuanDeathListActivity_ViewBinding(LiyuanDeathListActivity target) {
    // The window's decor view serves as the root for the lookups, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LiyuanDeathListActivity_ViewBinding(LiyuanDeathListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiyuanDeathListActivity target = this.target;
    // Nulling target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
