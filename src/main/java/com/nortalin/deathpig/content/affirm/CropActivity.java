/*
 * Shows one page at a time of records fetched from selectDataList.do, filtered by the
 * farmerconfirm status and the stored contract, company and operator values, in an expandable list
 * with a nested item table per row. The fields mList, pageNum and farmerconfirm are shared by
 * every load path. Each reload clears mList, notifies the adapter, sets pageNum to 1 and calls
 * getList, which only appends. Each row's button either posts a status update, when the
 * STAppConfirmTypeSellNormal permission is held, or fetches a sign or preview URL and opens it in
 * AgentWebActivity.
 */
package com.nortalin.deathpig.content.affirm;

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
 * describe ：养殖端 - 出栏详情
 */
public class CropActivity extends BaseActivity {

    /**
     * Assigned by CropActivity_ViewBinding when ButterKnife.bind runs in onCreate, and null before
     * that.
     */
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created in initView. onStart calls notifyDataSetChanged on it, which works because Android
     * always runs onCreate before onStart.
     */
    private Adapter mAdapter;
    /**
     * Same list instance handed to Adapter, so in-place clear and addAll show up after a notify.
     * getList appends each page to it.
     */
    private List<Leader> mList = new ArrayList<>();
    /**
     * One-based page number sent with each request. Load-more increments it first, and getList's
     * onError takes it back down.
     */
    private int pageNum = 1;
    /**
     * Sent as the status filter. A tab tap sets it to the tab position, so positions 0, 1 and 2
     * map directly to these codes.
     */
    private int farmerconfirm = 0;// 状态: 0:待确认1:已确认 2:已作废

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        // Must come before initView, which uses rvTab, rv and refresh.
        ButterKnife.bind(this);
        setTitle("出栏详情");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from AgentWebActivity or PaintMainActivity, so the list
        // reloads from page 1 and shows status changes made there.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
    }

    /**
     * Read once in initView and then checked by every row's button, both for visibility and for
     * what a click does.
     */
    private boolean isConfirmNormal;//是否有 STAppConfirmTypeSellNormal 权限

    private void initView() {
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeSellNormal");

        // With the tab strip hidden nothing can change farmerconfirm, so the list stays on status
        // 0.
        rvTab.setVisibility(View.GONE);
        List<TabBean> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabBean("待确认"));
        tabBeanList.add(new TabBean("已确认"));
        tabBeanList.add(new TabBean("已作废"));
        // Column count equals the tab count (3), which puts all tabs in one row.
        rvTab.setLayoutManager(new GridLayoutManager(mContext, tabBeanList.size()));
        TabAdapter tabAdapter = new TabAdapter(tabBeanList);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: clear every tab's flag, then mark only the tapped one.
                for (TabBean tabBean : tabBeanList) {
                    tabBean.setChoose(false);
                }
                TabBean tabBean = tabBeanList.get(position);
                tabBean.setChoose(true);
                tabAdapter.notifyDataSetChanged();
                farmerconfirm = position;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });


        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        // Inflated with no parent because it is used only as the adapter's empty view, which shows
        // while mList is empty.
        View view = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(view);
        rv.setAdapter(mAdapter);
        // Left empty because row actions go through each row's button and title bar, which Adapter
        // wires up.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //下拉刷新
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Stops the header after 1200 ms whatever happens to the request. The progress
                // dialog shown by getList gives the real feedback.
                refreshlayout.finishRefresh(1200);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Same fixed 1200 ms footer stop as refresh.
                refreshlayout.finishLoadMore(1200);
                // Incremented before the request. If the request fails, onError reverts it so the
                // same page is asked for again.
                pageNum++;
                getList();
            }
        });
    }

    /**
     * Posts the filter as JSON and appends the returned page to mList. It never clears, so callers
     * must clear and reset pageNum first. Example: pages 1 and 2 of 20 rows each give 40 rows.
     */
    private void getList() {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // pageSize goes as the string "20", while pageNum and farmerconfirm go as integers.
        params.put("pageSize", "20");

        params.put("parameter", "6");
        params.put("farmerconfirm", farmerconfirm);

        // Contract, company and operator come from values stored in KvUtil, so the list is scoped
        // to the current login.
        params.put("contractid", KvUtil.getString("KV_BCID"));
        params.put("companyID", KvUtil.getG001());
        params.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(params);
        // URL is the server address plus the parent G001 segment plus the endpoint path, with the
        // token query string appended.
        String url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr();
        // tag(this) files the request under this activity for OkGo's tag-based cancellation.
        OkGo.<HttpResultSelectData>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
                    @Override
                    public void onSuccess(Response<HttpResultSelectData> response) {
                        HttpResultSelectData result = response.body();
                        // If checkCode fails, nothing is appended, but the dialog is still
                        // dismissed below.
                        if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg())) {
                            List<Leader> leaderList = result.getData().getDataList();
                            // A null or empty page leaves mList unchanged. This is how load-more
                            // past the last page simply adds nothing.
                            if (NullUtil.isNotNull(leaderList)) {
                                mList.addAll(leaderList);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultSelectData> response) {
                        super.onError(response);
                        // Example: when loading page 3 fails, pageNum goes back to 2, so the next
                        // load-more asks for 3 again. It never drops below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.showError(mContext, response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * Sends the row id as "search" along with operator and user fields. On success, data is itself
     * the URL and opens in AgentWebActivity under titleName.
     */
    private void getSignUrl(final String titleName, final String rowid) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("parameter", "6");
        params.put("search", rowid);
        params.put("companyID", KvUtil.getG001());
        params.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        params.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        params.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        params.put("phone", KvUtil.getString("KV_ACCOUNT"));
        params.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        params.put("farmerid", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(params);
        String url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr();
        OkGo.<HttpResultAffirmBean>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultAffirmBean> response) {
                        HttpResultAffirmBean result = response.body();
                        // Navigation needs both a passing code check and non-null data. Otherwise
                        // only the dialog is dismissed.
                        if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg()) && NullUtil.isNotNull(result.getData())) {
                            //跳转查看界面
                            Intent intent = new Intent();
                            intent.setClass(mContext, AgentWebActivity.class);
                            intent.putExtra("title", titleName);
                            intent.putExtra("url", result.getData());
                            startActivity(intent);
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
     * Fetches a view URL for a stored document and opens it with contractlockid,
     * documentId_download and date passed along as extras. Callers pass the row's check number as
     * date.
     */
    private void getPreViewUrl(final String titleName, final String contractlockid, final String date, final String documentId_download) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("contractlockid", contractlockid);
        params.put("companyID", KvUtil.getG001());
        params.put("documentId", documentId_download);
        params.put("phone", KvUtil.getString("KV_ACCOUNT"));
        JSONObject jsonObject = new JSONObject(params);
        String url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr();
        OkGo.<HttpResultPreViewBean>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultPreViewBean> response) {
                        HttpResultPreViewBean result = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg()) && NullUtil.isNotNull(result.getData())) {
                            HttpResultPreViewBean.Bean data = result.getData();
                            //跳转查看界面
                            Intent intent = new Intent();
                            intent.setClass(mContext, AgentWebActivity.class);
                            intent.putExtra("contractlockid", contractlockid);
                            intent.putExtra("title", titleName);
                            // The web screen gets the viewUrl field of the returned Bean, not the
                            // Bean itself.
                            intent.putExtra("url", data.getViewUrl());
                            intent.putExtra("documentId_download", documentId_download);
                            intent.putExtra("date", date);
                            startActivity(intent);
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
     * Posts dstatus "6" with the row id under "parameter". On success it shows a toast and reloads
     * from page 1 so the row's new status shows.
     */
    private void upDateStatus(String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("dstatus", "6");
        params.put("parameter", id);

        params.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        params.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(params);
        String url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr();
        OkGo.<HttpResultBean>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean result = response.body();
                        // Dismissed before the result check, so this dialog is gone before getList
                        // opens its own.
                        MProgressDialog.dismissProgress();
                        if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg())) {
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
     * Binds one Leader row: status text and colours, the action button, expand and collapse,
     * header fields and a nested ChildAdapter table.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {
        public Adapter(List<Leader> data) {
            super(R.layout.item_crop, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            //0:待确认1:已确认 2:已作废
            LinearLayout llTitle = (LinearLayout) helper.getView(R.id.ll_title);
            LinearLayout llChildTitle = (LinearLayout) helper.getView(R.id.ll_child_title);
            LinearLayout llContent = (LinearLayout) helper.getView(R.id.ll_content);
            Button btnSubmit = (Button) helper.getView(R.id.btn_submit);
            TextView tvSignature = (TextView) helper.getView(R.id.tv_signature);
            // Status is compared as a string, so a value outside "0" to "2", or null, falls
            // through to the "-" branch.
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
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
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
                // For confirmed rows, users with the permission get no button. Users without it
                // get a view-details button.
                if (isConfirmNormal) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                btnSubmit.setText("查看详情");
            } else if ("2".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已作废");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btnSubmit.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_status, "-");
                llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btnSubmit.setVisibility(View.GONE);
            }
            // Runs after the status branches, so people type "3" hides the button for every
            // status.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btnSubmit.setVisibility(View.GONE);
            }
            // With the permission, a click confirms the row through upDateStatus. Without it,
            // status 0 opens the sign URL, and statuses 1 and 2 open the preview.
            btnSubmit.setOnClickListener(view -> {
                if (isConfirmNormal) {
                    // 未维护签名时先去签名
                    if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                        ToastUtil.show(mContext, "请先维护签名再进行确认！");
                        startActivity(new Intent(mContext, PaintMainActivity.class));
                        return;
                    }
                    upDateStatus(item.getId());
                    return;
                }
                if ("0".equals(item.getFarmerconfirm())) {
                    getSignUrl("出栏单", item.getId());
                } else if ("1".equals(item.getFarmerconfirm())) {
                    getPreViewUrl("出栏单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                } else if ("2".equals(item.getFarmerconfirm())) {
                    getPreViewUrl("出栏单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                }
            });
            // Expanded state lives on the Leader object, so it survives rebinding of recycled
            // rows. A reload replaces the objects and every row starts collapsed.
            if (item.getOpen()) {
                llContent.setVisibility(View.VISIBLE);
            } else {
                llContent.setVisibility(View.GONE);
            }
            llTitle.setOnClickListener(view -> {
                // notifyItemChanged re-runs convert for this row, which applies the new background
                // and content visibility.
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });
            // nullToStrLine puts a placeholder in place of missing values, so recycled views never
            // keep an earlier row's text.
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_shougoufang, NullUtil.nullToStrLine(item.getCustomername()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            // The signature field is always set to "-" here, whatever the status.
            helper.setText(R.id.tv_signature, "-");

            RecyclerView rvChild = helper.getView(R.id.rv_child);
            // A new layout manager and ChildAdapter are built on every bind, so the nested table
            // always matches the item being shown.
            rvChild.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild.setAdapter(new ChildAdapter(item.getItemList()));
        }
    }

    /**
     * Lists a row's LeaderItem entries with stage name, weight and amount columns.
     */
    public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {
        public ChildAdapter(List<LeaderItem> data) {
            super(R.layout.item_child_data3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaderItem item) {
            // The final entry is treated as the total row. Example: with 3 items, position 2
            // equals size - 1, so it shows the total label instead of its stage name.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setText(R.id.tv1, "合计");
            } else {
                helper.setText(R.id.tv1, NullUtil.nullToStr(item.getStagename()));
            }
            helper.setText(R.id.tv2, NullUtil.nullToStr(item.getWeight()));
            helper.setText(R.id.tv3, NullUtil.nullToStr(item.getAmount()));
        }
    }
}
