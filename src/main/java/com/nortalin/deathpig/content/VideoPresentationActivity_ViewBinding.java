/*
 * Fills VideoPresentationActivity's player and two button fields from a view tree and sends clicks
 * on both buttons to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and may run only once.
 */
package com.nortalin.deathpig.content;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPresentationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private VideoPresentationActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View llSharedView;
  private View llDownloadView;

  public VideoPresentationActivity_ViewBinding(VideoPresentationActivity target) {
    // Without an explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPresentationActivity_ViewBinding(final VideoPresentationActivity target,
      View source) {
    this.target = target;

    View view;
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    // One view lookup feeds both the llShared field and its click listener.
    view = Utils.findRequiredView(source, R.id.ll_shared, "field 'llShared' and method 'onViewClicked'");
    target.llShared = Utils.castView(view, R.id.ll_shared, "field 'llShared'", LinearLayout.class);
    llSharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPresentationActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.llShared = null;
    target.llDownload = null;

    llSharedView.setOnClickListener(null);
    llSharedView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
  }
}
