/*
 * Binds views from an activity's layout to its fields, sends clicks on four views to one handler,
 * and undoes both on unbind. The two-argument constructor looks up each required view by id in the
 * source view and casts it to the field's type. For the back image, video image, save button and
 * submit button, it also keeps the view and sets a debouncing listener that calls the activity's
 * onViewClicked with the clicked view. unbind clears the activity's fields and each stored
 * listener, and a second call throws.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DaxiangDeathUpdataSecondCustomWaterActivity_ViewBinding implements Unbinder {
  private DaxiangDeathUpdataSecondCustomWaterActivity target;

  private View imgBackClickView;

  private View imgVideoView;

  private View btnSaveView;

  private View btnSubmitView;

  public DaxiangDeathUpdataSecondCustomWaterActivity_ViewBinding(
      DaxiangDeathUpdataSecondCustomWaterActivity target) {
    // Passing the decor view makes the lookups search the activity's whole window, so the window
    // must already have its content.
    this(target, target.getWindow().getDecorView());
  }

  public DaxiangDeathUpdataSecondCustomWaterActivity_ViewBinding(
      final DaxiangDeathUpdataSecondCustomWaterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llWatermarkInfo = Utils.findRequiredViewAsType(source, R.id.ll_watermark_info, "field 'llWatermarkInfo'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back_click, "field 'imgBackClick' and method 'onViewClicked'");
    target.imgBackClick = Utils.castView(view, R.id.img_back_click, "field 'imgBackClick'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been released
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    // The submit button has no activity field, so only its view is kept here to let unbind remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DaxiangDeathUpdataSecondCustomWaterActivity target = this.target;
    // A null target marks bindings as cleared, so clearing it first makes a second unbind throw
    // instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvTime = null;
    target.llWatermarkInfo = null;
    target.tvRight = null;
    target.imgBackClick = null;
    target.imgVideo = null;
    target.btnSave = null;
    target.framelayout = null;

    // Each listener holds the activity through target, so removing it stops the views from keeping
    // the activity reachable.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
