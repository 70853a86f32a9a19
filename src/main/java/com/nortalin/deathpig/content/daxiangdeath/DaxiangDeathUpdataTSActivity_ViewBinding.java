/*
 * Binds the activity's recyclerView field to the view with that id in its window, or in a given
 * root view. unbind clears the field again.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DaxiangDeathUpdataTSActivity_ViewBinding implements Unbinder {
  private DaxiangDeathUpdataTSActivity target;

  public DaxiangDeathUpdataTSActivity_ViewBinding(DaxiangDeathUpdataTSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DaxiangDeathUpdataTSActivity_ViewBinding(DaxiangDeathUpdataTSActivity target, View source
      ) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaxiangDeathUpdataTSActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
