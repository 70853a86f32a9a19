/*
 * Connects HomeFragment to its layout: each annotated field is filled from the inflated view by
 * id. The five clickable layouts get listeners that pass clicks to onViewClicked. unbind reverses
 * this, clearing the fragment's view fields and removing those listeners. It may be called only
 * once per binding.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still
   * detach their listeners after nulling those fields.
   */
  private View llTab1View;

  private View llTab2View;

  private View llTab3View;

  private View llMoreView;

  private View llTopBatchView;

  /**
   * Every lookup is required: a missing id or a wrong view type makes ButterKnife throw instead of
   * leaving a field null.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvShangmiao = Utils.findRequiredViewAsType(source, R.id.tv_shangmiao, "field 'tvShangmiao'", TextView.class);
    target.tvCunlan = Utils.findRequiredViewAsType(source, R.id.tv_cunlan, "field 'tvCunlan'", TextView.class);
    target.tvLeijisitaoshu = Utils.findRequiredViewAsType(source, R.id.tv_leijisitaoshu, "field 'tvLeijisitaoshu'", TextView.class);
    target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
    target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
    target.tvLiluntizhong = Utils.findRequiredViewAsType(source, R.id.tv_liluntizhong, "field 'tvLiluntizhong'", TextView.class);
    target.tvToujunyaofei = Utils.findRequiredViewAsType(source, R.id.tv_toujunyaofei, "field 'tvToujunyaofei'", TextView.class);
    target.tvToujunliaozhong = Utils.findRequiredViewAsType(source, R.id.tv_toujunliaozhong, "field 'tvToujunliaozhong'", TextView.class);
    // For clickable views the view is looked up once, cast into the fragment field, kept locally,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1View = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start an activity or
    // open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    llTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    llTopBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of passing quietly, since the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above catch any later call.
    this.target = null;

    target.tvShangmiao = null;
    target.tvCunlan = null;
    target.tvLeijisitaoshu = null;
    target.tvChenghuolv = null;
    target.tvSiweiriling = null;
    target.tvLiluntizhong = null;
    target.tvToujunyaofei = null;
    target.tvToujunliaozhong = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.llTab3 = null;
    target.llMore = null;
    target.rv = null;
    target.llTopBatch = null;
    target.tvBatch = null;

    // Removing each listener drops the anonymous class's reference to the fragment held by the
    // views.
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llTopBatchView.setOnClickListener(null);
    llTopBatchView = null;
  }
}
