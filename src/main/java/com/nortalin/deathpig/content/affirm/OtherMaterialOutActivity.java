/*
 * Shows a paged, pull-to-refresh list of material records and lets the user confirm a pending one.
 * onStart, pull-to-refresh and a successful confirmation each clear mList, reset pageNum to 1 and
 * call getList, while load-more raises pageNum before calling it. getList posts the page request
 * and appends the returned rows to mList, which Adapter renders. Each row shows a status header,
 * an expandable body and a nested ChildAdapter of line items. Its button calls upDateStatus with
 * the row id, unless the user must first add a signature.
 */
package com.nortalin.deathpig.content.affirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class OtherMaterialOutActivity extends BaseActivity {

    /**
     * Backing list shared with mAdapter: getList only appends to it and every reload clears it
     * first, so it holds all pages fetched since the last reset.
     */
    private List<Leader> mList = new ArrayList<>();
    private Adapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * One-based page index sent to the server; load-more raises it and a failed request lowers it
     * again, never below 1.
     */
    private int pageNum = 1;
    /**
     * User config value read in onCreate; "2" hides the money sections in both the row and the
     * line-item layouts, and any other value shows them.
     */
    private String isShowMoney;
    /**
     * Sent as the farmerconfirm filter on every list request; nothing in this class changes it
     * from 0.
     */
    private int farmerconfirm = 0;

    /**
     * Read by Adapter for confirmed rows: when true, the button is hidden for them.
     */
    private boolean isConfirmNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        ButterKnife.bind(this);
        setTitle("其他物料退用详情");
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeOtherMaterialGetNormal");
        isConfirmNormal = true;
        isShowMoney = MyUtil.checkUserConfig("print_has_money_qtwl");
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        // The empty view lets the adapter show a placeholder while mList is empty, for example
        // before the first page arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(emptyView);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1200 ms, whether or not the request has
                // finished by then.
                refreshLayout.finishRefresh(1200);
                // Clearing before resetting pageNum matters because getList only appends; without
                // it, page 1 would be added after the rows already shown.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is stepped back if the request for that page fails with an error.
                refreshLayout.finishLoadMore(1200);
                // For example, with 40 rows shown this asks for page 3 of 20-row pages.
                pageNum++;
                getList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here as well as on refresh means the first load after onCreate, and any return
        // from another screen such as the signature screen, shows page 1 fresh.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
    }

    private void getList() {
        // Both callbacks dismiss this dialog, so it closes once the request completes or fails.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pageNum", pageNum);
        // pageSize goes out as a string while pageNum is an int; the JSON body keeps each value's
        // type as put.
        stringObjectMap.put("pageSize", "20");
        stringObjectMap.put("parameter", "13");
        stringObjectMap.put("farmerconfirm", farmerconfirm);
        stringObjectMap.put("contractid", KvUtil.getString("KV_BCID"));
        stringObjectMap.put("companyID", KvUtil.getG001());
        stringObjectMap.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(stringObjectMap);
        // The URL joins the server address, the parent company segment, the endpoint path and the
        // token query, and the request is tagged with this activity.
        OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
                    @Override
                    public void onSuccess(Response<HttpResultSelectData> response) {
                        HttpResultSelectData data = response.body();
                        // Only a code accepted by CheckHttpCodeUtil updates the list; otherwise
                        // mList stays as it was.
                        if (CheckHttpCodeUtil.checkCode(mContext, data.getCode(), data.getMsg())) {
                            List<Leader> dataList = data.getData().getDataList();
                            // If NullUtil.isNotNull rejects the page, nothing is added, but the
                            // adapter is still notified.
                            if (NullUtil.isNotNull(dataList)) {
                                mList.addAll(dataList);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultSelectData> response) {
                        super.onError(response);
                        // Undoes the increment from load-more so the next attempt asks for the
                        // same page; page 1 is left at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.showError(mContext, response.message());
                        MProgressDialog.dismissProgress();
                    }
                });

    }

    /**
     * Confirms one record: the row id passed in is sent as parameter, with a fixed dstatus of "13"
     * plus the user's people type and operator id. On success the list reloads from page 1 so the
     * row shows its new status.
     */
    private void upDateStatus(String dstatus) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("dstatus", "13");
        stringObjectMap.put("parameter", dstatus);
        stringObjectMap.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        stringObjectMap.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(stringObjectMap);
        OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr()).tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {

                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean data = response.body();
                        // Dismissed before the code check here, because on success getList opens
                        // its own dialog.
                        MProgressDialog.dismissProgress();
                        if (CheckHttpCodeUtil.checkCode(mContext, data.getCode(), data.getMsg())) {
                            ToastUtil.show(mContext, "确认成功！");
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            pageNum = 1;
                            getList();
                        }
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
     * Binds each Leader to an expandable card whose header colour and button depend on
     * farmerconfirm and whose body lists the item's LeaderItem rows.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> data) {
            super(R.layout.item_othermaterial_out, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            LinearLayout ll_title = helper.getView(R.id.ll_title);
            LinearLayout ll_child_title = helper.getView(R.id.ll_child_title);
            LinearLayout ll_content = helper.getView(R.id.ll_content);
            LinearLayout ll_money = helper.getView(R.id.ll_money);


            Button btn_submit = helper.getView(R.id.btn_submit);
            TextView tv_signature = helper.getView(R.id.tv_signature);
            // Each branch sets the button visibility and the header background itself, because
            // recycled views keep whatever the previous row set. "0" offers the sign-off button,
            // "1" and "2" use blue and grey headers, and any other value shows "-" in grey.
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                tv_signature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("签收确认");

            } else if ("1".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已确认");
                tv_signature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));

                // isConfirmNormal is true after onCreate, so confirmed rows hide the button here;
                // the text below is set either way.
                if (isConfirmNormal) {
                    btn_submit.setVisibility(View.GONE);
                } else {
                    btn_submit.setVisibility(View.VISIBLE);
                }
                btn_submit.setText("查看详情");
            } else if ("2".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已作废");
                tv_signature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
                btn_submit.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_status, "-");
                ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
                btn_submit.setVisibility(View.GONE);
            }
            // Checked after the status branches, so people type "3" hides the button for every
            // status.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btn_submit.setVisibility(View.GONE);
            }
            btn_submit.setOnClickListener((view) -> {
                // When KV_ISSIGNNAME is "2", the user is sent to PaintMainActivity instead of
                // confirming, and onStart reloads the list on return.
                if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                    ToastUtil.show(mContext, "请先维护签名再进行确认！");
                    startActivity(new Intent(mContext, PaintMainActivity.class));
                } else {
                    // The lambda is replaced on each bind, so it captures the item currently shown
                    // in this recycled view.
                    upDateStatus(item.getId());
                }
            });
            if (item.getOpen()) {
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }
            ll_title.setOnClickListener(v -> {
                // The open flag lives on the Leader, so it survives scrolling; notifyItemChanged
                // reruns convert to update the header drawable and body visibility.
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            helper.setText(R.id.tv_signature, "-");
            if ("2".equals(isShowMoney)) {
                ll_money.setVisibility(View.GONE);

            } else {
                ll_money.setVisibility(View.VISIBLE);
            }

            RecyclerView rv_child = helper.getView(R.id.rv_child);
            rv_child.setLayoutManager(new LinearLayoutManager(mContext));
            // A new ChildAdapter is built on each bind because the nested list belongs to
            // whichever item this view now shows.
            rv_child.setAdapter(new ChildAdapter(item.getItemList()));
        }
    }

    /**
     * Renders a Leader's line items as name, amount with unit and, when money is shown, price and
     * total cost.
     */
    public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {

        public ChildAdapter(List<LeaderItem> data) {
            super(R.layout.item_child_data4, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaderItem item) {
            // The last row holds the totals
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setText(R.id.tv1, "合计");
            } else {
                helper.setText(R.id.tv1, NullUtil.nullToStr(item.getFeedName()));
            }

            // Amount and unit are joined without a space; for example, 5 and kg give "5kg".
            helper.setText(R.id.tv2, NullUtil.nullToStr(item.getAmount()) + NullUtil.nullToStr(item.getMainUnit()));
            LinearLayout ll_money_item = helper.getView(R.id.ll_money_item);
            // Price and total are only written when the money columns are visible.
            if ("2".equals(isShowMoney)) {
                ll_money_item.setVisibility(View.GONE);

            }else {
                ll_money_item.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv3, NullUtil.nullToStr(item.getPrice()));
                helper.setText(R.id.tv4, NullUtil.nullToStr(item.getTotalcost()));
            }
        }
    }
}
