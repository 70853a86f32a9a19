/*
 * Looks up the activity's three view fields by their IDs, stores them on the target, and throws if
 * any required view is missing; unbind clears them again. The single-argument constructor searches
 * the window's decor view.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherMaterialPickActivity_ViewBinding implements Unbinder {

    private OtherMaterialPickActivity target;

    public OtherMaterialPickActivity_ViewBinding(OtherMaterialPickActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OtherMaterialPickActivity_ViewBinding(OtherMaterialPickActivity target, View source) {
        this.target = target;

        target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    /**
     * Can succeed only once: the first call nulls target, so a second call throws.
     */
    @Override
    public void unbind() {
        OtherMaterialPickActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTab = null;
        target.rv = null;
        target.refresh = null;
    }
}
