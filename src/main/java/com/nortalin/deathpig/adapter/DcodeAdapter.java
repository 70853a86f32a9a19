/*
 * Row adapter for HttpResultSaveCode.DataBean items. The type string chooses the mode. With "1"
 * the row shows the update time and an info label, and the delete and next icons are hidden. With
 * any other value it shows the pick date and reports taps on the delete icon to the adapter's
 * child-click listener.
 */
package com.nortalin.deathpig.adapter;

import android.view.View;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.HttpResultSaveCode;
import com.nortalin.deathpig.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DcodeAdapter extends BaseQuickAdapter<HttpResultSaveCode.DataBean, BaseViewHolder> {
    private final String type;

    public DcodeAdapter(List<HttpResultSaveCode.DataBean> list, String type) {
        super(R.layout.item_dcode, list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HttpResultSaveCode.DataBean item) {
        helper.setText(R.id.tv_dcode, item.getDcode());
        if ("1".equals(type)) {
            String s = DateUtils.millis2StringDefault(item.getUpdateAt());
            // Splits the formatted time after its eleventh character onto two lines. With a
            // ten-character date followed by a space, the date and the time land on separate
            // lines. A string shorter than eleven characters throws
            // StringIndexOutOfBoundsException.
            String s1 = s.substring(0, 11) + "\n" + s.substring(11);
            helper.setText(R.id.tv_date, s1);
            helper.getView(R.id.img_delete).setVisibility(View.GONE);
            helper.getView(R.id.img_next).setVisibility(View.GONE);
            helper.getView(R.id.tv_info).setVisibility(View.VISIBLE);
        } else {
            String s = DateUtils.millis2StringDefault(item.getPickdate());
            String s1 = s.substring(0, 11) + "\n" + s.substring(11);
            helper.setText(R.id.tv_date, s1);
            // Only registers the delete icon for the child-click callback. Removing the item is
            // left to whoever listens.
            helper.addOnClickListener(R.id.img_delete);
            helper.getView(R.id.tv_info).setVisibility(View.GONE);
        }
    }

}
