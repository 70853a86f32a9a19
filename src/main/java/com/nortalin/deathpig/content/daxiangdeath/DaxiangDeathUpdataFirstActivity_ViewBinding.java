/*
 * Connects DaxiangDeathUpdataFirstActivity's btnStart, imgPhoto and imgPhoto2 fields to the views
 * with matching ids and routes clicks on all three to onViewClicked. Each view is looked up as
 * required and cast to its field type, and a lookup or cast failure throws with a message naming
 * the field. The views are kept in their own fields so that unbind can remove their click
 * listeners after clearing the activity's fields. unbind throws IllegalStateException if it is
 * called a second time.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DaxiangDeathUpdataFirstActivity_ViewBinding implements Unbinder {
  private DaxiangDeathUpdataFirstActivity target;

  private View btnStartView;

  private View imgPhotoView;

  private View imgPhoto2View;

  public DaxiangDeathUpdataFirstActivity_ViewBinding(DaxiangDeathUpdataFirstActivity target) {
    // With no view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DaxiangDeathUpdataFirstActivity_ViewBinding(DaxiangDeathUpdataFirstActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo2, "field 'imgPhoto2' and method 'onViewClicked'");
    target.imgPhoto2 = Utils.castView(view, R.id.img_photo2, "field 'imgPhoto2'", ImageView.class);
    imgPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DaxiangDeathUpdataFirstActivity target = this.target;
    // Clearing target first makes a second call fail here rather than run on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.imgPhoto = null;
    target.imgPhoto2 = null;

    // Removing the listeners stops the views from calling back into the released activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    imgPhoto2View.setOnClickListener(null);
    imgPhoto2View = null;
  }
}
