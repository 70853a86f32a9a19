/*
 * Shows a paged, pull-to-refresh list of return-drug bills from the server and lets the user
 * confirm pending ones. onCreate wires the RecyclerView, the Adapter and the refresh callbacks.
 * onStart, pull-down and a successful confirmation all clear mList, set pageNum to 1 and call
 * getList, while load-more increments pageNum and appends. getList posts a JSON query and adds the
 * returned Leader records to mList, which Adapter renders. A row's submit button first queries the
 * bill's voided state, then either opens PaintMainActivity or calls upDateStatus, whose success
 * reloads the list.
 */
package com.nortalin.deathpig.content.affirm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.PaintMainActivity;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultSelectData;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.Leader;
import com.nortalin.deathpig.model.LeaderItem;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each row is a Leader bill holding a nested list of LeaderItem lines. mContext, used throughout,
 * is inherited from BaseActivity.
 */
public class DrugOutActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Built once in onCreate over mList; after every change to mList the code calls
     * notifyDataSetChanged on it.
     */
    private Adapter mAdapter;
    /**
     * Changed in place and never reassigned: getList appends each page, and every reset clears it
     * before page 1 is fetched again.
     */
    private List<Leader> mList=new ArrayList<>();
    /**
     * Read from user config; when it equals "2", both the bill's money block and each line's price
     * columns are hidden.
     */
    private String isShowMoney;
    /**
     * 1-based page index sent to the server. It is set to 1 on start, pull-down and confirmation,
     * raised by load-more, and lowered again when a fetch for a page above 1 fails.
     */
    private int pageNum=1;
    //接口参数，代表待确认
    private int farmerconfirm=0;
    /**
     * Read in Adapter.convert: when true, rows in the confirmed state hide their submit button.
     */
    private boolean isConfirmNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        // Must follow setContentView so the rv and refresh views can be found.
        ButterKnife.bind(this);
        setTitle("退药详情");
        // Kept as a string and compared with "2" in both adapters at bind time.
        isShowMoney = MyUtil.checkUserConfig("print_has_money_ly");
        //退药单普通确认的控制
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeOutDrugNormal");
        isConfirmNormal = true;
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        // Inflated with no parent; the adapter shows it while mList is empty.
        View view = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(view);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        //下拉刷新控制
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 1200 ms, whether or not the request has
                // finished.
                refreshlayout.finishRefresh(1200);
                // Clearing before the fetch makes page 1 replace the old rows instead of being
                // appended after them.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum=1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Like pull-down, the footer closes after a fixed delay, not when the page
                // arrives.
                refreshlayout.finishLoadMore(1200);
                // If this fetch fails, onError lowers pageNum again. For example, going from 2 to
                // 3 and failing returns it to 2, so the next load-more asks for page 3 again.
                pageNum++;
                getList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and on every return to the screen, for example back from
        // PaintMainActivity. The first load therefore comes from here, and the list is rebuilt
        // from page 1 each time.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum=1;
        getList();
    }

    private void getList(){
        // Dismissed in both callbacks, including when checkCode rejects the response.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // pageNum is sent as a number while pageSize goes as the string "20". Both are serialized
        // through JSONObject.
        map.put("pageNum", pageNum);
        map.put("pageSize", "20");
        map.put("parameter", "12");
        map.put("farmerconfirm", farmerconfirm);
        // Contract, company and operator come from values kept in KvUtil, so they must be stored
        // before this screen loads.
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with the activity.
        PostRequest request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress()+KvUtil.getParentG001()+"/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject)
        .execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData bean = response.body();
                // When checkCode rejects the response, mList is left as it was. An empty or null
                // dataList adds nothing, but the adapter is still notified.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    List<Leader> dataList = bean.getData().getDataList();
                    if (NullUtil.isNotNull(dataList)){
                        mList.addAll(dataList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }
            @Override
            public void onError(Response<HttpResultSelectData> response) {
            super.onError(response);
            // Page 1 is never lowered, so pageNum stays at 1 or above.
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtil.showError(mContext, response.message());
            MProgressDialog.dismissProgress();
        }
        });
    }

    /**更新单据状态为已确认**/
    final void upDateStatus(final String id){
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("dstatus", "12");
        map.put("parameter", id);
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress()+KvUtil.getParentG001()+"/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject)
        .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean bean = response.body();
                // Dismissed before the code check so the dialog closes on both paths; getList then
                // opens its own.
                MProgressDialog.dismissProgress();
                if (!CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) return;
                ToastUtil.show(mContext, "确认成功！");
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum=1;
                getList();
            }
            @Override
            public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Binds one bill per row: status text and header colour from farmerconfirm, an expandable
     * body, a submit button and a nested ChildAdapter for the bill's lines.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {
        public Adapter(List<Leader> list) {
            super(R.layout.item_outdrug,list);
        }
        @Override
        protected void convert(BaseViewHolder helper, final Leader item) {
            LinearLayout llTitle = helper.getView(R.id.ll_title);
            LinearLayout llChildTitle = helper.getView(R.id.ll_child_title);
            LinearLayout llContent = helper.getView(R.id.ll_content);
            LinearLayout llMoney = helper.getView(R.id.ll_money);
            Button btnSubmit = helper.getView(R.id.btn_submit);
            TextView tvSignature = helper.getView(R.id.tv_signature);
            //控制状态
            if ("0".equals(item.getFarmerconfirm())){
                //待确认
                helper.setText(R.id.tv_status, "待确认");
                //不显示签名区域
                tvSignature.setVisibility(View.GONE);
                // The open flag picks the _open or _close drawable, so the header shape matches
                // the body visibility set further down.
                if (item.getOpen()){
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
                //显示按钮，并且更改为签收确认
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("签收确认");
            }else if ("1".equals(item.getFarmerconfirm())){
                //已确认
                helper.setText(R.id.tv_status, "已确认");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()){
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
                if (isConfirmNormal){
                    btnSubmit.setVisibility(View.GONE);
                }else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }

                btnSubmit.setText("查看详情");
            }else if ("2".equals(item.getFarmerconfirm())) {
                //已作废，不显示按钮
                helper.setText(R.id.tv_status, "已作废");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btnSubmit.setVisibility(View.GONE);
            }else {
                //无状态，不显示按钮
                helper.setText(R.id.tv_status, "-");
                llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btnSubmit.setVisibility(View.GONE);
            }
            //人员类型为3时不显示确认按钮
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))){
                btnSubmit.setVisibility(View.GONE);
            }
            //签收按钮
            btnSubmit.setOnClickListener(v -> {
                MProgressDialog.showProgress(mContext, "加载中...");
                Map<String, Object> map = new HashMap<>();
                map.put("parameter", "12");
                // The bill id is sent as search.
                map.put("search", item.getId());
                JSONObject jsonObject = new JSONObject(map);
                // Inside this lambda, this refers to the Adapter, so the request is tagged with
                // the adapter rather than the activity.
                PostRequest request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress()+KvUtil.getParentG001()+"/farmerApp/billController/getIsZuoFei.do" + KvUtil.getUrlTokenStr()).tag(this);
                request.upJson(jsonObject)
                        .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                            @Override
                            public void onSuccess(Response<HttpResultBean> response) {
                                HttpResultBean bean = response.body();
                                MProgressDialog.dismissProgress();
                                // If checkCode returns false, the flow goes straight to the
                                // signature check. If it returns true, the user must first accept
                                // a dialog saying earlier bills were voided. On both paths, a
                                // KV_ISSIGNNAME of "2" opens PaintMainActivity instead of calling
                                // upDateStatus.
                                if (!CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                                    if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                                        ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                        startActivity(new Intent(mContext, PaintMainActivity.class));
                                    }else {
                                        upDateStatus(item.getId());
                                    }
                                    return;
                                }else {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("提示")
                                            .setMessage("之前的单据已作废，以现有单据为准！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                                                        ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                                        startActivity(new Intent(mContext, PaintMainActivity.class));
                                                    }else {
                                                        upDateStatus(item.getId());
                                                    }
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                    return;
                                }
                            }
                            @Override
                            public void onError(Response<HttpResultBean> response) {
                                super.onError(response);
                                ToastUtil.showError(mContext, response.message());
                                MProgressDialog.dismissProgress();
                            }
                        });
            });
            //控制子项的显示，关闭时子项隐藏
            if (item.getOpen()){
                llContent.setVisibility(View.VISIBLE);
            }else {
                llContent.setVisibility(View.GONE);
            }
            // Toggling the flag and calling notifyItemChanged makes convert run again for this
            // row, which swaps the header drawable and shows or hides llContent.
            llTitle.setOnClickListener(v -> {
                //改变状态值
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            // Always "-" here; the status branches above keep this view hidden in every state they
            // set.
            helper.setText(R.id.tv_signature, "-");
            if ("2".equals(isShowMoney)){
                llMoney.setVisibility(View.GONE);
            }else {
                llMoney.setVisibility(View.VISIBLE);
            }
            //子项目
            RecyclerView rvChild = helper.getView(R.id.rv_child);
            rvChild.setLayoutManager(new LinearLayoutManager(mContext));
            ChildAdapter adapter = new ChildAdapter(item.getItemList());
            rvChild.setAdapter(adapter);
        }
    }

    /**
     * Binds each LeaderItem line: name, amount with unit and, unless isShowMoney is "2", price and
     * total cost.
     */
    public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {
        public ChildAdapter(List<LeaderItem> list) {
            super(R.layout.item_child_data4, list);
        }
        @Override
        protected void convert(BaseViewHolder helper, LeaderItem item) {
            //最后一项显示合计
            if (helper.getAdapterPosition()==getData().size()-1){
                helper.setText(R.id.tv1, "合计");
            }else {
                helper.setText(R.id.tv1, NullUtil.nullToStr(item.getFeedName()));
            }
            // Amount and unit are joined with no separator.
            helper.setText(R.id.tv2, NullUtil.nullToStr(item.getAmount())+NullUtil.nullToStr(item.getMainUnit()));
            LinearLayout llItem = helper.getView(R.id.ll_money_item);
            // Price and cost are only written when the money columns are visible.
            if ("2".equals(isShowMoney)){
                llItem.setVisibility(View.GONE);
            }else {
                llItem.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv3, NullUtil.nullToStr(item.getPrice()));
                helper.setText(R.id.tv4, NullUtil.nullToStr(item.getTotalcost()));
            }
        }
    }
}
