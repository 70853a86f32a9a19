/*
 * Binds the views of the MineFragment layout to that fragment's fields and routes clicks on eight
 * of them to the fragment's onViewClicked. The constructor looks up each view by id in the given
 * root view, casts it to its field type, stores it in the fragment, and attaches a debouncing
 * click listener where needed. unbind reverses this: it clears the fragment's view fields, then
 * removes each listener using views this object kept for that purpose. unbind may run only once
 * per binding.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Butter Knife Unbinder for MineFragment: create it once the fragment's view exists and call
 * unbind when that view is torn down.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks it to detect a second call.
   */
  private MineFragment target;

  /**
   * These eight fields keep the clickable views apart from the fragment's fields, so unbind can
   * still detach their listeners after those fields are nulled.
   */
  private View btnSubmitView;
  private View tvChoosefarmerView;
  private View imgCallView;
  private View llChangepwdView;
  private View llClearView;
  private View llYinsiView;
  private View llFuwuxieyiView;
  private View llYunqianmingView;

  /**
   * Every lookup is required: if any id is missing from source or its view is of the wrong class,
   * binding fails with an exception instead of leaving a field null.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvFarmerrname = Utils.findRequiredViewAsType(source, R.id.tv_farmername, "field 'tvFarmerrname'", TextView.class);
    target.tvTechphone = Utils.findRequiredViewAsType(source, R.id.tv_techphone, "field 'tvTechphone'", TextView.class);
    // Clickable views are fetched untyped first, because the same view both gets cast into a typed
    // field and keeps a listener; the description string names the field and the method so a
    // failure message points at both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener filters repeated rapid clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onViewClicked, so the fragment must tell the source
        // apart by v, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.tvFarmeraddress = Utils.findRequiredViewAsType(source, R.id.tv_farmeraddress, "field 'tvFarmeraddress'", TextView.class);
    target.tvTechname = Utils.findRequiredViewAsType(source, R.id.tv_techname, "field 'tvTechname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choosefarmer, "field 'tv_choosefarmer' and method 'onViewClicked'");
    target.tv_choosefarmer = Utils.castView(view, R.id.tv_choosefarmer, "field 'tv_choosefarmer'", TextView.class);
    tvChoosefarmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onViewClicked'");
    target.imgCall = Utils.castView(view, R.id.img_call, "field 'imgCall'", ImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", TextView.class);
    target.edtUsernumber = Utils.findRequiredViewAsType(source, R.id.edt_usernumber, "field 'edtUsernumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_changepwd, "field 'llChangepwd' and method 'onViewClicked'");
    target.llChangepwd = Utils.castView(view, R.id.ll_changepwd, "field 'llChangepwd'", LinearLayout.class);
    llChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinsi, "field 'llYinsi' and method 'onViewClicked'");
    target.llYinsi = Utils.castView(view, R.id.ll_yinsi, "field 'llYinsi'", LinearLayout.class);
    llYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fuwuxieyi, "field 'llFuwuxieyi' and method 'onViewClicked'");
    target.llFuwuxieyi = Utils.castView(view, R.id.ll_fuwuxieyi, "field 'llFuwuxieyi'", LinearLayout.class);
    llFuwuxieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBanBenhao = Utils.findRequiredViewAsType(source, R.id.tv_banbenhao, "field 'tvBanBenhao'", TextView.class);
    target.llShenfenxinxi = Utils.findRequiredViewAsType(source, R.id.ll_shenfenxinxi, "field 'llShenfenxinxi'", LinearLayout.class);
    target.tvShenfenxinxi = Utils.findRequiredViewAsType(source, R.id.tv_shenfenxinxi, "field 'tvShenfenxinxi'", TextView.class);
    // vRedYunqianming is bound as a plain View, so no cast or class check is done on it.
    target.vRedYunqianming = Utils.findRequiredView(source, R.id.v_red_yunqianming, "field 'vRedYunqianming'");
    target.edtYunjianming = Utils.findRequiredViewAsType(source, R.id.edt_yunjianming, "field 'edtYunjianming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yunqianming, "field 'llYunqianming' and method 'onViewClicked'");
    target.llYunqianming = Utils.castView(view, R.id.ll_yunqianming, "field 'llYunqianming'", LinearLayout.class);
    llYunqianmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views such as this one get no saved reference, since unbind only needs to
    // clear the fragment field.
    target.llBanbenhao = Utils.findRequiredViewAsType(source, R.id.ll_banbenhao, "field 'llBanbenhao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local because the field is cleared just below, while the fragment is still
    // needed to null its fields.
    MineFragment target = this.target;
    // A second unbind, or one after a failed clear, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be released while the fragment
    // object itself lives on.
    target.tvFarmerrname = null;
    target.tvTechphone = null;
    target.btnSubmit = null;
    target.tvFarmeraddress = null;
    target.tvTechname = null;
    target.tv_choosefarmer = null;
    target.imgCall = null;
    target.edtUsername = null;
    target.edtUsernumber = null;
    target.llChangepwd = null;
    target.llClear = null;
    target.llYinsi = null;
    target.llFuwuxieyi = null;
    target.tvBanBenhao = null;
    target.llShenfenxinxi = null;
    target.tvShenfenxinxi = null;
    target.vRedYunqianming = null;
    target.edtYunjianming = null;
    target.llYunqianming = null;
    target.llBanbenhao = null;

    // Listeners are removed because each anonymous listener holds the fragment; the saved views
    // are used since the fragment's fields are already null at this point.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvChoosefarmerView.setOnClickListener(null);
    tvChoosefarmerView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    llChangepwdView.setOnClickListener(null);
    llChangepwdView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llFuwuxieyiView.setOnClickListener(null);
    llFuwuxieyiView = null;
    llYunqianmingView.setOnClickListener(null);
    llYunqianmingView = null;
  }
}
