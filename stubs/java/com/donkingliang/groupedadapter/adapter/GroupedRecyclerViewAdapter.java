/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served here: a
 * RecyclerView.Adapter that lays each group out as [header] children [footer] rows, inflates the
 * layout the subclass names for each row kind, binds it through the subclass and reports header
 * and child clicks.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1002;
    public static final int TYPE_CHILD = 1003;
    public static final int TYPE_EMPTY = 1004;

    protected Context mContext;
    private int mTempPosition;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Rows of one group: its header, its children and its footer. */
    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** Row index where the group starts. */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) start += countGroupItem(i);
        return start;
    }

    @Override
    public int getItemCount() {
        return groupStart(getGroupCount());
    }

    /** The empty view is never switched on here, so no row is the empty row. */
    public boolean isEmptyPosition(int position) {
        return false;
    }

    public View getEmptyView(ViewGroup parent) {
        return new FrameLayout(parent.getContext());
    }

    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            start += countGroupItem(i);
            if (position < start) return i;
        }
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        int child = position - groupStart(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    public int judgeType(int position) {
        int group = getGroupPositionForPosition(position);
        if (group < 0) return TYPE_EMPTY;
        int offset = position - groupStart(group);
        if (hasHeader(group) && offset == 0) return TYPE_HEADER;
        if (hasFooter(group) && offset == countGroupItem(group) - 1) return TYPE_FOOTER;
        return TYPE_CHILD;
    }

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) return TYPE_EMPTY;
        mTempPosition = position;
        int group = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) return getHeaderViewType(group);
        if (type == TYPE_FOOTER) return getFooterViewType(group);
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) return new BaseViewHolder(getEmptyView(parent));
        // viewType may be the subclass's own, so the row kind comes from the position just asked.
        int type = judgeType(mTempPosition);
        int layout = type == TYPE_HEADER ? getHeaderLayout(viewType) : type == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isEmptyPosition(position)) return;
        final BaseViewHolder h = (BaseViewHolder) holder;
        int type = judgeType(position);
        int group = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = h.getAdapterPosition();
                    if (mOnHeaderClickListener != null && p != RecyclerView.NO_POSITION) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, h, getGroupPositionForPosition(p));
                    }
                }
            });
            onBindHeaderViewHolder(h, group);
        } else if (type == TYPE_FOOTER) {
            // Footer rows get no click listener here, whereas the library reports footer clicks
            // through its OnFooterClickListener.
            onBindFooterViewHolder(h, group);
        } else {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = h.getAdapterPosition();
                    if (mOnChildClickListener != null && p != RecyclerView.NO_POSITION) {
                        int g = getGroupPositionForPosition(p);
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, h, g, getChildPositionForPosition(g, p));
                    }
                }
            });
            onBindChildViewHolder(h, group, getChildPositionForPosition(group, position));
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildrenInserted(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (count > 0) notifyItemRangeInserted(groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0), count);
    }

    /** Called once the group reports no children, so the old count is gone: every row rebinds. */
    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
