/*
 * Connects DeathUpdataTSActivity's recyclerView field to the view with id recyclerView and clears
 * it on unbind. When no source view is given, it searches the window's decor view.
 */
package com.nortalin.deathpig.content.dead;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DeathUpdataTSActivity_ViewBinding implements Unbinder {
  private DeathUpdataTSActivity target;

  public DeathUpdataTSActivity_ViewBinding(DeathUpdataTSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeathUpdataTSActivity_ViewBinding(DeathUpdataTSActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeathUpdataTSActivity target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
