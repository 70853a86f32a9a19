/*
 * List adapter that fills each batch row with its code, amount, survival, lrb and avg dyf values.
 * Each value goes through NullUtil.nullToStrLine, some with a unit. Tapping a row opens
 * BillActivity for that batch.
 */
package com.nortalin.deathpig.adapter;

import android.content.Intent;
import android.view.View;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BillActivity;
import com.nortalin.deathpig.model.BeachBean;
import com.nortalin.deathpig.utils.NullUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BeachAdapter extends BaseQuickAdapter<BeachBean, BaseViewHolder> {

    public BeachAdapter(List<BeachBean> list) {
        super(R.layout.item_beach, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeachBean item) {

        helper.setText(R.id.tv_beachcode, NullUtil.nullToStrLine(item.getBatchCode()));
        helper.setText(R.id.tv_lingmiaotoushu, NullUtil.nullToStrLine(item.getReallyamount(), "头"));
        helper.setText(R.id.tv_chenghuolv, NullUtil.nullToStrLine(item.getSurvive(), "%"));
        helper.setText(R.id.tv_liaoroubi, NullUtil.nullToStrLine(item.getLrb()));
        // Here the unit is passed into the null conversion, like the head-count and
        // survival lines above.
        helper.setText(R.id.tv_toujundaiyangfei, NullUtil.nullToStrLine(item.getAvgDyf(), "元"));
        helper.itemView.setOnClickListener(view -> {
            // The extra keys contractid and batchcode must match the names the receiving activity
            // looks up.
            Intent intent = new Intent(mContext, BillActivity.class);
            intent.putExtra("contractid", item.getContractid());
            intent.putExtra("batchcode", item.getBatchCode());
            mContext.startActivity(intent);
        });

    }


}
