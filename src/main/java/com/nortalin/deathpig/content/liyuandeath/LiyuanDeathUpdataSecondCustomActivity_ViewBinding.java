/*
 * Looks up the second step's text views, image views, save button and frame layout, and stores
 * them in the activity's fields. Four views get a debouncing click listener, and each listener
 * calls the same onViewClicked, which must tell them apart by view id. The submit button is bound
 * only for its click and has no field. unbind nulls the six fields, removes the four listeners,
 * and throws if called twice.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class LiyuanDeathUpdataSecondCustomActivity_ViewBinding implements Unbinder {
  private LiyuanDeathUpdataSecondCustomActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled. The submit button, which has no activity field, is reachable only through
   * its own view reference.
   */
  private View viewImgBackClick;

  private View viewImgVideo;

  private View viewBtnSave;

  private View viewBtnSubmit;

  public LiyuanDeathUpdataSecondCustomActivity_ViewBinding(
      LiyuanDeathUpdataSecondCustomActivity target) {
    // The decor view serves as the root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public LiyuanDeathUpdataSecondCustomActivity_ViewBinding(
      final LiyuanDeathUpdataSecondCustomActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Each findRequiredView throws if the id is missing from the layout. The description names the
    // field and handler in that error.
    view = Utils.findRequiredView(source, R.id.img_back_click, "field 'imgBackClick' and method 'onViewClicked'");
    target.imgBackClick = Utils.castView(view, R.id.img_back_click, "field 'imgBackClick'", ImageView.class);
    viewImgBackClick = view;
    // All four listeners share the same pattern: debounced, then forwarded with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    viewImgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    // Only the click is bound here, so the activity has no field for btn_submit and unbind has
    // nothing to null for it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LiyuanDeathUpdataSecondCustomActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvRight = null;
    target.imgBackClick = null;
    target.imgVideo = null;
    target.btnSave = null;
    target.framelayout = null;

    // Removing each listener keeps later clicks from reaching an activity whose bindings are gone.
    viewImgBackClick.setOnClickListener(null);
    viewImgBackClick = null;
    viewImgVideo.setOnClickListener(null);
    viewImgVideo = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
