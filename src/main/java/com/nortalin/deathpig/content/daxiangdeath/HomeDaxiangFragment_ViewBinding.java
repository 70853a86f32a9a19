/*
 * Finds HomeDaxiangFragment's views under a root view passed in and stores them in the fragment's
 * fields. It also gives each of ten views one debounced click listener, and every listener
 * forwards the clicked view to the fragment's onViewClicked(View). Those ten views are kept in
 * this binder's own fields so that unbind() can remove their listeners later. unbind() must follow
 * the constructor and run only once. It clears the fragment's twenty-one view fields first and
 * then the listeners.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds HomeDaxiangFragment's views onto its fields and routes the ten clickable views to
 * onViewClicked(View); unbind() undoes both.
 */
public class HomeDaxiangFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind() clears it, so a null here marks
   * a binder that has already been unbound.
   */
  private HomeDaxiangFragment target;

  /**
   * Held only so unbind() can remove the listener set on btn_start. The fragment's own btnStart
   * field is cleared separately.
   */
  private View btnStartView;

  /**
   * Like btnStartView, each View field below holds a clicked view solely for unbinding.
   */
  private View llMoreView;

  private View llZancunshangchuanView;

  private View llYanshishipinView;

  private View llLishijiluView;

  private View llTab1View;

  private View llTab2View;

  private View llTab3View;

  private View llTab4View;

  private View llTopBatchView;

  /**
   * Only this two-argument form exists, because a fragment has no window of its own, so the caller
   * must pass the root view that contains every id below. If an id is missing or its view has a
   * different class, Utils throws, and the quoted description names the field. The layout and
   * these fields must therefore stay in step.
   */
  @UiThread
  public HomeDaxiangFragment_ViewBinding(final HomeDaxiangFragment target, View source) {
    this.target = target;

    // A scratch slot reused for each clickable view. The view is found once, cast into the
    // fragment's field, stored in a binder field and then given its listener.
    View view;
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    target.tvShangmiao = Utils.findRequiredViewAsType(source, R.id.tv_shangmiao, "field 'tvShangmiao'", TextView.class);
    target.tvCunlan = Utils.findRequiredViewAsType(source, R.id.tv_cunlan, "field 'tvCunlan'", TextView.class);
    // findRequiredView returns a plain View, so the same reference can be both cast into btnStart
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which is what lets one onViewClicked(View) serve all ten
        // views.
        target.onViewClicked(p0);
      }
    });
    // Views without a click are found and cast in one step, and the binder keeps no reference to
    // them.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeijisitaoshu = Utils.findRequiredViewAsType(source, R.id.tv_leijisitaoshu, "field 'tvLeijisitaoshu'", TextView.class);
    target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
    target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
    target.tvLiluntizhong = Utils.findRequiredViewAsType(source, R.id.tv_liluntizhong, "field 'tvLiluntizhong'", TextView.class);
    target.tvToujunyaofei = Utils.findRequiredViewAsType(source, R.id.tv_toujunyaofei, "field 'tvToujunyaofei'", TextView.class);
    target.tvToujunliaozhong = Utils.findRequiredViewAsType(source, R.id.tv_toujunliaozhong, "field 'tvToujunliaozhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan' and method 'onViewClicked'");
    target.llZancunshangchuan = Utils.castView(view, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan'", LinearLayout.class);
    llZancunshangchuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yanshishipin, "field 'llYanshishipin' and method 'onViewClicked'");
    target.llYanshishipin = Utils.castView(view, R.id.ll_yanshishipin, "field 'llYanshishipin'", LinearLayout.class);
    llYanshishipinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lishijilu, "field 'llLishijilu' and method 'onViewClicked'");
    target.llLishijilu = Utils.castView(view, R.id.ll_lishijilu, "field 'llLishijilu'", LinearLayout.class);
    llLishijiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four tab rows share the same handler. Adding a clickable view here needs its own find,
    // cast, stored view and listener, plus matching lines in unbind().
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1View = view;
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
    view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
    target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    llTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    llTopBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refresh is bound last, so if its id is missing the exception comes after the earlier views
    // have already been given listeners.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared at once while the fields below are still
    // reached through the local.
    HomeDaxiangFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them until a new
    // binding runs.
    target.tvBatch = null;
    target.tvShangmiao = null;
    target.tvCunlan = null;
    target.btnStart = null;
    target.rv = null;
    target.llMore = null;
    target.tvLeijisitaoshu = null;
    target.tvChenghuolv = null;
    target.tvSiweiriling = null;
    target.tvLiluntizhong = null;
    target.tvToujunyaofei = null;
    target.tvToujunliaozhong = null;
    target.llZancunshangchuan = null;
    target.llYanshishipin = null;
    target.llLishijilu = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.llTab3 = null;
    target.llTab4 = null;
    target.llTopBatch = null;
    target.refresh = null;

    // The listeners hold target, so they are removed too.
    btnStartView.setOnClickListener(null);
    // The binder also drops its own view references, so after unbind() it holds nothing from the
    // layout.
    btnStartView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llZancunshangchuanView.setOnClickListener(null);
    llZancunshangchuanView = null;
    llYanshishipinView.setOnClickListener(null);
    llYanshishipinView = null;
    llLishijiluView.setOnClickListener(null);
    llLishijiluView = null;
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    llTab4View.setOnClickListener(null);
    llTab4View = null;
    llTopBatchView.setOnClickListener(null);
    llTopBatchView = null;
  }
}
