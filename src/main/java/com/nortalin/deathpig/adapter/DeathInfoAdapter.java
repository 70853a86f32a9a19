/*
 * Row adapter for death records that shows the update time and a review label. Status C10 shows an
 * unreviewed label in orange. Any other status shows a reviewed label, marked qualified in green
 * or unqualified in red.
 */
package com.nortalin.deathpig.adapter;

import android.widget.TextView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeathInfoAdapter extends BaseQuickAdapter<DeathInfo, BaseViewHolder> {

    public DeathInfoAdapter(List<DeathInfo> list) {
        super(R.layout.item_death, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeathInfo item) {
        helper.setText(R.id.tv_date, DateUtils.millis2StringDefault(item.getUpdateAt()));
        // Only the exact string "1" counts as unqualified. Null or any other value is shown as
        // qualified.
        boolean unqualifiled = "1".equals(item.getQualifiedType());
        TextView tv_info = helper.getView(R.id.tv_info);
        // Status is compared with "C10".equals, so a null status falls into the reviewed branch
        // rather than throwing.
        if ("C10".equals(item.getDstatus())) {
            helper.setText(R.id.tv_info, "未审核");
            tv_info.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            tv_info.setText("已审核" + ((unqualifiled) ? "(不合格)" : "(合格)"));
            if (unqualifiled) {
                tv_info.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                tv_info.setTextColor(mContext.getResources().getColor(R.color.green));
            }

        }
    }

}
