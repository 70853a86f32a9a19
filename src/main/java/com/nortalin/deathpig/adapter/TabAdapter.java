/*
 * Renders a list of TabBean tabs, each showing its title and a marker view that is visible only
 * when the tab is chosen. The constructors set the initial selection directly on the list passed
 * in.
 */
package com.nortalin.deathpig.adapter;

import android.view.View;
import android.widget.TextView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.TabBean;
import com.nortalin.deathpig.utils.NullUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public TabAdapter(List<TabBean> data) {
        super(R.layout.item_tab, data);
        // If no tab arrives chosen, the first one is marked. Tabs that are already chosen are left
        // alone, so several can stay chosen at once.
        if (NullUtil.isNotNull(data)) {
            boolean flag=false;
            for (TabBean item : data) {
                if (item.isChoose()) flag=true;
            }
            if (!flag) data.get(0).setChoose(true);
        }
    }

    public TabAdapter(List<TabBean> data,int type) {
        super(R.layout.item_tab, data);
        if (NullUtil.isNotNull(data)) {
            // Marks the tab at index type without clearing any others, so type must be a valid
            // index into data.
            data.get(type).setChoose(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        View vChoose = helper.getView(R.id.v_choose);
        tvTitle.setText(item.getTitle());
        if (item.isChoose()) vChoose.setVisibility(View.VISIBLE);
        else vChoose.setVisibility(View.GONE);
    }
}
