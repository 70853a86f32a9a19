/*
 * Connects DaxiangDeathListActivity's rv and refresh fields to the views with matching ids,
 * failing with a message naming the field if a view is missing. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DaxiangDeathListActivity_ViewBinding implements Unbinder {
  private DaxiangDeathListActivity target;

  public DaxiangDeathListActivity_ViewBinding(DaxiangDeathListActivity target) {
    // With no view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DaxiangDeathListActivity_ViewBinding(DaxiangDeathListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DaxiangDeathListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
