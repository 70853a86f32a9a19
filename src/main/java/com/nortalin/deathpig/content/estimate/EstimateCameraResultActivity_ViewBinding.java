/*
 * Connects EstimateCameraResultActivity's annotated fields to views in its layout and routes taps
 * on the photo and the start button to onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. unbind reverses this by clearing those fields and listeners, so
 * the activity no longer holds the views.
 */
package com.nortalin.deathpig.content.estimate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class EstimateCameraResultActivity_ViewBinding implements Unbinder {
  private EstimateCameraResultActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the click listeners after
   * it has nulled those fields.
   */
  private View imgPhotoView;
  private View btnStartView;

  public EstimateCameraResultActivity_ViewBinding(EstimateCameraResultActivity target) {
    // Uses the activity window's decor view as the root, so every id must be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public EstimateCameraResultActivity_ViewBinding(final EstimateCameraResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is missing,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread
    // re-enables them on its next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLansheweizhi = Utils.findRequiredViewAsType(source, R.id.tv_lansheweizhi, "field 'tvLansheweizhi'", TextView.class);
    target.tvZhuzhibiecheng = Utils.findRequiredViewAsType(source, R.id.tv_zhuzhibiecheng, "field 'tvZhuzhibiecheng'", TextView.class);
    target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
    target.tvBiaozhunzhongliang = Utils.findRequiredViewAsType(source, R.id.tv_biaozhunzhongliang, "field 'tvBiaozhunzhongliang'", TextView.class);
    target.tvShijiguzhong = Utils.findRequiredViewAsType(source, R.id.tv_shijiguzhong, "field 'tvShijiguzhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EstimateCameraResultActivity target = this.target;
    // A second call throws instead of running twice, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.tvLansheweizhi = null;
    target.tvZhuzhibiecheng = null;
    target.tvSiweiriling = null;
    target.tvBiaozhunzhongliang = null;
    target.tvShijiguzhong = null;
    target.btnStart = null;

    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
