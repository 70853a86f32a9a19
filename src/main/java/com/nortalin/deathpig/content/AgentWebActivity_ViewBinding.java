/*
 * Binds the three view fields of AgentWebActivity by looking up each id in a source view, which by
 * default is the activity's decor view, and fails if a view is missing or has the wrong type.
 * unbind sets the fields back to null.
 */
package com.nortalin.deathpig.content;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class AgentWebActivity_ViewBinding implements Unbinder {
	private AgentWebActivity target;

	public AgentWebActivity_ViewBinding(AgentWebActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AgentWebActivity_ViewBinding(AgentWebActivity target, View source) {
		this.target = target;

		target.tv_daiyangfei_info = Utils.findRequiredViewAsType(source, R.id.tv_daiyangfei_info, "field 'tv_daiyangfei_info'", TextView.class);
		target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
		target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
	}

	@Override
	public void unbind() {
		AgentWebActivity target = this.target;
		// target doubles as the bound flag, so a second unbind throws instead of clearing the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_daiyangfei_info = null;
		target.llContent = null;
		target.btnDownload = null;
	}
}
