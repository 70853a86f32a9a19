/*
 * Looks up the views of the home weight screen inside a given root view, stores them in fields of
 * a HomeWeightFragment, and routes clicks on six LinearLayouts to the fragment's onViewClicked.
 * The constructor does all the lookups and wiring at once. unbind later clears the fragment's view
 * fields and detaches the listeners, and it can run only once per binding.
 */
package com.nortalin.deathpig.content.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalin.deathpig.R;

public class HomeWeightFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind. unbind then sets it to null, and that null is
     * how a repeated unbind is detected.
     */
    private HomeWeightFragment target;

    /**
     * The six clickable views are kept here, apart from the fragment's fields, so unbind can still
     * reach them to remove their listeners after those fields are nulled.
     */
    private View llTab1Click;
    private View llTab2Click;
    private View llTab3Click;
    private View llTab4Click;
    private View llMoreClick;
    private View llTopBatchClick;

    public HomeWeightFragment_ViewBinding(final HomeWeightFragment target, View source) {
        this.target = target;

        // Throws if R.id.tv_shangmiao is absent from source or is not a TextView. The quoted text
        // only names the field in that error message.
        target.tvShangmiao = Utils.findRequiredViewAsType(source, R.id.tv_shangmiao, "field 'tvShangmiao'", TextView.class);
        target.tvCunlan = Utils.findRequiredViewAsType(source, R.id.tv_cunlan, "field 'tvCunlan'", TextView.class);
        target.tvLeijisitaoshu = Utils.findRequiredViewAsType(source, R.id.tv_leijisitaoshu, "field 'tvLeijisitaoshu'", TextView.class);
        target.tvChenghuolv = Utils.findRequiredViewAsType(source, R.id.tv_chenghuolv, "field 'tvChenghuolv'", TextView.class);
        target.tvSiweiriling = Utils.findRequiredViewAsType(source, R.id.tv_siweiriling, "field 'tvSiweiriling'", TextView.class);
        target.tvLiluntizhong = Utils.findRequiredViewAsType(source, R.id.tv_liluntizhong, "field 'tvLiluntizhong'", TextView.class);
        target.tvToujunyaofei = Utils.findRequiredViewAsType(source, R.id.tv_toujunyaofei, "field 'tvToujunyaofei'", TextView.class);
        target.tvToujunliaozhong = Utils.findRequiredViewAsType(source, R.id.tv_toujunliaozhong, "field 'tvToujunliaozhong'", TextView.class);
        View view;
        // The view is found once and used for both the llTab1 field and the click listener. The
        // message names both so a missing id points at both uses.
        view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
        target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
        llTab1Click = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners forward to the same onViewClicked and pass the clicked view.
                // The fragment must therefore tell the tabs apart by that view, for example by its
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
        target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
        llTab2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
        target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
        llTab3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab4, "field 'llTab4' and method 'onViewClicked'");
        target.llTab4 = Utils.castView(view, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
        llTab4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        llMoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RecyclerView is only bound, with no click handling, so filling it is left to the
        // fragment.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_top_batch, "field 'llTopBatch' and method 'onViewClicked'");
        target.llTopBatch = Utils.castView(view, R.id.ll_top_batch, "field 'llTopBatch'", LinearLayout.class);
        llTopBatchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvBatch is the last lookup, so a missing id here fails only after every earlier listener
        // has already been set.
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeWeightFragment target = this.target;
        // A second unbind, or one after the first has cleared target, fails fast instead of acting
        // on a null fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The field is cleared before the fragment's views are nulled, so the binding no longer
        // holds the fragment.
        this.target = null;

        target.tvShangmiao = null;
        target.tvCunlan = null;
        target.tvLeijisitaoshu = null;
        target.tvChenghuolv = null;
        target.tvSiweiriling = null;
        target.tvLiluntizhong = null;
        target.tvToujunyaofei = null;
        target.tvToujunliaozhong = null;
        target.llTab1 = null;
        target.llTab2 = null;
        target.llTab3 = null;
        target.llTab4 = null;
        target.llMore = null;
        target.rv = null;
        target.llTopBatch = null;
        target.tvBatch = null;

        // Listeners come off through the stored views because the matching fragment fields are
        // already null at this point. Each stored view is then dropped as well.
        this.llTab1Click.setOnClickListener(null);
        this.llTab1Click = null;
        this.llTab2Click.setOnClickListener(null);
        this.llTab2Click = null;
        this.llTab3Click.setOnClickListener(null);
        this.llTab3Click = null;
        this.llTab4Click.setOnClickListener(null);
        this.llTab4Click = null;
        this.llMoreClick.setOnClickListener(null);
        this.llMoreClick = null;
        this.llTopBatchClick.setOnClickListener(null);
        this.llTopBatchClick = null;
    }
}
