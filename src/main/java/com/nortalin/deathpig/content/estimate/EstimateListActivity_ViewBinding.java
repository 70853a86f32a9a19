/*
 * Connects EstimateListActivity's annotated fields to views in its layout and sends taps on the
 * fence row and the search icon to onViewClicked. The constructor looks up and casts each view by
 * id. unbind undoes the constructor, releasing the views and the listeners together.
 */
package com.nortalin.deathpig.content.estimate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EstimateListActivity_ViewBinding implements Unbinder {
  private EstimateListActivity target;

  /**
   * References kept so that unbind can remove the listeners after it has cleared the target's
   * fields.
   */
  private View llLansheweizhiView;
  private View ivSearchView;

  public EstimateListActivity_ViewBinding(EstimateListActivity target) {
    // Uses the window's decor view as the root, so all the ids must be in the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing or wrongly typed view throws here instead of leaving a null
   * field for onCreate to use.
   */
  public EstimateListActivity_ViewBinding(final EstimateListActivity target, View source) {
    this.target = target;

    View view;
    target.tvLansheweizhi = Utils.findRequiredViewAsType(source, R.id.tv_lansheweizhi, "field 'tvLansheweizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lansheweizhi, "field 'llLansheweizhi' and method 'onViewClicked'");
    target.llLansheweizhi = Utils.castView(view, R.id.ll_lansheweizhi, "field 'llLansheweizhi'", LinearLayout.class);
    llLansheweizhiView = view;
    // Debounced, so a tap is ignored while another debounced click waits for the main thread's
    // next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtZhuzhibiecheng = Utils.findRequiredViewAsType(source, R.id.edt_zhuzhibiecheng, "field 'edtZhuzhibiecheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EstimateListActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLansheweizhi = null;
    target.llLansheweizhi = null;
    target.edtZhuzhibiecheng = null;
    target.ivSearch = null;
    target.rv = null;
    target.refresh = null;

    // The listeners are removed so the released views no longer call back into the activity.
    llLansheweizhiView.setOnClickListener(null);
    llLansheweizhiView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
