/*
 * Finds DeathUpdataSecondCustomWaterActivity's views under a root view and fills eight of its
 * fields. It gives four views debounced listeners that forward the clicked view to
 * onViewClicked(View). The four clicked views are also stored in this binder, because unbind()
 * needs them to remove the listeners. unbind() clears the activity's fields, then the listeners,
 * and may run only once.
 */
package com.nortalin.deathpig.content.dead;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Binds DeathUpdataSecondCustomWaterActivity's views; four clicks route to
 * onViewClicked(View). btn_submit has a click handler but no field.
 */
public class DeathUpdataSecondCustomWaterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is what a repeated call detects.
   */
  private DeathUpdataSecondCustomWaterActivity target;

  /**
   * This field and the three below are kept solely so unbind() can reach the views whose listeners
   * it removes.
   */
  private View btnSaveView;

  private View imgVideoView;

  private View imgBackClickView;

  private View btnSubmitView;

  /**
   * Takes the window's decor view as the root, so the content view must be set before binding.
   */
  @UiThread
  public DeathUpdataSecondCustomWaterActivity_ViewBinding(
      DeathUpdataSecondCustomWaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in a different order than in the sibling bindings, but each lookup still
   * throws when its id is missing or its view has the wrong class.
   */
  @UiThread
  public DeathUpdataSecondCustomWaterActivity_ViewBinding(
      final DeathUpdataSecondCustomWaterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // These views carry no listener, so only the activity's fields reference them.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llWatermarkInfo = Utils.findRequiredViewAsType(source, R.id.ll_watermark_info, "field 'llWatermarkInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back_click, "field 'imgBackClick' and method 'onViewClicked'");
    target.imgBackClick = Utils.castView(view, R.id.img_back_click, "field 'imgBackClick'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    // btn_submit is looked up just to attach its click. The activity has no field for it, so this
    // binder keeps the only reference.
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
    // Read into a local so the field can be cleared before the activity's fields are reached
    // through the local.
    DeathUpdataSecondCustomWaterActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's eight view fields are cleared, in the same order they were set.
    target.btnSave = null;
    target.imgVideo = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvRight = null;
    target.llWatermarkInfo = null;
    target.imgBackClick = null;
    target.framelayout = null;

    // The listeners hold target, so they are removed too.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    // The submit view loses its listener as well, though the activity never stored it.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
