/*
 * Shows a paged list of material pick bills from the server, filtered by a three-position tab
 * whose index is sent as the farmerconfirm value. onStart, tab taps, pull-to-refresh and a
 * successful confirmation all clear mList, reset pageNum to 1 and call getList, while load-more
 * raises pageNum and appends the next page, so mList, pageNum and farmerconfirm are state that
 * getList reads and its callbacks update. A row's button first asks getIsZuoFei about the bill,
 * then either confirms it directly through upDateStatus or opens a signing or preview web page in
 * AgentWebActivity, depending on isConfirmNormal and the bill's status. Rows expand and collapse
 * by flipping the item's open flag, and a nested ChildAdapter lists the bill's lines, with money
 * columns hidden when the user config value is "2".
 */
package com.nortalin.deathpig.content.affirm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nortalin.deathpig.model.HttpResultBangjiDownloadBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
import com.nortalin.deathpig.model.HttpResultSelectData;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.Leader;
import com.nortalin.deathpig.model.LeaderItem;
import com.nortalin.deathpig.model.TabBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.FileOpen;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领料确认
 */
public class MaterialsPickActivity extends BaseActivity {

    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list shared by mAdapter and getList; reload paths clear it first, and each
     * successful page is appended to it.
     */
    private List<Leader> mList = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * One-based page index sent with each list request; load-more raises it before the request and
     * getList's onError lowers it again when above 1.
     */
    private int pageNum = 1;
    /**
     * Index of the selected tab, sent as the farmerconfirm filter; the tab order (pending,
     * confirmed, voided) matches the status codes "0", "1" and "2" that convert checks.
     */
    private int farmerconfirm = 0;
    /**
     * Value of the user config "print_has_money_ll"; "2" hides the money block in both the bill
     * rows and the child rows, and any other value shows it.
     */
    private String isShowMoney;
    /**
     * When the permission check passes, the row button confirms the bill directly instead of
     * opening a signing page, and confirmed rows hide the button.
     */
    boolean isConfirmNormal;

