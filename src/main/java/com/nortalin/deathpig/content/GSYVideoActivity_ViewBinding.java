/*
 * Connects GSYVideoActivity's two view fields to their layout ids when constructed, and releases
 * them again in unbind.
 */
package com.nortalin.deathpig.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds GSYVideoActivity's player and info text.
 */
public class GSYVideoActivity_ViewBinding implements Unbinder {
  private GSYVideoActivity target;

  @UiThread
  public GSYVideoActivity_ViewBinding(GSYVideoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GSYVideoActivity_ViewBinding(GSYVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GSYVideoActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the state check above catches any later call.
    this.target = null;

    // Dropping the references stops the activity from keeping the player and text view after it
    // unbinds.
    target.detailPlayer = null;
    target.tvInfo = null;
  }
}
