/*
 * Binds EstimateCameraFirstActivity's annotated fields to views looked up by id under a root view.
 * Clicks on the photo, the pen-location row and the start button are all routed to onViewClicked
 * through debouncing listeners. The one-argument constructor uses the window's decor view as that
 * root. unbind undoes this once by clearing the target's fields and the three listeners; a second
 * call throws IllegalStateException.
 */
package com.nortalin.deathpig.content.estimate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class EstimateCameraFirstActivity_ViewBinding implements Unbinder {
  private EstimateCameraFirstActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are set to null.
   */
  private View imgPhotoClickView;
  private View llLansheClickView;
  private View btnStartClickView;

  public EstimateCameraFirstActivity_ViewBinding(EstimateCameraFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EstimateCameraFirstActivity_ViewBinding(final EstimateCameraFirstActivity target,
      View source) {
    this.target = target;

    // A required lookup throws, naming the field in its message, when the id is missing from the
    // layout or the view has another type.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoClickView = view;
    // The debouncing listener filters out near-simultaneous repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLansheweizhi = Utils.findRequiredViewAsType(source, R.id.tv_lansheweizhi, "field 'tvLansheweizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lansheweizhi, "field 'llLansheweizhi' and method 'onViewClicked'");
    target.llLansheweizhi = Utils.castView(view, R.id.ll_lansheweizhi, "field 'llLansheweizhi'", LinearLayout.class);
    llLansheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edtZhuzhibiecheng = Utils.findRequiredViewAsType(source, R.id.edt_zhuzhibiecheng, "field 'edtZhuzhibiecheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EstimateCameraFirstActivity target = this.target;
    // A null target means the bindings were already cleared. The field is set to null right after,
    // so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.imgPhoto = null;
    target.tvLansheweizhi = null;
    target.llLansheweizhi = null;
    target.edtZhuzhibiecheng = null;
    target.btnStart = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    imgPhotoClickView.setOnClickListener(null);
    imgPhotoClickView = null;
    llLansheClickView.setOnClickListener(null);
    llLansheClickView = null;
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
  }
}
