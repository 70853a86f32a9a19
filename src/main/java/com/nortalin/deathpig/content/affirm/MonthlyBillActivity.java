/*
 * Shows the current contract's monthly bills in a paged, pull-to-refresh list and lets the user
 * confirm, sign or preview each bill. getList posts a page request and appends the returned Leader
 * rows to mList, the same list the outer Adapter displays; each expanded row fills six nested
 * ChildAdapter1 tables. Row buttons call getSignUrl or getPreViewUrl, which open AgentWebActivity
 * with a URL from the server, or upDateStatus, which reloads from page 1 on success. Each reload
 * clears mList, sets pageNum to 1 and raises listGeneration, so late responses from an older load
 * are dropped.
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
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.PaintMainActivity;
import com.nortalin.deathpig.model.HttpResultAffirmBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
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
 * 月度账单
 */
public class MonthlyBillActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Backing list handed to the Adapter by reference, so clearing or appending here followed by
     * notifyDataSetChanged is how the screen changes.
     */
    private List<Leader> mList = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * One-based page number sent with each list request; refresh and onStart reset it to 1,
     * load-more raises it, and a failed load-more may lower it again.
     */
    private int pageNum = 1;
    /**
     * Counts reloads from page 1; each request captures the value it started with so its callback
     * can tell whether a newer reload has since replaced the list.
     */
    private int listGeneration = 0;
    /**
     * Sent unchanged as the "farmerconfirm" filter of every list request; nothing in this class
     * assigns it another value.
     */
    private int farmerconfirm = 0;//默认查询待确认

    /**
     * Chooses what the row button does: when true, an already-confirmed bill gets no button and a
     * click updates status directly instead of opening the web pages.
     */
    private boolean isConmeNormal;
    /**
     * Per-category user config values; a value of "2" hides the matching money column, and for the
     * seedling list it switches both the header and the fourth column.
     */
    private String isShowMoney_Lingliao;
    private String isShowMoney_Lingyao;
    private String isShowMoney_Qitawuliao;
    private String isShowMoney_Lingmiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_bill);
        ButterKnife.bind(this);
        setTitle("月度账单");

        // Permission and config values are read once here, so changes made while the screen stays
        // open only show after the activity is recreated.
        isConmeNormal = MyUtil.checkPermission("STAppConfirmTypeMonthBillNormal");
        isShowMoney_Lingliao = MyUtil.checkUserConfig("print_has_money_ydll");
        isShowMoney_Lingyao = MyUtil.checkUserConfig("print_has_money_ydly");
        isShowMoney_Qitawuliao = MyUtil.checkUserConfig("print_has_money_qtwl");
        isShowMoney_Lingmiao = MyUtil.checkUserConfig("print_has_money_ydlm");

        rv.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new Adapter(mList);
        // The adapter shows this view whenever mList is empty, including right after a reload
        // clears it.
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed 1200 ms whatever the request is doing; the
                // progress dialog is what tracks the request itself.
                refreshlayout.finishRefresh(1200);

                // Clearing before getList matters: getList only appends, so without it page 1
                // would be added on top of the old rows.
                mList.clear();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more just asks for the next page; if that request fails, onError steps
                // pageNum back so the same page is asked for again.
                refreshlayout.finishLoadMore(1200);

                pageNum++;
                getList();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, for example after signing in AgentWebActivity or
        // drawing a signature, so bill statuses are fetched again.
        mList.clear();
        pageNum = 1;
        getList();
    }

    private void getList() {
        // Captured so the callbacks know which page this request was for, even if pageNum changes
        // before the response arrives.
        final int requestPage = pageNum;
        if (requestPage == 1) {
            // A reload starts a new generation, and the just-cleared list is shown to the adapter.
            listGeneration++;
            mAdapter.notifyDataSetChanged();
        }
        // Example: page 2 is in flight with generation 1 when the user pulls to refresh; the
        // reload raises the generation to 2, so when page 2 arrives it no longer matches and is
        // not appended to the fresh list.
        final int requestGeneration = listGeneration;
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // Pages are 20 rows each, so page 3 covers rows 41 to 60 of the server's result.
        map.put("pageNum", pageNum);
        map.put("pageSize", "20");
        map.put("parameter", "8");
        map.put("farmerconfirm", farmerconfirm);
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        // Endpoint is the server address plus the parent company segment, the path and the token
        // query; tagging with this lets OkGo's tag-based calls address this activity's requests.
        PostRequest<HttpResultSelectData> request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                // Responses that belong to an older generation are skipped entirely.
                if (requestGeneration != listGeneration) {
                    return;
                }
                HttpResultSelectData body = response.body();
                // checkCode decides from the body's code and message whether the call succeeded;
                // only then are rows appended.
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    List<Leader> list = body.getData().getDataList();
                    // An empty or missing page adds nothing but still refreshes the adapter, so
                    // the empty view can appear.
                    if (NullUtil.isNotNull(list)) {
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultSelectData> response) {
                super.onError(response);
                // Steps back only when this was a load-more of the current generation and no later
                // load-more has moved pageNum; example: page 3 fails while pageNum is still 3, so
                // pageNum becomes 2 and the next load-more asks for 3 again.
                if (requestGeneration == listGeneration && requestPage > 1 && requestPage == pageNum) {
                    pageNum--;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }


    /**
     * Binds one bill: status text, header colour and button come from farmerconfirm ("0" pending,
     * "1" confirmed, "2" voided, anything else "-"), then detail fields, money headers and six
     * nested item tables.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> data) {
            super(R.layout.item_monthly_bill, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            LinearLayout llTitle = helper.getView(R.id.ll_title);
            LinearLayout llContent = helper.getView(R.id.ll_content);
            Button btnSubmit = helper.getView(R.id.btn_submit);
            TextView tvSignature = helper.getView(R.id.tv_signature);

            // Each branch sets every view it uses, because recycled holders keep visibility and
            // background from the bill they showed before.
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                tvSignature.setVisibility(View.GONE);

                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("签收确认");

            } else if ("1".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已确认");
                tvSignature.setVisibility(View.GONE);

                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                // A confirmed bill offers "view details" only when isConmeNormal is false, since
                // in that mode the click would just update status again.
                if (isConmeNormal) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                btnSubmit.setText("查看详情");

            } else if ("2".equals(item.getFarmerconfirm())) {//2已作废
                helper.setText(R.id.tv_status, "已作废");
                tvSignature.setVisibility(View.GONE);

                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                btnSubmit.setVisibility(View.GONE);

            } else {
                helper.setText(R.id.tv_status, "-");
                llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                btnSubmit.setVisibility(View.GONE);
            }

            // People type "3" never gets the button, whatever the status branch decided above.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btnSubmit.setVisibility(View.GONE);
            }

            // When isConmeNormal is true, a KV_ISSIGNNAME of "2" sends the user to draw a
            // signature first; otherwise the bill id goes to upDateStatus. When false, pending
            // bills open the signing page and confirmed or voided bills open the preview.
            btnSubmit.setOnClickListener((v) -> {
                if (isConmeNormal) {
                    if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                        ToastUtil.show(mContext, "请先维护签名再进行确认！");
                        startActivity(new Intent(mContext, PaintMainActivity.class));
                    } else {
                        upDateStatus(item.getId());
                    }
                } else {
                    if ("0".equals(item.getFarmerconfirm())) {
                        getSignUrl("月度账单", item.getId());
                    } else if ("1".equals(item.getFarmerconfirm())) {
                        getPreViewUrl("月度账单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                    } else if ("2".equals(item.getFarmerconfirm())) {
                        getPreViewUrl("月度账单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                    }
                }

            });

            // The open flag lives on the Leader item, so expansion survives scrolling and view
            // recycling.
            if (item.getOpen()) {
                llContent.setVisibility(View.VISIBLE);
            } else {
                llContent.setVisibility(View.GONE);
            }
            // Toggling only flips the flag and re-binds this position; convert then redraws the
            // header background and content visibility from the new value.
            llTitle.setOnClickListener((v) -> {
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });

            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            helper.setText(R.id.tv_signature, "-");

            TextView tvLingyaoMoneyKey = helper.getView(R.id.tv_lingyao_money_key);
            TextView tvLingliaoMoneyKey = helper.getView(R.id.tv_lingliao_money_key);
            TextView tvQitawuliaoMoneyKey = helper.getView(R.id.tv_qitawuliao_money_key);
            // Each money header is hidden when its config value is "2"; ChildAdapter1 applies the
            // same rule to the matching column in the rows.
            if ("2".equals(isShowMoney_Lingyao)) {
                tvLingyaoMoneyKey.setVisibility(View.GONE);
            } else {
                tvLingyaoMoneyKey.setVisibility(View.VISIBLE);
            }
            if ("2".equals(isShowMoney_Lingliao)) {
                tvLingliaoMoneyKey.setVisibility(View.GONE);
            } else {
                tvLingliaoMoneyKey.setVisibility(View.VISIBLE);
            }
            if ("2".equals(isShowMoney_Qitawuliao)) {
                tvQitawuliaoMoneyKey.setVisibility(View.GONE);
            } else {
                tvQitawuliaoMoneyKey.setVisibility(View.VISIBLE);
            }
            // Header of the seedling table's fourth column; ChildAdapter1 type "4" switches that
            // column's value on the same config.
            if ("2".equals(isShowMoney_Lingmiao)) {
                helper.setText(R.id.tv_miaochangorjine, "苗场");
            } else {
                helper.setText(R.id.tv_miaochangorjine, "金额");
            }

            //领苗
            RecyclerView rvChild1 = helper.getView(R.id.rv_child1);
            // Nested adapters are rebuilt on every bind; the type string links a list to its
            // config switch: list 1 is "4", list 2 is "2", list 6 is "3", list 3 is "1", and lists
            // 4 and 5 carry none.
            rvChild1.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild1.setAdapter(new ChildAdapter1(item.getItemList1(), "4"));
            RecyclerView rvChild2 = helper.getView(R.id.rv_child2);
            rvChild2.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild2.setAdapter(new ChildAdapter1(item.getItemList2(), "2"));
            RecyclerView rvChild6 = helper.getView(R.id.rv_child6);
            rvChild6.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild6.setAdapter(new ChildAdapter1(item.getItemList6(), "3"));
            RecyclerView rvChild3 = helper.getView(R.id.rv_child3);
            rvChild3.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild3.setAdapter(new ChildAdapter1(item.getItemList3(), "1"));
            RecyclerView rvChild4 = helper.getView(R.id.rv_child4);
            rvChild4.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild4.setAdapter(new ChildAdapter1(item.getItemList4()));
            RecyclerView rvChild5 = helper.getView(R.id.rv_child5);
            rvChild5.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild5.setAdapter(new ChildAdapter1(item.getItemList5()));
        }
    }


    /**
     * One table row per LeaderItem, four text columns; the last row of each list is taken as the
     * totals row and labelled accordingly in the first column.
     */
    public class ChildAdapter1 extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {
        /**
         * Empty when built with the one-argument constructor, so none of the type rules below
         * apply to that table.
         */
        private String type = "";

        public ChildAdapter1(List<LeaderItem> data) {
            super(R.layout.item_child_data4_1, data);
        }

        public ChildAdapter1(List<LeaderItem> data, String type) {
            super(R.layout.item_child_data4_1, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaderItem item) {
            TextView tv4 = helper.getView(R.id.tv4);

            // Example: with five items, the holder at position 4 gets the totals label instead of
            // item001.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setText(R.id.tv1, "合计");
            } else {
                helper.setText(R.id.tv1, NullUtil.nullToStr(item.getItem001()));
            }
            helper.setText(R.id.tv2, NullUtil.nullToStr(item.getItem002()));
            // Types "2" and "3" append the main unit to the quantity in column three.
            if ("2".equals(type) || "3".equals(type)) {
                helper.setText(R.id.tv3, NullUtil.nullToStr(item.getItem003()) + NullUtil.nullToStr(item.getMainUnit()));
            } else {
                helper.setText(R.id.tv3, NullUtil.nullToStr(item.getItem003()));
            }
            helper.setText(R.id.tv4, NullUtil.nullToStr(item.getItem004()));

            // Reset to visible first so a recycled row hidden for one type does not stay hidden
            // for another.
            tv4.setVisibility(View.VISIBLE);
            if ("1".equals(type) && "2".equals(isShowMoney_Lingliao)) {
                tv4.setVisibility(View.GONE);
            }
            if ("2".equals(type) && "2".equals(isShowMoney_Lingyao)) {
                tv4.setVisibility(View.GONE);
            }
            if ("3".equals(type) && "2".equals(isShowMoney_Qitawuliao)) {
                tv4.setVisibility(View.GONE);
            }
            // Type "4" overrides column four: item004 when the seedling config is "2", item005
            // otherwise, matching the header text chosen in Adapter.
            if ("4".equals(type)) {
                if ("2".equals(isShowMoney_Lingmiao)) {
                    helper.setText(R.id.tv4, NullUtil.nullToStr(item.getItem004()));
                } else {
                    helper.setText(R.id.tv4, NullUtil.nullToStr(item.getItem005()));
                }
            }
        }
    }


    //在线签名
    private void getSignUrl(final String title, String search) {
        // Posts the bill id as "search" with the operator's identity values; on success the
        // returned string is opened as the signing page in AgentWebActivity.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", "8");
        map.put("search", search);
        map.put("companyID", KvUtil.getG001());
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpResultAffirmBean> request = OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    // A successful code with no data opens nothing, and the dialog is still
                    // dismissed below.
                    if (NullUtil.isNotNull(body.getData())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", body.getData());
                        startActivity(intent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultAffirmBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }


    /**
     * Requests a preview URL for a signed bill and opens it with extras for later download; from
     * the Adapter, the date argument receives the bill's check number.
     */
    private void getPreViewUrl(final String title, final String id, final String date, final String documentId) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // The third argument is not sent to the server; it is only passed on as the "date" extra.
        map.put("contractlockid", id);
        map.put("companyID", KvUtil.getG001());
        map.put("documentId", documentId);
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpResultPreViewBean> request = OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    if (NullUtil.isNotNull(body.getData())) {
                        HttpResultPreViewBean.Bean data = body.getData();
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("contractlockid", id);
                        intent.putExtra("url", data.getViewUrl());
                        intent.putExtra("documentId_download", documentId);
                        intent.putExtra("date", date);
                        startActivity(intent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultPreViewBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });

    }

    //修改状态
    private void upDateStatus(final String parameter) {
        // Confirms a bill directly by its id; on success shows a toast and reloads the list from
        // page 1 so the new status appears.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("dstatus", "8");
        map.put("parameter", parameter);
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpResultBean> request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean body = response.body();

                // Dismissed before the code check, so the dialog closes on both success and
                // failure codes before any reload shows its own dialog.
                MProgressDialog.dismissProgress();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    ToastUtil.show(mContext, "确认成功！");
                    // Same reset as a pull-to-refresh; getList then raises the generation and
                    // drops any page still in flight.
                    mList.clear();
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

}
