/*
 * Connects the activity's annotated fields and click handler to its views. The constructor finds
 * each view by id under a root view, by default the window's decor view, and assigns it to the
 * activity. For the five clickable views it installs a debouncing listener that forwards to the
 * activity's single onClick, which switches on the view id. unbind reverses this: it clears the
 * fields, removes those five listeners and drops the references. It may run only once per
 * instance.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DaxiangDeathUpdataTSInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DaxiangDeathUpdataTSInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View imgVideoBound;
  private View imgVideo2Bound;
  private View imgVideo2UploadBound;
  private View btnSaveBound;
  private View btnSubmitBound;

  public DaxiangDeathUpdataTSInfoActivity_ViewBinding(DaxiangDeathUpdataTSInfoActivity target) {
    // Looks up views under the decor view, so the layout must already be set; the activity calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DaxiangDeathUpdataTSInfoActivity_ViewBinding(final DaxiangDeathUpdataTSInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvShangbaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_shangbaoriqi, "field 'tvShangbaoriqi'", TextView.class);
    target.tvPicimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_picimingcheng, "field 'tvPicimingcheng'", TextView.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.llVideo2 = Utils.findRequiredViewAsType(source, R.id.ll_video2, "field 'llVideo2'", LinearLayout.class);
    // Views that also take a click listener are found and cast in two steps, so the untyped view
    // can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onClick'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoBound = view;
    // The debouncing listener drops a repeat tap that comes too close after one already handled,
    // which keeps double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video2, "field 'imgVideo2' and method 'onClick'");
    target.imgVideo2 = Utils.castView(view, R.id.img_video2, "field 'imgVideo2'", ImageView.class);
    imgVideo2Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video2_upload, "field 'imgVideo2Upload' and method 'onClick'");
    target.imgVideo2Upload = Utils.castView(view, R.id.img_video2_upload, "field 'imgVideo2Upload'", ImageView.class);
    imgVideo2UploadBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVideo2Upload = Utils.findRequiredViewAsType(source, R.id.ll_video2_upload, "field 'llVideo2Upload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DaxiangDeathUpdataTSInfoActivity target = this.target;
    // A second unbind on the same instance throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once they are unbound.
    target.tvShangbaoriqi = null;
    target.tvPicimingcheng = null;
    target.ll_video = null;
    target.rv1 = null;
    target.rv2 = null;
    target.llVideo2 = null;
    target.imgVideo = null;
    target.imgVideo2 = null;
    target.imgVideo2Upload = null;
    target.llVideo2Upload = null;
    target.btnSave = null;
    target.btnSubmit = null;

    // Removing each listener breaks the link from the view back to the activity before the kept
    // reference is dropped.
    imgVideoBound.setOnClickListener(null);
    imgVideoBound = null;
    imgVideo2Bound.setOnClickListener(null);
    imgVideo2Bound = null;
    imgVideo2UploadBound.setOnClickListener(null);
    imgVideo2UploadBound = null;
    btnSaveBound.setOnClickListener(null);
    btnSaveBound = null;
    btnSubmitBound.setOnClickListener(null);
    btnSubmitBound = null;
  }
}
