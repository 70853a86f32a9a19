/*
 * Connects MaterialsPickActivity's rvTab, rv and refresh fields to views found by id in a root
 * view, and sets them to null again when unbound. Without an explicit root, the activity's window
 * decor view is searched. A missing or wrongly typed view makes Utils.findRequiredViewAsType throw
 * at construction.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialsPickActivity_ViewBinding implements Unbinder {
  private MaterialsPickActivity target;

  @UiThread
  public MaterialsPickActivity_ViewBinding(MaterialsPickActivity target) {
    // Works only after the activity has set its content view, since the views are looked up under
    // the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialsPickActivity_ViewBinding(MaterialsPickActivity target, View source) {
    this.target = target;

    // Each of the three ids must be present in the layout MaterialsPickActivity uses.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaterialsPickActivity target = this.target;
    // The target reference is dropped on the first unbind, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.rv = null;
    target.refresh = null;
  }
}
