/*
 * Connects the estimate activity's view fields to the inflated layout and sends clicks on the
 * start button and the calibration row to onViewClicked. The constructor finds each view by id,
 * casts it to the field's type and stores it in the activity, and unbind reverses this exactly
 * once.
 */
package com.nortalin.deathpig.content.estimate;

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

public class EstimateActivity_ViewBinding implements Unbinder {
  private EstimateActivity target;

  private View btnStartClickView;

  private View llCalibrationClickView;

  public EstimateActivity_ViewBinding(EstimateActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EstimateActivity_ViewBinding(final EstimateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the given field in its message, if the id is missing or
    // has another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightList = Utils.findRequiredViewAsType(source, R.id.tv_right_list, "field 'tvRightList'", TextView.class);
    target.llCvInfo = Utils.findRequiredViewAsType(source, R.id.ll_cv_info, "field 'llCvInfo'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    // The clicked view is kept so unbind can later remove its listener.
    btnStartClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled,
    // so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calibration, "field 'llCalibration' and method 'onViewClicked'");
    target.llCalibration = Utils.castView(view, R.id.ll_calibration, "field 'llCalibration'", LinearLayout.class);
    llCalibrationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EstimateActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvRightList = null;
    target.llCvInfo = null;
    target.cardView = null;
    target.rlInfo = null;
    target.btnStart = null;
    target.llCalibration = null;

    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
    llCalibrationClickView.setOnClickListener(null);
    llCalibrationClickView = null;
  }
}