    /**
     * Sets up the tab bar, the bill list and the refresh listeners; the first load is left to
     * onStart, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        ButterKnife.bind(this);
        setTitle("领料详情");
        // Both lookups run once at creation, so a config or permission change is only seen when
        // the activity is created again.
        isShowMoney = MyUtil.checkUserConfig("print_has_money_ll");
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeReceiveFeedsNormal");

        rvTab.setVisibility(View.VISIBLE);
        final List<TabBean> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabBean("待确认"));
        tabBeanList.add(new TabBean("已确认"));
        tabBeanList.add(new TabBean("已作废"));
        // Span count equals the tab count, so the three tabs sit side by side in one row.
        rvTab.setLayoutManager(new GridLayoutManager(mContext, tabBeanList.size()));
        TabAdapter tabAdapter = new TabAdapter(tabBeanList);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every tab's choose flag before marking the tapped one, so exactly one tab
                // shows as selected.
                for (TabBean item : tabBeanList) {
                    item.setChoose(false);
                }
                TabBean item = tabBeanList.get(position);
                item.setChoose(true);
                tabAdapter.notifyDataSetChanged();
                // The tapped position becomes the filter directly, e.g. tapping the third tab
                // sends farmerconfirm 2 and lists voided bills.
                farmerconfirm = position;
                // Clearing before the reload keeps rows from the previous filter from mixing with
                // the new tab's first page.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        // Shown by the adapter whenever mList is empty, e.g. after a clear and before the response
        // arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(emptyView);
        rv.setAdapter(mAdapter);
        // Row taps do nothing; interaction goes through the title bar and the button wired up in
        // convert.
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
                // The header closes after a fixed 1200 ms delay whatever the request outcome; the
                // actual reload runs separately through getList.
                refreshlayout.finishRefresh(1200);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1200);
                // Raised before the request; if it fails, getList's onError steps it back, e.g. a
                // failed load of page 3 returns it to 2 so the next load-more asks for page 3
                // again.
                pageNum++;
                getList();
            }
        });
    }

    /**
     * Reloads from page 1 each time the activity becomes visible, such as on return from the
     * signing, preview or signature screens, so a bill confirmed there moves out of the pending
     * tab.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
    }

    /**
     * Posts one page query using pageNum and farmerconfirm and appends the result to mList; it
     * never clears the list itself, so callers clear it when starting from page 1.
     */
    private void getList() {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map map = new HashMap();
        map.put("pageNum", pageNum);
        // Page size is fixed at 20 per request.
        map.put("pageSize", "20");
        map.put("parameter", "2");
        map.put("farmerconfirm", farmerconfirm);
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        // The map is serialized to a JSON object and sent as the request body through upJson.
        JSONObject jsonObject = new JSONObject(map);
        // The URL joins the server address, the parent company code, the endpoint path and the
        // token query string; tag(this) ties the request to this activity.
        PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do"
                + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData bean = response.body();
                // Rows are appended only when checkCode accepts the response; an empty or null
                // page adds nothing, yet pageNum keeps its raised value, and the progress dialog
                // is dismissed in either case.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    List<Leader> dataList = bean.getData().getDataList();
                    if (NullUtil.isNotNull(dataList))
                        mList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultSelectData> response) {
                super.onError(response);
                // Page 1 is never lowered, so a failed first load retries page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Renders one bill per row: a coloured title bar by status, an action button, header fields,
     * an expandable content area and a nested list of bill lines.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> data) {
            super(R.layout.item_pickmaterial, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            LinearLayout llTitle = helper.getView(R.id.ll_title);
            LinearLayout llChildTitle = helper.getView(R.id.ll_child_title);
            LinearLayout llContent = helper.getView(R.id.ll_content);
            LinearLayout llMoney = helper.getView(R.id.ll_money);
            Button btn = helper.getView(R.id.btn_submit);
            TextView tvSignature = helper.getView(R.id.tv_signature);

            // Status codes map to colours: "0" pending in red, "1" confirmed in blue, "2" voided
            // in grey, and any other value gets the "-" label with the closed grey title and no
            // button.
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                tvSignature.setVisibility(View.GONE);
                // Open and closed title shapes differ, so the background is chosen from both
                // status and the open flag.
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
                btn.setVisibility(View.VISIBLE);
                btn.setText("签收确认");
            } else if ("1".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已确认");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.bgblue));
                // With direct confirmation, confirmed rows have no button; otherwise the button,
                // relabelled for viewing details, opens the preview page.
                if (isConfirmNormal) {
                    btn.setVisibility(View.GONE);
                } else {
                    //已确认的不允许在重新签名了
                    btn.setVisibility(View.VISIBLE);
                }
                btn.setText("查看详情");
            } else if ("2".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已作废");
                tvSignature.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btn.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_status, "-");
                llTitle.setBackgroundResource(R.drawable.shape_title_grey_close);
                llChildTitle.setBackgroundColor(getResources().getColor(R.color.gray));
                btn.setVisibility(View.GONE);
            }

