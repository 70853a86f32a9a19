/*
 * Binds DCodeListActivity's tab strip and pager fields by resource id through ButterKnife and
 * clears both on unbind. Each view must exist with the declared type.
 */
package com.nortalin.deathpig.content.code;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DCodeListActivity_ViewBinding implements Unbinder {
  private DCodeListActivity target;

  @UiThread
  public DCodeListActivity_ViewBinding(DCodeListActivity target) {
    // Looks the views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DCodeListActivity_ViewBinding(DCodeListActivity target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCodeListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.viewpager = null;
  }
}
