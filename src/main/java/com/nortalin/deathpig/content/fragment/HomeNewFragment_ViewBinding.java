/*
 * Binds the views of a HomeNewFragment layout to the fragment's fields and sends their clicks to
 * its onViewClicked method, following ButterKnife's Unbinder contract. The constructor looks up
 * each view in the source hierarchy and casts it to the field's type. For ten clickable views it
 * also keeps a private reference and attaches a DebouncingOnClickListener. unbind reverses this
 * once: it nulls the fragment's view fields and removes those ten listeners, and a second call
 * throws IllegalStateException.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared first in
   * unbind, which treats null here as a sign that bindings were already released.
   */
  private HomeNewFragment target;

  /**
   * Each *ClickView field keeps the view that received a listener, so unbind can still detach it
   * after the fragment's own field for that view has been nulled.
   */
  private View llTab1ClickView;

  private View llTab2ClickView;

  private View llTab3ClickView;

  private View llTab4ClickView;

  private View llMoreClickView;

  private View llTopBatchClickView;

  private View btnStartClickView;

  private View llYanshishipinClickView;

  private View llLishijiluClickView;

  private View llZancunshangchuanClickView;

  /**
   * source is the root view to search. The required lookups throw when an id is absent or the view
   * has the wrong type, and the message includes the quoted field description, so the layout must
   * contain every id used below.
   */
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, so the same instance is cast into the
    // fragment field, saved for unbind and given the listener.
    View view;
    // Lookups run in order, so a missing id throws partway through, leaving earlier fields set and
    // later ones unset.
    target.tvShangmiao = Utils.findRequiredViewAsType(source, R.id.tv_shangmiao, "field 'tvShangmiao'", TextView.class);
    target.tvCunlan = Utils.findRequiredViewAsType(source, R.id.tv_cunlan, "field 'tvCunlan'", TextView.class);
    target.tvLeijisitaoshu = Utils.findRequiredViewAsType(source, R.id.tv_leijisitaoshu, "field 'tvLeijisitaoshu'", TextView.class);
    target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
    target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
    target.tvLiluntizhong = Utils.findRequiredViewAsType(source, R.id.tv_liluntizhong, "field 'tvLiluntizhong'", TextView.class);
    target.tvToujunyaofei = Utils.findRequiredViewAsType(source, R.id.tv_toujunyaofei, "field 'tvToujunyaofei'", TextView.class);
    target.tvToujunliaozhong = Utils.findRequiredViewAsType(source, R.id.tv_toujunliaozhong, "field 'tvToujunliaozhong'", TextView.class);
    // For clickable views an untyped lookup comes first and castView narrows it afterwards. The
    // description names both the field and onViewClicked, so a failure reports both bindings.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1ClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled. doClick passes on the clicked view so that a single handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as ll_tab1. All ten listeners forward to the one onViewClicked, so the fragment
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    llTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    llTab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
    target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    llTab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rv, tvBatch and refresh are only looked up. They get no listener and so have no saved click
    // view.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
    target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
    llTopBatchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yanshishipin, "field 'llYanshishipin' and method 'onViewClicked'");
    target.llYanshishipin = Utils.castView(view, R.id.ll_yanshishipin, "field 'llYanshishipin'", LinearLayout.class);
    llYanshishipinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lishijilu, "field 'llLishijilu' and method 'onViewClicked'");
    target.llLishijilu = Utils.castView(view, R.id.ll_lishijilu, "field 'llLishijilu'", LinearLayout.class);
    llLishijiluClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan' and method 'onViewClicked'");
    target.llZancunshangchuan = Utils.castView(view, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan'", LinearLayout.class);
    llZancunshangchuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // refresh must be a SmartRefreshLayout in the layout, or this last lookup throws after all
    // other fields are already set.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  /**
   * Clears this.target before touching anything else, so a repeated call hits the
   * IllegalStateException instead of calling setOnClickListener on click views that are already
   * null.
   */
  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding on to the view hierarchy once the
    // bindings are released.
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

    // Each anonymous listener captured target, so removing it from the view drops that reference
    // as well as stopping further calls to onViewClicked.
    llTab1ClickView.setOnClickListener(null);
    llTab1ClickView = null;
    llTab2ClickView.setOnClickListener(null);
    llTab2ClickView = null;
    llTab3ClickView.setOnClickListener(null);
    llTab3ClickView = null;
    llTab4ClickView.setOnClickListener(null);
    llTab4ClickView = null;
    llMoreClickView.setOnClickListener(null);
    llMoreClickView = null;
    llTopBatchClickView.setOnClickListener(null);
    llTopBatchClickView = null;
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
    llYanshishipinClickView.setOnClickListener(null);
    llYanshishipinClickView = null;
    llLishijiluClickView.setOnClickListener(null);
    llLishijiluClickView = null;
    llZancunshangchuanClickView.setOnClickListener(null);
    llZancunshangchuanClickView = null;
  }
}
