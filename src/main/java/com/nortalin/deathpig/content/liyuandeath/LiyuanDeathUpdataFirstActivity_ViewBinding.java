/*
 * Binds the start button and both photo grids from the view tree. A click on the button goes to
 * onViewClicked, through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 * unbind nulls the fields and detaches the listener, and a second unbind throws.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class LiyuanDeathUpdataFirstActivity_ViewBinding implements Unbinder {
  private LiyuanDeathUpdataFirstActivity target;

  /**
   * Held separately from target.btnStart so unbind can still remove the listener after it has
   * nulled the activity's fields.
   */
  private View viewBtnStart;

  public LiyuanDeathUpdataFirstActivity_ViewBinding(LiyuanDeathUpdataFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiyuanDeathUpdataFirstActivity_ViewBinding(final LiyuanDeathUpdataFirstActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing btn_start view fails here, using this description in the exception.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiyuanDeathUpdataFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.rv1 = null;
    target.rv2 = null;

    // Detaching the listener stops a late click from calling onViewClicked on a released activity.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
