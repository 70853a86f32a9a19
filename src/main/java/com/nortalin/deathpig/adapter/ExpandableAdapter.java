/*
 * Drives a grouped RecyclerView of ExpandableGroupEntity groups. The first group shows only a
 * footer holding a summary block and a spending chart; every later group shows a collapsible
 * header followed by its child rows. The library base class lays out positions by calling back
 * into getGroupCount, getChildrenCount, hasHeader and hasFooter, and child counts are zero while a
 * group is collapsed, so each entity's expand flag decides how many rows appear. getItemViewType
 * stores the position it resolved and onCreateViewHolder reads it back to pick a layout, so the
 * two must run in that order for the same item. expandGroup and collapseGroup flip the flag and
 * then notify the base adapter.
 */
package com.nortalin.deathpig.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.affirm.BreedCostActivity;
import com.nortalin.deathpig.model.BillInfo;
import com.nortalin.deathpig.utils.Arith;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.weight.AnnularChartView;
import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference, so the expand flags written by expandGroup and collapseGroup land in the
     * caller's own entities.
     */
    private List<ExpandableGroupEntity> mGroups;
    /**
     * Last adapter position resolved by getItemViewType. onCreateViewHolder reads it back because
     * the view type alone does not tell whether the item is a header, footer or child.
     */
    private int mTempPosition;
    /**
     * Display switch for the summary footer: "1" hides the spending chart, and any other value,
     * null included, shows it.
     */
    private String mMoneyShow;

    public ExpandableAdapter(Context context, List<ExpandableGroupEntity> groups, String moneyShow) {
        super(context);
        mGroups = groups;
        mMoneyShow = moneyShow;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, so its rows drop out of the flat list. An
        // expanded group whose children are null also reports zero.
        return !isExpand(groupPosition) ? 0 :
                (mGroups.get(groupPosition).getChildren() == null ? 0 : mGroups.get(groupPosition).getChildren().size());
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Group 0 has no header and every other group has one, the exact reverse of hasFooter, so
        // the first group appears only as its summary footer.
        return groupPosition != 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return groupPosition == 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // The footer reuses the list-header layout, which holds the summary block and the chart
        // filled in onBindFooterViewHolder.
        return R.layout.adapter_expandable_list_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty positions are handled first, so the group and child lookups below never run on a
        // list with no groups.
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }

        // Saved before the lookups so that onCreateViewHolder, which runs next for this item, can
        // map it back to a header, footer or child layout.
        mTempPosition = position;
        int groupPosition = getGroupPositionForPosition(position);
        if (judgeType(position) == TYPE_HEADER) {
            return getHeaderViewType(groupPosition);
        } else if (judgeType(position) == TYPE_FOOTER) {
            return getFooterViewType(groupPosition);
        } else if (judgeType(position) == TYPE_CHILD) {
            int childPosition = getChildPositionForPosition(groupPosition, position);
            return getChildViewType(groupPosition, childPosition);
        }

        // Reached only when judgeType matches none of the three kinds; the base class then
        // decides.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        if (viewType == TYPE_EMPTY) {
            View emptyView = getEmptyView(parent);
            holder = new BaseViewHolder(emptyView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(
                    getLayoutId(mTempPosition, viewType), parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    private int getLayoutId(int position, int viewType) {
        // Stays 0 when the position is none of the three kinds.
        int layoutId = 0;
        if (judgeType(position) == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (judgeType(position) == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else if (judgeType(position) == TYPE_CHILD) {
            layoutId = getChildLayout(viewType);
        }
        return layoutId;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LinearLayout llTopInfo = holder.get(R.id.ll_top_info);
        LinearLayout llTopChart = holder.get(R.id.ll_top_chart);
        LinearLayout llListGroup = holder.get(R.id.ll_list_group);

        final ExpandableGroupEntity entity = mGroups.get(groupPosition);
        // The header layout also contains the summary sections, so they are hidden here and only
        // the group row shows.
        llTopInfo.setVisibility(View.GONE);
        llTopChart.setVisibility(View.GONE);
        llListGroup.setVisibility(View.VISIBLE);

        holder.setText(R.id.tv_title, entity.getTitle());
        holder.setText(R.id.tv_num, entity.getNum());

        ImageView ivType = holder.get(R.id.iv_type);
        int nTemp; // 0：领苗数量，1：领料数量，2：领药金额，3：死淘数量，4：出栏数量，5.代养费
        final String title = entity.getTitle();
        // The title is first mapped to an index and then to an icon. A title outside the six cases
        // gets -1, matches no icon case, and no image is loaded.
        switch (title) {
            case "领苗数量":
                nTemp = 0;
                break;
            case "领料数量":
                nTemp = 1;
                break;
            case "领药金额":
                nTemp = 2;
                break;
            case "死淘数量":
                nTemp = 3;
                break;
            case "出栏数量":
                nTemp = 4;
                break;
            case "代养费":
                nTemp = 5;
                break;
            default:
                nTemp = -1;
                break;
        }
        switch (nTemp) {
            case 0:
                Glide.with(mContext).load(R.mipmap.ic_lingmiaoshuliang).into(ivType);
                break;
            case 1:
                Glide.with(mContext).load(R.mipmap.ic_lingliaoshuliang).into(ivType);
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.ic_lingyaojine).into(ivType);
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.ic_sitaoshuliang).into(ivType);
                break;
            case 4:
                Glide.with(mContext).load(R.mipmap.ic_chulanshuliang).into(ivType);
                break;
            case 5:
                Glide.with(mContext).load(R.mipmap.ic_daiyangfei).into(ivType);
                break;
        }

        ImageView ivOn = holder.get(R.id.iv_on);
        View vBottomLineGroup = holder.get(R.id.v_bottom_line_group);
        View llEmpty = holder.get(R.id.ll_empty);

        // An expanded group shows the up arrow and hides the divider under the header; a collapsed
        // group shows the down arrow and the divider.
        if (entity.isExpand()) {
            Glide.with(mContext).load(R.mipmap.ic_back_up).into(ivOn);
            vBottomLineGroup.setVisibility(View.GONE);
            // A single child counts as empty because onBindChildViewHolder hides that row, so this
            // placeholder stands in for it.
            if (NullUtil.isNull(entity.getChildren()) || 1 == entity.getChildren().size()) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            Glide.with(mContext).load(R.mipmap.ic_back_down).into(ivOn);
            vBottomLineGroup.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        LinearLayout llTopInfo = holder.get(R.id.ll_top_info);
        LinearLayout llTopChart = holder.get(R.id.ll_top_chart);

        ExpandableGroupEntity entity = mGroups.get(groupPosition);
        llTopInfo.setVisibility(View.VISIBLE);
        // "1".equals tolerates a null mMoneyShow, which therefore shows the chart.
        if ("1".equals(mMoneyShow)) llTopChart.setVisibility(View.GONE);
        else llTopChart.setVisibility(View.VISIBLE);

        TextView tvShangmiao = holder.get(R.id.tv_shangmiao);
        TextView tvCunlan = holder.get(R.id.tv_cunlan);
        TextView tvLeijisitaoshu = holder.get(R.id.tv_leijisitaoshu);
        TextView tvChenghuolv = holder.get(R.id.tv_chenghuolv);
        TextView tvSiweiriling = holder.get(R.id.tv_siweiriling);
        TextView tvLiluntizhong = holder.get(R.id.tv_liluntizhong);
        TextView tvToujunyaofei = holder.get(R.id.tv_toujunyaofei);
        TextView tvToujunliaozhong = holder.get(R.id.tv_toujunliaozhong);

        // Each field goes through a NullUtil helper, so a missing value shows a fallback instead
        // of the text null.
        BillInfo billInfo = entity.getBillInfo();
        tvShangmiao.setText(NullUtil.nullToStr0(billInfo.getReallyamount()));
        tvCunlan.setText(NullUtil.nullToStr0(billInfo.getInventoryAmount()));
        tvLeijisitaoshu.setText(NullUtil.nullToStr0(billInfo.getObamount()) + "头");
        // A missing survival rate is shown as "-%" rather than a number.
        if (NullUtil.isNotNull(billInfo.getSurvive()))
            tvChenghuolv.setText(billInfo.getSurvive() + "%");
        else tvChenghuolv.setText("-%");
        tvSiweiriling.setText(NullUtil.nullToStrLine(billInfo.getFeedingage()) + "天");
        tvLiluntizhong.setText(NullUtil.nullToStrLine(billInfo.getWeight()) + "KG");
        tvToujunyaofei.setText(NullUtil.nullToStrLine(billInfo.getHeadAverageDrugs()) + "元/头");
        tvToujunliaozhong.setText(NullUtil.nullToStrLine(billInfo.getHeadAverageFeeds()) + "KG/头");

        String liaoMoney = billInfo.getLiaoMoney();
        String miaoMoney = billInfo.getMiaoMoney();
        String yaoMoney = billInfo.getYaoMoney();
        AnnularChartView annularChartView = holder.get(R.id.annularChartView);
        // The chart receives three segments in the order liaoMoney, miaoMoney, yaoMoney, each
        // converted with ConvertUtil.strToDouble.
        float[] values = {(float) ConvertUtil.strToDouble(liaoMoney),
                (float) ConvertUtil.strToDouble(miaoMoney), (float) ConvertUtil.strToDouble(yaoMoney)};
        annularChartView.setData(values);

        holder.setText(R.id.tv_siliao, liaoMoney);
        holder.setText(R.id.tv_zhumiao, miaoMoney);
        holder.setText(R.id.tv_yaopin, yaoMoney);
        // Arith.add sums the three amounts pairwise. For example, 12.5 + 30 and then + 7.25 gives
        // 49.75, which doubleToStr00 formats for the total.
        double add = Arith.add(Arith.add(ConvertUtil.strToDouble(liaoMoney), ConvertUtil.strToDouble(miaoMoney)), ConvertUtil.strToDouble(yaoMoney));
        holder.setText(R.id.tv_zongjine, ConvertUtil.doubleToStr00(add));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        LinearLayout llBg = holder.get(R.id.ll_bg);

        ExpandableGroupEntity groupEntity = mGroups.get(groupPosition);
        // With exactly one child the whole row is hidden, which matches the empty placeholder
        // shown in the header.
        if (groupEntity.getChildren().size() == 1) {
            llBg.setVisibility(View.GONE);
        } else {
            llBg.setVisibility(View.VISIBLE);

            ChildEntity entity = mGroups.get(groupPosition).getChildren().get(childPosition);

            View lineTop = holder.get(R.id.line_top);
            View lineBottom = holder.get(R.id.line_bottom);
            View vBottomLine = holder.get(R.id.v_bottom_line);
            TextView tvItem1 = holder.get(R.id.tv_item1);
            TextView tvItem2 = holder.get(R.id.tv_item2);
            TextView tvItem3 = holder.get(R.id.tv_item3);
            TextView tvItem4 = holder.get(R.id.tv_item4);

            // Child type "0" gets the blue background, a top line and 14sp black3 text. Any other
            // type, null included, gets a white background, no top line and 12sp black2 text.
            // Every property is set in both branches, so a recycled row carries nothing over from
            // its last use.
            if ("0".equals(entity.getType())) {
                llBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_blue2));
                lineTop.setVisibility(View.VISIBLE);
                tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvItem4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvItem1.setTextColor(mContext.getResources().getColor(R.color.black3));
                tvItem2.setTextColor(mContext.getResources().getColor(R.color.black3));
                tvItem3.setTextColor(mContext.getResources().getColor(R.color.black3));
                tvItem4.setTextColor(mContext.getResources().getColor(R.color.black3));
            } else {
                llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                lineTop.setVisibility(View.GONE);
                tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvItem4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvItem1.setTextColor(mContext.getResources().getColor(R.color.black2));
                tvItem2.setTextColor(mContext.getResources().getColor(R.color.black2));
                tvItem3.setTextColor(mContext.getResources().getColor(R.color.black2));
                tvItem4.setTextColor(mContext.getResources().getColor(R.color.black2));
            }

            // The last child of a group gets a main-colour bottom line plus the extra divider,
            // which closes the group; earlier rows get the grey line with no divider.
            if (childPosition == mGroups.get(groupPosition).getChildren().size() - 1) {
                lineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.maincolor));
                vBottomLine.setVisibility(View.VISIBLE);
            } else {
                lineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
                vBottomLine.setVisibility(View.GONE);
            }

            // The 代养费 group shows three columns: the fourth is hidden and the third becomes an
            // action label.
            if ("代养费".equals(mGroups.get(groupPosition).getTitle())) {
                tvItem4.setVisibility(View.GONE);

                tvItem1.setText(entity.getItem001());

                tvItem2.setText(entity.getItem002());

                // Row 0 reads 手工表 and does nothing when tapped. Every later row reads 查看 and opens
                // BreedCostActivity.
                if (childPosition == 0) tvItem3.setText("手工表");
                else tvItem3.setText("查看");
                // The listener is replaced on each bind and checks the label's current text, so a
                // recycled view acts on the row it now shows.
                tvItem3.setOnClickListener(view -> {
                    if (tvItem3.getText().equals("查看")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, BreedCostActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Other groups show the fourth column again, since a recycled view may have had it
                // hidden.
                tvItem4.setVisibility(View.VISIBLE);

                tvItem1.setText(entity.getItem001());

                tvItem2.setText(entity.getItem002());

                tvItem3.setText(entity.getItem003());

                tvItem4.setText(entity.getItem004());
            }
        }
    }

    /**
     * 判断分组是否是展开状态
     */
    public boolean isExpand(int groupPosition) {
        // Reads the flag straight from the entity, so groupPosition must be a valid index into
        // mGroups.
        return mGroups.get(groupPosition).isExpand();
    }

    /**
     * 展开一个分组
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition) {
        this.expandGroup(groupPosition, false);
    }

    /**
     * 展开一个分组，可选动画效果
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying because the base adapter reads getChildrenCount again
        // when it recounts.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            // With animation, only this group's child range is reported as inserted; without it,
            // the whole list is refreshed.
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 收起一个分组
     *
     * @param groupPosition 分组位置
     */
    public void collapseGroup(int groupPosition) {
        this.collapseGroup(groupPosition, false);
    }

    /**
     * 收起一个分组，可选动画效果
     *
     * @param groupPosition 分组位置
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            // With animation, only this group's child range is reported as removed; without it,
            // the whole list is refreshed.
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

}
