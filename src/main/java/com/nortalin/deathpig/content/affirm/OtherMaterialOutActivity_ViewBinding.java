/*
 * Looks up the activity's RecyclerView and SmartRefreshLayout by id and assigns them to its rv and
 * refresh fields, failing through Utils if either view is missing or of the wrong type. The
 * one-argument constructor uses the window's decor view as the root, and unbind clears both
 * fields.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherMaterialOutActivity_ViewBinding implements Unbinder {
  private OtherMaterialOutActivity target;

  public OtherMaterialOutActivity_ViewBinding(OtherMaterialOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherMaterialOutActivity_ViewBinding(OtherMaterialOutActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OtherMaterialOutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
