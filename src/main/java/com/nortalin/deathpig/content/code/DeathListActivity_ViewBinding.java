/*
 * Looks up the list's RecyclerView and SmartRefreshLayout for DeathListActivity and writes them
 * into its fields, using the window's decor view as the root when no view is given;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls both
 * fields and may run only once.
 */
package com.nortalin.deathpig.content.code;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeathListActivity_ViewBinding implements Unbinder {
    private DeathListActivity target;

    public DeathListActivity_ViewBinding(DeathListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeathListActivity_ViewBinding(DeathListActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DeathListActivity target = this.target;
        // A second unbind finds target already null and throws rather than failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.refresh = null;
    }
}
