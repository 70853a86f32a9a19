/*
 * Wires FindPWDActivity's five EditText fields and two Buttons from a view tree. Both buttons get
 * a DebouncingOnClickListener that passes the clicked view to the single onViewClicked(View),
 * which switches on the view's id. unbind nulls every field, removes both listeners, and throws if
 * it is called a second time.
 */
package com.nortalin.deathpig.content;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class FindPWDActivity_ViewBinding implements Unbinder {
  private FindPWDActivity target;

  /**
   * The two button views are held here so that unbind can detach their listeners after target has
   * been cleared.
   */
  private View btnGetcodeView;

  private View btnSubmitView;

  public FindPWDActivity_ViewBinding(FindPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPWDActivity_ViewBinding(final FindPWDActivity target, View source) {
    this.target = target;

    // The same local view is reused for each button; its current value is saved into the matching
    // field before the variable is reassigned.
    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity tell a get-code click from a submit click by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.edtNewpwd = Utils.findRequiredViewAsType(source, R.id.edt_newpwd, "field 'edtNewpwd'", EditText.class);
    target.edtNewpwd2 = Utils.findRequiredViewAsType(source, R.id.edt_newpwd2, "field 'edtNewpwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtG001 = Utils.findRequiredViewAsType(source, R.id.edt_g001, "field 'edtG001'", EditText.class);
  }

  @Override
  public void unbind() {
    FindPWDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtCode = null;
    target.btnGetcode = null;
    target.edtNewpwd = null;
    target.edtNewpwd2 = null;
    target.btnSubmit = null;
    target.edtG001 = null;

    // Detaching both listeners drops the anonymous classes' references to the activity.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
