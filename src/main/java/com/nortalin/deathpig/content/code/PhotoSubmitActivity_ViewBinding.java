package com.nortalin.deathpig.content.code;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Binds PhotoSubmitActivity's photo list and btn1, whose click calls onViewClicked().
 */
public class PhotoSubmitActivity_ViewBinding implements Unbinder {
  private PhotoSubmitActivity target;

  private View btn1View;

  @UiThread
  public PhotoSubmitActivity_ViewBinding(PhotoSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSubmitActivity_ViewBinding(final PhotoSubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    // The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSubmitActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.rvPhoto = null;

    // The listener holds target, so it is removed too.
    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
