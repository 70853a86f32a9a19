/*
 * Binds DrugPickActivity's rvTab, rv and refresh fields to the views with those ids, then sets
 * them to null on unbind. Lookup goes through Utils.findRequiredViewAsType, which throws when a
 * view is absent or of another type. The single-argument constructor uses the window's decor view
 * as the root.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrugPickActivity_ViewBinding implements Unbinder {
  private DrugPickActivity target;

  @UiThread
  public DrugPickActivity_ViewBinding(DrugPickActivity target) {
    // The content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugPickActivity_ViewBinding(DrugPickActivity target, View source) {
    this.target = target;

    // Each of the three ids must exist in whatever layout DrugPickActivity sets.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DrugPickActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.rv = null;
    target.refresh = null;
  }
}
