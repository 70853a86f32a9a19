/*
 * Connects LoginActivity's fields to their layout views in the constructor. Six of those views
 * also get a click listener, and each listener forwards the tapped view to the activity. unbind
 * undoes both steps: it nulls every field it set, then detaches the six listeners. The view fields
 * here exist only to make that second step possible.
 */
package com.nortalin.deathpig.content;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

/**
 * Binds LoginActivity's views; the six clickable ones route to onViewClicked(View), which
 * tells them apart by id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it as the already-unbound marker.
   */
  private LoginActivity target;

  /**
   * Each of these six fields keeps one clickable view so that unbind can take its listener off
   * again. The login screen's fields are nulled by then, so they could not be used for this.
   */
  private View btnLoginView;

  private View tvFindpwdView;

  private View btnGetcodeView;

  private View tvSettingapiView;

  private View llQiehuanView;

  private View tvLoginSwitchView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into the matching view field
    // before it is overwritten.
    View view;
    // Plain fields are bound in one step. The call throws if the id is absent or the view is not
    // an EditText.
    target.edtFirmcode = Utils.findRequiredViewAsType(source, R.id.edt_firmcode, "field 'edtFirmcode'", EditText.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    // The description text names both the field and the method, and it is used only in the error
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    // castView checks the type separately, so a Button id that points at another widget fails
    // here, naming the field.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Must be stored before the next findRequiredView replaces view; otherwise unbind could not
    // reach this listener.
    btnLoginView = view;
    // The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so a single handler in the activity serves all six targets.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findpwd, "field 'tvFindpwd' and method 'onViewClicked'");
    target.tvFindpwd = Utils.castView(view, R.id.tv_findpwd, "field 'tvFindpwd'", TextView.class);
    tvFindpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code field sits between the clickable views; the binding order does not matter, as long
    // as each id exists in the layout.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two layouts are only bound and get no listener here; any switching between them is
    // done by the activity.
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // The remember-password toggle is bound as a ToggleButton, so the layout must use that class
    // or a subclass of it.
    target.toggleButtonRememberPassword = Utils.findRequiredViewAsType(source, R.id.toggleButton_remember_password, "field 'toggleButtonRememberPassword'", ToggleButton.class);
    target.llJizhumima = Utils.findRequiredViewAsType(source, R.id.ll_jizhumima, "field 'llJizhumima'", LinearLayout.class);
    target.tvDangqianbanben = Utils.findRequiredViewAsType(source, R.id.tv_dangqianbanben, "field 'tvDangqianbanben'", TextView.class);
    target.tvQiehuan = Utils.findRequiredViewAsType(source, R.id.tv_qiehuan, "field 'tvQiehuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingapi, "field 'tvSettingapi' and method 'onViewClicked'");
    target.tvSettingapi = Utils.castView(view, R.id.tv_settingapi, "field 'tvSettingapi'", TextView.class);
    tvSettingapiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A LinearLayout gets the same click routing as the buttons and texts.
    view = Utils.findRequiredView(source, R.id.ll_qiehuan, "field 'llQiehuan' and method 'onViewClicked'");
    target.llQiehuan = Utils.castView(view, R.id.ll_qiehuan, "field 'llQiehuan'", LinearLayout.class);
    llQiehuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo is a required view too, so a layout without it fails at binding time.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_switch, "field 'tvLoginSwitch' and method 'onViewClicked'");
    target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field 'tvLoginSwitch'", TextView.class);
    tvLoginSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRememberPassword = Utils.findRequiredViewAsType(source, R.id.layout_remember_password, "field 'layoutRememberPassword'", LinearLayout.class);
    // CardView comes from androidx.cardview, so the layout must use that class for the cast to
    // succeed.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above makes any further call throw.
    this.target = null;

    // All nineteen view fields set in the constructor are nulled, so the activity keeps no views
    // after unbind.
    target.edtFirmcode = null;
    target.edtUsername = null;
    target.edtPwd = null;
    target.btnLogin = null;
    target.tvFindpwd = null;
    target.edtCode = null;
    target.btnGetcode = null;
    target.llPassword = null;
    target.llCode = null;
    target.toggleButtonRememberPassword = null;
    target.llJizhumima = null;
    target.tvDangqianbanben = null;
    target.tvQiehuan = null;
    target.tvSettingapi = null;
    target.llQiehuan = null;
    target.logo = null;
    target.tvLoginSwitch = null;
    target.layoutRememberPassword = null;
    target.cv = null;

    // The listeners hold target, so they are removed too.
    btnLoginView.setOnClickListener(null);
    // Each view field is nulled after its listener is removed, which leaves this binding with no
    // views either.
    btnLoginView = null;
    tvFindpwdView.setOnClickListener(null);
    tvFindpwdView = null;
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    tvSettingapiView.setOnClickListener(null);
    tvSettingapiView = null;
    llQiehuanView.setOnClickListener(null);
    llQiehuanView = null;
    tvLoginSwitchView.setOnClickListener(null);
    tvLoginSwitchView = null;
  }
}
