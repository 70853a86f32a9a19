/*
 * Looks up the fragment's views in a given root, stores them in HomeLiyuanFragment's fields, and
 * sends clicks on ten of them to the single method target.onViewClicked. The constructor does all
 * the finding and wiring in one pass, and it fails at once if any id is absent or has the wrong
 * view class. unbind later undoes both halves: it nulls the fragment's fields and detaches every
 * listener. The ten ClickTarget fields exist so unbind can still reach the clicked views after the
 * fragment's own fields are cleared. unbind may run once per binding; a second call throws.
 */
package com.nortalin.deathpig.content.liyuandeath;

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
 * Holds the fragment only between construction and unbind; a null target marks a binding that has
 * already been released.
 */
public class HomeLiyuanFragment_ViewBinding implements Unbinder {
  private HomeLiyuanFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those fields first and still needs
   * these views to remove their click listeners.
   */
  private View llTab1ClickTarget;

  private View llTab2ClickTarget;

  private View llTab3ClickTarget;

  private View llTab4ClickTarget;

  private View llMoreClickTarget;

  private View llTopBatchClickTarget;

  private View btnStartClickTarget;

  private View llYanshishipinClickTarget;

  private View llLishijiluClickTarget;

  private View llZancunshangchuanClickTarget;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source. Each
   * lookup throws IllegalStateException, naming the field in its description string, if the id is
   * missing. The cast step throws if the view is not the declared class, so a layout change that
   * drops or retypes a view fails here rather than later.
   */
  @UiThread
  public HomeLiyuanFragment_ViewBinding(final HomeLiyuanFragment target, View source) {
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
    // The description names both the field and onViewClicked, so a missing view reports both
    // bindings that depend on it. findRequiredView returns a plain View, which lets the same
    // object be cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1ClickTarget = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onViewClicked only once. The flag is shared
    // by these listeners, so a tap on a second view in that window is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners pass the clicked view to this same method, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    llTab2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    llTab3ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
    target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    llTab4ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv, tvBatch, refresh and the eight text views are bound without listeners. Only the views
    // fetched with findRequiredView get click handling.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    llTopBatchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yanshishipin, "field 'llYanshishipin' and method 'onViewClicked'");
    target.llYanshishipin = Utils.castView(view, R.id.ll_yanshishipin, "field 'llYanshishipin'", LinearLayout.class);
    llYanshishipinClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lishijilu, "field 'llLishijilu' and method 'onViewClicked'");
    target.llLishijilu = Utils.castView(view, R.id.ll_lishijilu, "field 'llLishijilu'", LinearLayout.class);
    llLishijiluClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan' and method 'onViewClicked'");
    target.llZancunshangchuan = Utils.castView(view, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan'", LinearLayout.class);
    llZancunshangchuanClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must declare refresh as a SmartRefreshLayout, or this cast fails the whole
    // binding.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before any other work, so a repeat call hits the null check and throws
    // instead of touching released views.
    HomeLiyuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be collected while the fragment object
    // lives on. Any later use of these fields by the fragment sees null.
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
    target.llTab4 = null;
    target.llMore = null;
    target.rv = null;
    target.llTopBatch = null;
    target.tvBatch = null;
    target.btnStart = null;
    target.llYanshishipin = null;
    target.llLishijilu = null;
    target.llZancunshangchuan = null;
    target.refresh = null;

    // Each anonymous listener captures target, so removing it from its view breaks the link from
    // the view back to the fragment. The view is then dropped from this binding too.
    llTab1ClickTarget.setOnClickListener(null);
    llTab1ClickTarget = null;
    llTab2ClickTarget.setOnClickListener(null);
    llTab2ClickTarget = null;
    llTab3ClickTarget.setOnClickListener(null);
    llTab3ClickTarget = null;
    llTab4ClickTarget.setOnClickListener(null);
    llTab4ClickTarget = null;
    llMoreClickTarget.setOnClickListener(null);
    llMoreClickTarget = null;
    llTopBatchClickTarget.setOnClickListener(null);
    llTopBatchClickTarget = null;
    btnStartClickTarget.setOnClickListener(null);
    btnStartClickTarget = null;
    llYanshishipinClickTarget.setOnClickListener(null);
    llYanshishipinClickTarget = null;
    llLishijiluClickTarget.setOnClickListener(null);
    llLishijiluClickTarget = null;
    llZancunshangchuanClickTarget.setOnClickListener(null);
    llZancunshangchuanClickTarget = null;
  }
}
