/*
 * Finds DeathUpdataFirstActivity's image, start button and info text under a root view and stores
 * them in the activity's fields. The image and the button get debounced listeners that pass the
 * clicked view to onViewClicked(View). unbind() reverses both steps and may be called only once.
 */
package com.nortalin.deathpig.content.dead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Binds DeathUpdataFirstActivity's views; start and photo clicks route to onViewClicked(View).
 */
public class DeathUpdataFirstActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run.
   */
  private DeathUpdataFirstActivity target;

  private View imgPhotoView;

  private View btnStartView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs or the lookups throw.
   */
  @UiThread
  public DeathUpdataFirstActivity_ViewBinding(DeathUpdataFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeathUpdataFirstActivity_ViewBinding(final DeathUpdataFirstActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears in the exception when the id is missing or its view has another
    // class.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    // The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvInfo has no listener, so the binder keeps no view of its own for it.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeathUpdataFirstActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are null from here on, so the activity must not use them after unbinding.
    target.imgPhoto = null;
    target.btnStart = null;
    target.tvInfo = null;

    // The listeners hold target, so they are removed too.
    imgPhotoView.setOnClickListener(null);
    // Dropping the binder's own reference means it holds nothing from the layout after unbind().
    imgPhotoView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
