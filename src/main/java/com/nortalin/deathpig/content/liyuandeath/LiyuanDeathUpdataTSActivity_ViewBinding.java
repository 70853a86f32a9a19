/*
 * Binds the recyclerView field of LiyuanDeathUpdataTSActivity by looking up R.id.recyclerView in
 * the given root, or in the window's decor view. unbind clears that field again.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class LiyuanDeathUpdataTSActivity_ViewBinding implements Unbinder {
  private LiyuanDeathUpdataTSActivity target;

  public LiyuanDeathUpdataTSActivity_ViewBinding(LiyuanDeathUpdataTSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiyuanDeathUpdataTSActivity_ViewBinding(LiyuanDeathUpdataTSActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiyuanDeathUpdataTSActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
