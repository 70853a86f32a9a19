/*
 * ButterKnife binder for TbsTestActivity: it finds rl_document in the given view, or the window's
 * decor view, and stores it in mFlRoot. unbind clears that field.
 */
package com.nortalin.deathpig;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TbsTestActivity_ViewBinding implements Unbinder {
  private TbsTestActivity target;

  public TbsTestActivity_ViewBinding(TbsTestActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TbsTestActivity_ViewBinding(TbsTestActivity target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.rl_document, "field 'mFlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TbsTestActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
  }
}