            // People type "3" never gets the button, whatever the status branch above set.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btn.setVisibility(View.GONE);
            }

            // Asks getIsZuoFei about this bill first; when checkCode accepts the reply, a dialog
            // says earlier bills were voided and OK continues, and when checkCode rejects it, the
            // same action runs at once without the dialog.
            btn.setOnClickListener(v -> {
                MProgressDialog.showProgress(mContext, "加载中...");
                Map map = new HashMap();
                map.put("parameter", "2");
                map.put("search", item.getId());
                JSONObject jsonObject = new JSONObject(map);
                PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getIsZuoFei.do"
                        + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
                request.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean bean = response.body();
                        MProgressDialog.dismissProgress();
                        if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage("之前的单据已作废，以现有单据为准！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // KV_ISSIGNNAME "2" means no signature is on file, so
                                            // the user is sent to PaintMainActivity instead of
                                            // confirming; any other value confirms through
                                            // upDateStatus.
                                            if (isConfirmNormal) {
                                                String isSingName = KvUtil.getString("KV_ISSIGNNAME");
                                                if ("2".equals(isSingName)) {
                                                    ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                                } else {
                                                    upDateStatus(item.getId());
                                                }
                                            } else {
                                                // Without direct confirmation, a pending bill opens
                                                // the signing page and a confirmed or voided bill
                                                // opens the preview page.
                                                if ("0".equals(item.getFarmerconfirm())) {
                                                    getSignUrl("领料单", item.getId());
                                                } else if ("1".equals(item.getFarmerconfirm())) {
                                                    // The bill's check number is passed in the date
                                                    // position, so it reaches the preview screen as the
                                                    // "date" extra.
                                                    getPreViewUrl("领料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                                } else if ("2".equals(item.getFarmerconfirm())) {
                                                    getPreViewUrl("领料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        } else {
                            // Same decision as the dialog's OK button, taken when checkCode
                            // rejects the getIsZuoFei reply.
                            if (isConfirmNormal) {
                                String isSingName = KvUtil.getString("KV_ISSIGNNAME");
                                if ("2".equals(isSingName)) {
                                    ToastUtil.show(mContext, "请先维护签名再进行确认！");
                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                } else {
                                    upDateStatus(item.getId());
                                }
                            } else {
                                if ("0".equals(item.getFarmerconfirm())) {
                                    getSignUrl("领料单", item.getId());
                                } else if ("1".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                                } else if ("2".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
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


            // Views are recycled between rows, so both branches set the visibility explicitly from
            // the item's open flag.
            if (item.getOpen()) {
                llContent.setVisibility(View.VISIBLE);
            } else {
                llContent.setVisibility(View.GONE);
            }
            // Flips the item's open flag and rebinds only this row, which redraws both the title
            // shape and the content visibility.
            llTitle.setOnClickListener(v -> {
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });
            // Missing values are shown through nullToStrLine instead of null text.
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));

            helper.setText(R.id.tv_liaochang, NullUtil.nullToStrLine(item.getSuplier()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            // The signature text is always reset to "-" here, and every status branch above that
            // handles it hides the view.
            helper.setText(R.id.tv_signature, "-");

            // Same rule as ChildAdapter: "2" hides the money block, any other value shows it.
            if ("2".equals(isShowMoney)) {
                llMoney.setVisibility(View.GONE);
            } else {
                llMoney.setVisibility(View.VISIBLE);
            }

            // Each bind gives the nested list a new layout manager and a new ChildAdapter over the
            // item's own itemList.
            RecyclerView childRv = helper.getView(R.id.rv_child);
            childRv.setLayoutManager(new LinearLayoutManager(mContext));
            ChildAdapter adapter = new ChildAdapter(item.getItemList());
            childRv.setAdapter(adapter);
        }
    }

    /**
     * Lists a bill's lines with feed name and amount, and price and total cost unless money is
     * hidden.
     */
    public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {

        public ChildAdapter(List<LeaderItem> data) {
            super(R.layout.item_child_data4, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LeaderItem item) {
            // The last entry's name is replaced with the total label, e.g. with 4 entries position
            // 3 shows the total while its amount and cost columns still come from that entry.
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                helper.setText(R.id.tv1, "总计");
            } else {
                helper.setText(R.id.tv1, NullUtil.nullToStr(item.getFeedName()));
            }
            helper.setText(R.id.tv2, NullUtil.nullToStr(item.getAmount()));
            LinearLayout llMoneyItem = helper.getView(R.id.ll_money_item);
            // When money is hidden, tv3 and tv4 are not set, since their container is gone.
            if ("2".equals(isShowMoney)) {
                llMoneyItem.setVisibility(View.GONE);
            } else {
                llMoneyItem.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv3, NullUtil.nullToStr(item.getPrice()));
                helper.setText(R.id.tv4, NullUtil.nullToStr(item.getTotalcost()));
            }
        }
    }

    /**
     * Marks the bill with dstatus "2", sending the bill id as parameter plus the operator's people
     * type and id; on an accepted reply it shows a success toast and reloads the current tab from
     * page 1.
     */
    final void upDateStatus(String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map map = new HashMap();
        map.put("dstatus", "2");
        map.put("parameter", id);
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do"
                + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean bean = response.body();
                MProgressDialog.dismissProgress();
                // The list is only reloaded when checkCode accepts the reply; the dialog is
                // dismissed before the check, so it closes in both cases.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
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
     * Requests a signing page URL for the bill, sending the operator's identity, phone, attribute
     * and farmer id; when the reply is accepted and carries a URL, it opens AgentWebActivity with
     * the given title and that URL.
     */
    final void getSignUrl(String title, String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map map = new HashMap();
        map.put("parameter", "2");
        map.put("search", id);
        map.put("companyID", KvUtil.getG001());
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do"
                + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean bean = response.body();
                // A null data field opens nothing, but the progress dialog is still dismissed
                // below.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    if (NullUtil.isNotNull(bean.getData())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", bean.getData());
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
     * Requests a view URL for a signed document by contractlockid and documentId, then opens
     * AgentWebActivity with the URL and passes contractlockid, documentId and date along as
     * extras.
     */
    final void getPreViewUrl(String title, String contractlockid, String date, String documentId) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map map = new HashMap();
        map.put("contractlockid", contractlockid);
        map.put("companyID", KvUtil.getG001());
        map.put("documentId", documentId);
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do"
                + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean bean = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    if (NullUtil.isNotNull(bean.getData())) {
                        // Only the view URL is read from the returned bean; the other extras come
                        // from this method's own arguments.
                        HttpResultPreViewBean.Bean itm = bean.getData();
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("contractlockid", contractlockid);
                        intent.putExtra("url", itm.getViewUrl());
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

    /**
     * Downloads a document in two requests: documentDownload.do returns a file URL, then
     * contractlockid is posted to that URL and the reply is saved as a PDF named from title and
     * date.
     */
    private void downloadFile(String contractlockid, String title, String date) {
        MProgressDialog.showProgress(mContext, "下载中...");
        Map map = new HashMap();
        map.put("contractlockid", contractlockid);
        map.put("companyID", KvUtil.getG001());
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/documentDownload.do"
                + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultBangjiDownloadBean>(HttpResultBangjiDownloadBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBangjiDownloadBean> response) {
                HttpResultBangjiDownloadBean bean = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    if (NullUtil.isNotNull(bean.getData())) {
                        String url = bean.getData();
                        // The target folder sits under external storage and is created with mkdirs
                        // when it does not yet exist.
                        String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BuchouDocument/";
                        File file = new File(SDPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Map map = new HashMap();
                        map.put("contractlockid", contractlockid);
                        JSONObject jsonObject = new JSONObject(map);
                        // The returned URL is used as it is, without the server address or token
                        // suffix.
                        PostRequest request = OkGo.post(url).tag(this).upJson(jsonObject);
                        // The file name is title, then date in parentheses, then ".pdf", e.g.
                        // title "A" and date "B" give "A(B).pdf"; the open step below rebuilds the
                        // same path.
                        request.execute(new FileCallback(SDPath, title + "(" + date + ")" + ".pdf") {

                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                                Log.e("=========：", "onStart");
                            }

                            @Override
                            public void onSuccess(Response<File> response) {
                                MProgressDialog.dismissProgress();
                                Log.e("=========：", "onSuccess");
                                Toast.makeText(mActivity, "下载成功,已保存至文件管理的BuchouDocument文件夹下", Toast.LENGTH_LONG).show();

                                // Below API 24 the method stops after the toast and does not try
                                // to open the file.
                                if (Build.VERSION.SDK_INT < 24) {
                                    return;
                                }
                                // The file is opened only when FileOpen.isInstall reports the
                                // named package as installed; otherwise the download ends with the
                                // toast.
                                if (FileOpen.isInstall(mContext, "cn.wps.moffice_eng")) {
                                    Intent intent = FileOpen.getWordFileIntent(mContext, SDPath + title + "(" + date + ")" + ".pdf");
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                Log.e("=========：", "onError");
                                MProgressDialog.dismissProgress();
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                                // Logs the fraction done, a value from 0 to 1, on each progress
                                // update.
                                Log.e("=========：", String.valueOf(progress.fraction));
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<HttpResultBangjiDownloadBean> response) {
                // A failed first request shows the error and dismisses the dialog; the second
                // request's failure only logs and dismisses.
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }
}
