/*
 * Shows a paged list of drug-pick bills for the current contract, filtered by confirmation status,
 * and lets the user confirm, sign or preview each bill. Tab clicks, pull-to-refresh, onStart and a
 * successful status update all reset the shared state (mList, pageNum) and call getList, which
 * posts the page request and appends the returned rows. Load-more only advances pageNum, and a
 * generation counter keeps late responses from an earlier reset out of the current list. Each
 * bill's button first asks the server whether an older bill was voided, then either updates the
 * status directly, opens a signing page or opens a preview page.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.TabAdapter;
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
import com.nortalin.deathpig.model.TabBean;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DrugPickActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    private Adapter mAdapter;
    /**
     * Backing list of the bill adapter, changed in place; every reset clears it and notifies the
     * adapter before pageNum returns to 1, so rows from the previous filter never stay visible
     * while the new page loads.
     */
    private List<Leader> mList = new ArrayList<>();
    /**
     * One-based page number sent with each list request; it only goes up through load-more and is
     * set back to 1 on every reset.
     */
    private int pageNum = 1;
    /**
     * Index of the selected tab, sent as the status filter; tab order 0, 1, 2 matches the status
     * codes "0", "1", "2" that convert checks for pending, confirmed and voided.
     */
    private int farmerconfirm = 0;

    /**
     * Counts list resets: getList increments it whenever it starts a page-1 request, and each
     * response is accepted only if it still carries the current value.
     */
    private int listGeneration = 0;

    /**
     * Config flag read once in onCreate; the value "2" hides the money sections in both the bill
     * rows and their item rows.
     */
    private String isShowMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        ButterKnife.bind(this);
        setTitle("领药详情");
        // Because this is read only here, a change to the config takes effect only when the
        // activity is created again.
        isShowMoney = MyUtil.checkUserConfig("print_has_money_ly");

        // With this permission, confirming a pending bill updates its status directly instead of
        // opening the signing page, and confirmed bills lose their detail button.
        if (MyUtil.checkPermission("STAppConfirmTypeReceiveDrugNormal")) {
            isConfirmNormal = true;
        } else {
            isConfirmNormal = false;
        }

        rvTab.setVisibility(View.VISIBLE);
        List<TabBean> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabBean("待确认"));
        tabBeanList.add(new TabBean("已确认"));
        tabBeanList.add(new TabBean("已作废"));
        // The span count equals the tab count, so all three tabs share one row.
        rvTab.setLayoutManager(new GridLayoutManager(mContext, tabBeanList.size()));
        TabAdapter tabAdapter = new TabAdapter(tabBeanList);
        rvTab.setAdapter(tabAdapter);
        // Marks only the tapped tab as chosen, then reloads from page 1 with that tab's status;
        // tapping the tab that is already chosen still reloads.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (TabBean bean : tabBeanList) {
                bean.setChoose(false);
            }
            tabBeanList.get(position).setChoose(true);
            tabAdapter.notifyDataSetChanged();

            farmerconfirm = position;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            pageNum = 1;
            getList();
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        // Inflated with no parent, so the adapter shows this view whenever mList is empty,
        // including during the moment between a reset and the first response.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(emptyView);
        rv.setAdapter(mAdapter);
        // Row taps do nothing here; the title bar and button listeners set in convert handle all
        // row interaction.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(refreshlayout -> {
            // The header animation closes after 1200 ms whether or not the request has finished;
            // the progress dialog from getList is what tracks the request.
            refreshlayout.finishRefresh(1200);
            mList.clear();
            mAdapter.notifyDataSetChanged();
            pageNum = 1;
            getList();
        });
        refresh.setOnLoadMoreListener(refreshlayout -> {
            refreshlayout.finishLoadMore(1200);
            // Load-more moves the page forward. The new page is appended in onSuccess, and a
            // failed page is retried with the same number.
            pageNum = pageNum + 1;
            getList();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every onStart also covers the first load after onCreate, and it refreshes
        // the list when the user returns from the signing, preview or signature screens.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();

    }

    boolean isConfirmNormal;

    /**
     * Builds the request from the current tab and page, and captures the generation and page so
     * the callbacks can tell whether the list has been reset since the request left.
     */
    private void getList() {
        MProgressDialog.showProgress(mContext, "加载中...");
        if (pageNum == 1) {
            // Only page-1 requests start a new generation, so load-more pages stay in the
            // generation of the reset that preceded them. Example: tab 0 loads with generation 1,
            // the user switches to tab 1 (generation 2), and the late tab-0 response is then
            // dropped.
            listGeneration++;
        }
        final int listGen = listGeneration;
        // Kept so onError can compare it with pageNum when deciding whether to step back.
        final int requestPage = pageNum;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageNum", pageNum);
        // The page size is sent as a string while pageNum and farmerconfirm go as numbers.
        bodyMap.put("pageSize", "20");
        bodyMap.put("parameter", "5");
        bodyMap.put("farmerconfirm", farmerconfirm);
        // Contract, company and operator come from stored key-value settings, so the list is
        // scoped to whatever the login stored there.
        bodyMap.put("contractid", KvUtil.getString("KV_BCID"));
        bodyMap.put("companyID", KvUtil.getG001());
        bodyMap.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(bodyMap);
        // The URL joins the server address, the parent company code, the endpoint path and the
        // token query suffix; the other requests here follow the same pattern.
        PostRequest<HttpResultSelectData> request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr())
                .tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData body = response.body();
                // Rows are added only when the server code passes and no reset happened since the
                // request was sent; the progress dialog is dismissed in either case.
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(),
                        body.getMsg()) && listGen == listGeneration) {
                    // New rows are appended after the existing ones, so pages build up in request
                    // order; a null or empty data list leaves mList as it was.
                    List<Leader> dataList = body.getData().getDataList();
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
                // Steps the page back only when this request was a load-more page, no reset
                // followed it, and no later load-more moved pageNum. Example: page 3 fails while
                // pageNum is still 3, so pageNum becomes 2 and the next load-more asks for page 3
                // again.
                if (listGen == listGeneration && requestPage == pageNum && requestPage > 1) {
                    pageNum = requestPage - 1;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Binds one bill per row: a status-coloured title bar that toggles the detail section, summary
     * fields, an action button whose label and visibility depend on status, and a nested list of
     * the bill's items.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> list) {
            super(R.layout.item_pickdrug, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, Leader item) {
            LinearLayout ll_title = holder.getView(R.id.ll_title);
            LinearLayout ll_child_title = holder.getView(R.id.ll_child_title);
            LinearLayout ll_content = holder.getView(R.id.ll_content);
            LinearLayout ll_money = holder.getView(R.id.ll_money);
            Button btn_submit = holder.getView(R.id.btn_submit);
            TextView tv_signature = holder.getView(R.id.tv_signature);

            // The status code picks the label, the title colour, the child header colour and the
            // button; unknown codes fall through to the grey "-" branch with no button.
            if ("0".equals(item.getFarmerconfirm())) {
                holder.setText(R.id.tv_status, "待确认");
                tv_signature.setVisibility(View.GONE);
                // The open flag picks the open or closed variant of the title shape, so the title
                // matches whether ll_content is shown below it.
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("签收确认");
            } else if ("1".equals(item.getFarmerconfirm())) {
                holder.setText(R.id.tv_status, "已确认");
                tv_signature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));

                // Confirmed bills offer "view details" only to users without the direct-confirm
                // permission, because for those users the button leads to the preview page.
                if (isConfirmNormal) {
                    btn_submit.setVisibility(View.GONE);
                } else {
                    btn_submit.setVisibility(View.VISIBLE);
                }

                btn_submit.setText("查看详情");
            } else if ("2".equals(item.getFarmerconfirm())) {
                holder.setText(R.id.tv_status, "已作废");
                tv_signature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
                btn_submit.setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_status, "-");
                ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
                btn_submit.setVisibility(View.GONE);
            }

            // People type "3" never sees the action button, whatever the bill's status.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btn_submit.setVisibility(View.GONE);
            }

            // Each button press first asks getIsZuoFei.do about this bill. The server code decides
            // whether a notice about a voided earlier bill is shown before the action; in both
            // branches the same action follows.
            btn_submit.setOnClickListener(v -> {
                MProgressDialog.showProgress(mContext, "加载中...");
                Map<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("parameter", "5");
                bodyMap.put("search", item.getId());
                JSONObject jsonObject = new JSONObject(bodyMap);
                // Inside this lambda this is the Adapter instance, so the request is tagged with
                // the adapter rather than the activity.
                PostRequest<HttpResultBean> request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getIsZuoFei.do" + KvUtil.getUrlTokenStr())
                        .tag(this);
                request.upJson(jsonObject).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean body = response.body();
                        // The dialog is dismissed before any branch runs, so the notice dialog or
                        // the follow-up request's own progress dialog does not overlap it.
                        MProgressDialog.dismissProgress();
                        // On a passing code the action waits for the user to accept the notice;
                        // "cancel" closes the dialog and does nothing else.
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(),
                                body.getMsg())) {
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提示")//设置对话框标题
                                    .setMessage("之前的单据已作废，以现有单据为准！")//设置显示的内容
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            // Direct-confirm users are first sent to the signature
                                            // screen when KV_ISSIGNNAME is "2"; otherwise the
                                            // status is updated at once. Other users sign a
                                            // pending bill or preview a confirmed or voided one.
                                            if (isConfirmNormal) {
                                                if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                                                    ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                                } else {
                                                    upDateStatus(item.getId());
                                                }
                                            } else {
                                                if ("0".equals(item.getFarmerconfirm())) {
                                                    getSignUrl("领药单", item.getId());
                                                } else if ("1".equals(item.getFarmerconfirm())) {
                                                    getPreViewUrl("领药单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                                } else if ("2".equals(item.getFarmerconfirm())) {
                                                    getPreViewUrl("领药单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                                }
                                            }

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        } else {
                            // Same decision as the dialog's positive button, taken at once when
                            // the server code does not pass.
                            if (isConfirmNormal) {
                                if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                                    ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                } else {
                                    upDateStatus(item.getId());
                                }
                            } else {
                                if ("0".equals(item.getFarmerconfirm())) {
                                    getSignUrl("领药单", item.getId());
                                } else if ("1".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领药单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                } else if ("2".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领药单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                }
                            }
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

            // Both the content visibility and the title shape come from the item's open flag, so
            // toggling it and rebinding the row keeps them in step.
            if (item.getOpen()) {
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }
            // Flips the flag on the model and rebinds only this row, so the open state survives
            // scrolling and lasts until the list is reloaded.
            ll_title.setOnClickListener(v -> {
                item.setOpen(!item.getOpen());
                notifyItemChanged(holder.getAdapterPosition());
            });
            // Missing values are shown through nullToStrLine instead of being left blank.
            holder.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            holder.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            holder.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            holder.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            holder.setText(R.id.tv_signature, "-");
            // Both branches are set explicitly because row views are recycled and could keep the
            // other state otherwise.
            if ("2".equals(isShowMoney)) {
                ll_money.setVisibility(View.GONE);
            }else {
                ll_money.setVisibility(View.VISIBLE);
            }
            // A new layout manager and child adapter are created on every bind, so the nested list
            // always shows the current item's own item list.
            RecyclerView rv_child = holder.getView(R.id.rv_child);
            rv_child.setLayoutManager(new LinearLayoutManager(mContext));

            rv_child.setAdapter(new ChildAdapter(item.getItemList()));
        }
    }

    /**
     * Lists the items of one bill; the last row is labelled as the total, and the price and cost
     * columns follow the same money flag as the bill rows.
     */
    public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {
        public ChildAdapter(List<LeaderItem> list) {
            super(R.layout.item_child_data4, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, LeaderItem item) {
            // The last position shows the total label in place of a feed name, so the server's
            // last item is expected to be the total line. Example: with 4 items, positions 0 to 2
            // show names and position 3 shows the total label.
            if (holder.getAdapterPosition() == getData().size() - 1) {
                holder.setText(R.id.tv1, "合计");
            } else {
                holder.setText(R.id.tv1, NullUtil.nullToStr(item.getFeedName()));
            }
            // Amount and unit are joined with no separator.
            holder.setText(R.id.tv2, NullUtil.nullToStr(item.getAmount()) + NullUtil.nullToStr(item.getMainUnit()));
            LinearLayout ll_money_item = holder.getView(R.id.ll_money_item);
            if ("2".equals(isShowMoney)) {
                ll_money_item.setVisibility(View.GONE);
            }else {
                ll_money_item.setVisibility(View.VISIBLE);
                // Price and cost are set only in the visible branch; when the money section is
                // hidden they keep whatever text they had.
                holder.setText(R.id.tv3, NullUtil.nullToStr(item.getPrice()));
                holder.setText(R.id.tv4, NullUtil.nullToStr(item.getTotalcost()));
            }
        }
    }

    /**
     * Asks the server for a signing page for bill id with the operator's identity and, when the
     * code passes and a URL comes back, opens it in AgentWebActivity under the given title.
     */
    final void getSignUrl(String title, String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("parameter", "5");
        bodyMap.put("search", id);
        bodyMap.put("companyID", KvUtil.getG001());
        bodyMap.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        bodyMap.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        bodyMap.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        bodyMap.put("phone", KvUtil.getString("KV_ACCOUNT"));
        bodyMap.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        bodyMap.put("farmerid", KvUtil.getString("KV_FARMERID"));

        JSONObject jsonObject = new JSONObject(bodyMap);
        PostRequest<HttpResultAffirmBean> request = OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr())
                .tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(),
                        body.getMsg())) {
                    // When data is missing the dialog is dismissed and nothing opens, with no
                    // message from this method.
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
     * Asks the server for a preview URL of a confirmed or voided bill and opens it in
     * AgentWebActivity, passing the contract lock id and document id on for download.
     */
    final void getPreViewUrl(String title, String contractlockid, String checknumber, String documentId) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("contractlockid", contractlockid);
        bodyMap.put("companyID", KvUtil.getG001());
        bodyMap.put("documentId", documentId);
        bodyMap.put("phone", KvUtil.getString("KV_ACCOUNT"));

        JSONObject jsonObject = new JSONObject(bodyMap);
        PostRequest<HttpResultPreViewBean> request = OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr())
                .tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(),
                        body.getMsg())) {
                    if (NullUtil.isNotNull(body.getData())) {
                        HttpResultPreViewBean.Bean data = body.getData();
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("contractlockid", contractlockid);
                        intent.putExtra("url", data.getViewUrl());
                        intent.putExtra("documentId_download", documentId);
                        // The check number is passed under the extra key "date".
                        intent.putExtra("date", checknumber);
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


    /**
     * Posts a status update for bill id with dstatus "5" and, when the code passes, shows a
     * success toast and reloads the list from page 1.
     */
    final void upDateStatus(String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("dstatus", "5");
        // In this request parameter carries the bill id, while the list and sign requests send "5"
        // under parameter and the id under search.
        bodyMap.put("parameter", id);
        bodyMap.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        bodyMap.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(bodyMap);
        PostRequest<HttpResultBean> request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr())
                .tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean body = response.body();
                MProgressDialog.dismissProgress();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(),
                        body.getMsg())) {
                    ToastUtil.show(mContext, "确认成功！");
                    // The reset starts a new generation in getList, so any list response still in
                    // flight from before the update is dropped.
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
}
