/*
 * Looks up the activity's three required views by id, in its window decor view or a given root,
 * and assigns them to its two RecyclerView fields and its refresh layout field; unbind sets them
 * back to null.
 */
package com.nortalin.deathpig.content.affirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialsReturnActivity_ViewBinding implements Unbinder {
    private MaterialsReturnActivity target;

    public MaterialsReturnActivity_ViewBinding(MaterialsReturnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MaterialsReturnActivity_ViewBinding(MaterialsReturnActivity target, View source) {
        this.target = target;

        target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MaterialsReturnActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTab = null;
        target.rv = null;
        target.refresh = null;
    }
}
