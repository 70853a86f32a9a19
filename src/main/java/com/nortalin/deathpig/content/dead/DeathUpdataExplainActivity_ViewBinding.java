/*
 * Connects the views of DeathUpdataExplainActivity to its fields and its click handler. Each view
 * is found by id in the source view, cast to the field's type and assigned. The six clickable
 * views get a DebouncingOnClickListener that forwards to onViewClicked, and they are kept in
 * fields so unbind can detach those listeners later. unbind can succeed only once: it clears the
 * target's fields and the listeners, and a second call throws.
 */
package com.nortalin.deathpig.content.dead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class DeathUpdataExplainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DeathUpdataExplainActivity target;

  /**
   * This and the five click-view fields below keep the clickable views so unbind can remove their
   * listeners without another lookup.
   */
  private View imgBackClickView;

  private View tvRightListClickView;

  private View btnStartClickView;

  private View llYanshishipinClickView;

  private View llLishijiluClickView;

  private View llZancunshangchuanClickView;

  public DeathUpdataExplainActivity_ViewBinding(DeathUpdataExplainActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DeathUpdataExplainActivity_ViewBinding(final DeathUpdataExplainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a rapid
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_list, "field 'tv_right_list' and method 'onViewClicked'");
    target.tv_right_list = Utils.castView(view, R.id.tv_right_list, "field 'tv_right_list'", TextView.class);
    tvRightListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click binding, so each is found and cast in one call and no
    // listener field is kept for it.
    target.llCvInfo = Utils.findRequiredViewAsType(source, R.id.ll_cv_info, "field 'llCvInfo'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yanshishipin, "field 'llYanshishipin' and method 'onViewClicked'");
    target.llYanshishipin = Utils.castView(view, R.id.ll_yanshishipin, "field 'llYanshishipin'", LinearLayout.class);
    llYanshishipinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lishijilu, "field 'llLishijilu' and method 'onViewClicked'");
    target.llLishijilu = Utils.castView(view, R.id.ll_lishijilu, "field 'llLishijilu'", LinearLayout.class);
    llLishijiluClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan' and method 'onViewClicked'");
    target.llZancunshangchuan = Utils.castView(view, R.id.ll_zancunshangchuan, "field 'llZancunshangchuan'", LinearLayout.class);
    llZancunshangchuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeathUpdataExplainActivity target = this.target;
    // A second call finds the target already null and throws, so the clearing below runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at views from this binding.
    target.img_back = null;
    target.tv_right_list = null;
    target.llCvInfo = null;
    target.cardView = null;
    target.rlInfo = null;
    target.btnStart = null;
    target.llYanshishipin = null;
    target.llLishijilu = null;
    target.llZancunshangchuan = null;

    // Removing each listener releases the anonymous listener classes, which hold a reference to
    // the target activity.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    tvRightListClickView.setOnClickListener(null);
    tvRightListClickView = null;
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
