/*
 * Binds DCodeUnusedListFragment's list field to its view in the inflated fragment layout through
 * ButterKnife, and clears it in unbind.
 */
package com.nortalin.deathpig.content.code;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DCodeUnusedListFragment_ViewBinding implements Unbinder {
  private DCodeUnusedListFragment target;

  /**
   * Takes the inflated fragment view as its source, and the lookup throws if rv_dcode is missing
   * or has another type.
   */
  @UiThread
  public DCodeUnusedListFragment_ViewBinding(DCodeUnusedListFragment target, View source) {
    this.target = target;

    target.rvDcode = Utils.findRequiredViewAsType(source, R.id.rv_dcode, "field 'rvDcode'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCodeUnusedListFragment target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDcode = null;
  }
}
