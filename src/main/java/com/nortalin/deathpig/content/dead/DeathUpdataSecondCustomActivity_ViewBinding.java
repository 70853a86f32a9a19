/*
 * Finds DeathUpdataSecondCustomActivity's views under a root view and stores six of them in the
 * activity's fields. It gives four views debounced listeners, and each listener hands the clicked
 * view to onViewClicked(View). The binder keeps those four views in its own fields so unbind() can
 * remove the listeners after clearing the activity's fields. unbind() may be called only once.
 */
package com.nortalin.deathpig.content.dead;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Binds DeathUpdataSecondCustomActivity's views; four clicks route to onViewClicked(View).
 * btn_submit has a click handler but no field.
 */
public class DeathUpdataSecondCustomActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), so a later call throws.
   */
  private DeathUpdataSecondCustomActivity target;

  /**
   * Held with the next three fields only so their listeners can be removed.
   */
  private View imgBackClickView;

  private View imgVideoView;

  private View btnSaveView;

  private View btnSubmitView;

  /**
   * The decor view of the activity's window serves as the root, so this must run after the content
   * view is set.
   */
  @UiThread
  public DeathUpdataSecondCustomActivity_ViewBinding(DeathUpdataSecondCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent or its view has another class, and the quoted
   * string names the field.
   */
  @UiThread
  public DeathUpdataSecondCustomActivity_ViewBinding(
      final DeathUpdataSecondCustomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_click, "field 'imgBackClick' and method 'onViewClicked'");
    target.imgBackClick = Utils.castView(view, R.id.img_back_click, "field 'imgBackClick'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTime only shows text, so it is bound without a listener or a binder-side reference.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // btn_submit is bound for its click only. The activity has no field for it, so this binder
    // holds the only reference.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the fields below are still
    // reachable.
    DeathUpdataSecondCustomActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields set in the constructor are cleared. A new field there needs a line here
    // as well.
    target.imgBackClick = null;
    target.imgVideo = null;
    target.tvTime = null;
    target.btnSave = null;
    target.framelayout = null;
    target.tvRight = null;

    // The listeners hold target, so they are removed too.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    // Removes the submit listener even though no activity field pointed at the view.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
