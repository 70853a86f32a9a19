/*
 * Connects InkCodeActivity's annotated fields and its click handler to the views of its layout,
 * and later disconnects them. The constructor looks up each required id in source (the window's
 * decor view by default) and casts it to the field's type. For the four clickable views it
 * installs a DebouncingOnClickListener that forwards to onViewClicked, while tv_info is only
 * assigned. unbind clears fields and listeners once.
 */
package com.nortalin.deathpig.content.code;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class InkCodeActivity_ViewBinding implements Unbinder {
  private InkCodeActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View tvCodeView;
  private View btnStartView;
  private View btnSaveView;
  private View imgPhotoView;

  public InkCodeActivity_ViewBinding(InkCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InkCodeActivity_ViewBinding(final InkCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field and method description if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    InkCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.btnStart = null;
    target.btnSave = null;
    target.imgPhoto = null;
    target.tvInfo = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
  }
}
