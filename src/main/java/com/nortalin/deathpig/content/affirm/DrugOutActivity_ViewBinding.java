/*
 * Binds DrugOutActivity's rv and refresh fields to views by id and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Utils.findRequiredViewAsType throws if an id is missing or the view has
 * the wrong type.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrugOutActivity_ViewBinding implements Unbinder {
  private DrugOutActivity target;

  @UiThread
  public DrugOutActivity_ViewBinding(DrugOutActivity target) {
    // The decor view holds the content only after setContentView, which DrugOutActivity calls
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugOutActivity_ViewBinding(DrugOutActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DrugOutActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
