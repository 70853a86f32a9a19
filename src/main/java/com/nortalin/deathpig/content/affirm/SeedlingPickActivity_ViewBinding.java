/*
 * Wires SeedlingPickActivity's rvTab, rv and refresh fields to views in its layout through
 * ButterKnife, looking each one up by resource id, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. Unbind may run only once, because it
 * nulls the stored target and a second call throws.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeedlingPickActivity_ViewBinding implements Unbinder {
  private SeedlingPickActivity target;

  @UiThread
  public SeedlingPickActivity_ViewBinding(SeedlingPickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeedlingPickActivity_ViewBinding(SeedlingPickActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeedlingPickActivity target = this.target;
    // A null target means unbind already ran, so a double unbind fails loudly instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.rv = null;
    target.refresh = null;
  }
}
