/*
 * Binds each DeathInfo to an item_death row showing its updateAt date and a review label. Status
 * "C10" shows an orange unreviewed label. Any other status, including null, shows a reviewed label
 * with a result: qualifiedType "1" is failed in red, and any other value, "0" and null included,
 * is passed in green.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.widget.TextView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DaxiangDeathInfoAdapter extends BaseQuickAdapter<DeathInfo, BaseViewHolder> {
    public DaxiangDeathInfoAdapter(List<DeathInfo> list) {
        super(R.layout.item_death, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeathInfo deathInfo) {
        holder.setText(R.id.tv_date, DateUtils.millis2StringDefault(deathInfo.getUpdateAt()));
        // "1".equals keeps a null qualifiedType from throwing; null counts as passed.
        boolean isbuhege = "1".equals(deathInfo.getQualifiedType());
        TextView textView = holder.getView(R.id.tv_info);
        if ("C10".equals(deathInfo.getDstatus())){
            holder.setText(R.id.tv_info,"未审核");
            textView.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            textView.setText("已审核" + (isbuhege ? "(不合格)" : "(合格)"));
            if (isbuhege) {
                textView.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }

    }
}
