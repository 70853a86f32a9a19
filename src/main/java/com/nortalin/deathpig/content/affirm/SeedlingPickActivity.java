/*
 * Shows a paged list of seedling pick-up bills for the stored contract, split by confirmation
 * state, and lets the user confirm or view each bill. onStart, the tabs, pull-to-refresh and
 * load-more all share the fields farmerconfirm, pageNum and mList, and feed them to getList, which
 * appends server pages to the adapter's list. A bill's button first asks the server about voided
 * earlier bills. It then either confirms the bill directly (upDateStatus), opens a signing page
 * (getSignUrl) or opens a preview (getPreViewUrl). A successful confirm reloads the list from page
 * 1.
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
 * Adapter, tab state and paging state live here; the web and signature screens it starts bring the
 * user back through onStart, which reloads the list.
 */
public class SeedlingPickActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;


    /**
     * The same list object is handed to the adapter, so code clears or appends here and then calls
     * notifyDataSetChanged for the rows to follow.
     */
    private List<Leader> mList = new ArrayList<>();

    private Adapter mAdapter;
    /**
     * Page number of the next request, starting at 1; every reset path sets it back to 1 and
     * clears mList first, so pages are only ever appended in order.
     */
    private int pageNum = 1;

    /**
     * Selected tab index, sent as-is as the request's farmerconfirm value, so the tab order 0, 1,
     * 2 must match the server codes noted in getList.
     */
    private int farmerconfirm = 0;

    /**
     * Compared with "2" in convert; that value hides the money row and any other value shows it.
     */
    private String isShowMoney;

    /**
     * When true, a bill's button confirms the bill directly through upDateStatus instead of
     * opening the signing web page, and already-confirmed bills get no button.
     */
    boolean isConfirmNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        ButterKnife.bind(this);
        setTitle("领苗详情");

        //是否显示金额
        isShowMoney = MyUtil.checkUserConfig("print_has_money_sm");
        //是否不需要签名确认
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeReceiveMiaoNormal");

        // Tab titles, in this order, double as the farmerconfirm codes through their positions.
        List<TabBean> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabBean("待确认"));
        tabBeanList.add(new TabBean("已确认"));
        tabBeanList.add(new TabBean("已作废"));
        // One grid column per tab lays the three tabs out side by side in a single row.
        rvTab.setLayoutManager(new GridLayoutManager(mContext,tabBeanList.size()));
        TabAdapter tabAdapter = new TabAdapter(tabBeanList);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabBean tabBean : tabBeanList) {
                    tabBean.setChoose(false);
                }
                tabBeanList.get(position).setChoose(true);
                tabAdapter.notifyDataSetChanged();
                // Tapping the third tab sets farmerconfirm to 2, so the reload below asks for
                // voided bills from page 1 with an empty list.
                farmerconfirm = position;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum=1;
                getList();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);

        // Shown by the adapter whenever mList is empty, for example after a tab switch before the
        // reply arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(emptyView);

        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // The header and footer handle pull-to-refresh and load-more. Each listener ends its own
        // animation after 1200 ms, independent of when the request finishes.
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1200);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum=1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener((new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1200);
                // Advance first so getList sends the next page; getList's onError steps pageNum
                // back if that page fails.
                pageNum++;
                getList();
            }
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and on every return from another screen, so the list always restarts
        // at page 1 of the current tab, for example after signing a bill.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum=1;
        getList();
    }

    /**
     * Posts the paging and filter fields as JSON to selectDataList.do and appends the returned
     * rows to mList.
     */
    private void getList() {
        // Snapshots of the tab and page this request was made for, compared in the callbacks with
        // the fields, which may have changed while the request was in flight.
        final int requestConfirm = farmerconfirm;
        final int requestPage = pageNum;
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", "20");
        map.put("parameter", "4");  //4-领苗
        map.put("farmerconfirm", farmerconfirm);  //0-待确认、1已确认、2已作废
        // Contract, company and operator ids come from the key-value store, so they must be saved
        // there before this screen loads anything.
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultSelectData> request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                // A reply for a tab the user has since left is dropped, so its rows are not
                // appended under the new tab.
                if (requestConfirm != farmerconfirm) {
                    return;
                }
                HttpResultSelectData body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    List<Leader> dataList = body.getData().getDataList();
                    if (NullUtil.isNotNull(dataList)) {
                        // Rows are appended rather than replacing the list, which is what makes
                        // load-more work. Callers that want a fresh list clear mList and reset
                        // pageNum before calling.
                        mList.addAll(dataList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultSelectData> response) {
                super.onError(response);
                // Undoes a failed load-more only if nothing reset paging meanwhile. Example:
                // load-more from 1 to 2 fails, pageNum returns to 1, so the next pull asks for
                // page 2 again. A tab switch or page-1 request leaves pageNum untouched.
                if (requestPage > 1 && requestPage == pageNum && requestConfirm == farmerconfirm) {
                    pageNum--;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    //获取签名链接
    final void getSignUrl(String title, String id) {
        // Asks signUrl.do for the signing page of bill id and opens it in AgentWebActivity under
        // the given title; onStart reloads the list when the user comes back.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", "4"); //4 领苗
        map.put("search", id); //id
        map.put("companyID", KvUtil.getG001());
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));//手机号
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultAffirmBean> request = OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    // The web screen is started only when the reply carries a URL; otherwise only
                    // the progress dialog closes.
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

    //预览链接
    final void getPreViewUrl(String title, String contractlockid,String date, String documentId) {
        // Asks getViewUrl.do for a preview URL of a signed document and opens it in
        // AgentWebActivity. The lock id, document id and the date argument are passed on as extras
        // for that screen.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("contractlockid", contractlockid);
        map.put("companyID", KvUtil.getG001());
        map.put("documentId", documentId);
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));//手机号
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultPreViewBean> request = OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    if (NullUtil.isNotNull(body.getData())) {
                        HttpResultPreViewBean.Bean data = body.getData();
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        // Besides the view URL, the lock id, document id and date are forwarded so
                        // the web screen has them for the document it shows.
                        intent.putExtra("contractlockid", contractlockid);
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

    //更新状态
    final void upDateStatus(String id) {
        // Marks bill id as confirmed on the server without a signature page, then reloads page 1
        // of the current tab so the bill moves out of the pending list.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("dstatus", "4"); //4-领苗
        map.put("parameter", id); //id
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID")); //操作人员id
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultBean> request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean body = response.body();
                // The dialog is closed before the code check, so it is also closed when getList
                // opens its own progress dialog next.
                MProgressDialog.dismissProgress();
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    ToastUtil.show(mContext,"确认成功！");
                    // Same reset as a tab switch, so the refreshed list does not mix old and new
                    // pages.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    pageNum=1;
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
     * Binds each bill row: a title bar coloured by state that expands or collapses the details,
     * and an action button whose text and visibility depend on state, permission and people type.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {


        public Adapter(List<Leader> data) {
            super(R.layout.item_pick_seedling, data);

        }

        /**
         * Every branch sets the button visibility and the title background because row views are
         * reused; a value left over from a previous row would otherwise show.
         */
        @Override
        protected void convert(BaseViewHolder helper, Leader item) {

            LinearLayout ll_title = helper.getView(R.id.ll_title);//标题
            LinearLayout ll_content = helper.getView(R.id.ll_content);//内容

            LinearLayout ll_money = helper.getView(R.id.ll_money);//显示金额
            Button btn_submit = helper.getView(R.id.btn_submit);//签收确认
            TextView tv_signature = helper.getView(R.id.tv_signature);//确认签名

            //0-待确认、1已确认、2已作废
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                tv_signature.setVisibility(View.GONE);
                // open is a per-item flag kept on the Leader itself, so the expanded state
                // survives rebinding and scrolling.
                if (item.getOpen()) {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_close);
                }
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
                // With direct confirmation enabled, a confirmed bill has no further action, so its
                // "view details" button is hidden.
                if (isConfirmNormal) {
                    btn_submit.setVisibility(View.GONE);
                }else {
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
                btn_submit.setVisibility(View.GONE);
            } else {
                // Any state other than 0, 1 or 2 shows "-" with a grey closed title bar and no
                // button.
                helper.setText(R.id.tv_status, "-");
                ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                btn_submit.setVisibility(View.GONE);
            }

            // People type "3" never gets the action button, whatever the bill state and
            // permission.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btn_submit.setVisibility(View.GONE);
            }

            // The listener is set again on each bind so it captures the item currently shown in
            // this reused row.
            btn_submit.setOnClickListener(view -> {
                MProgressDialog.showProgress(mContext, "加载中...");

                Map<String, Object> map1 = new HashMap<>();
                map1.put("parameter", "4"); //4 领苗
                map1.put("search", item.getId()); //id
                JSONObject jsonObject1 = new JSONObject(map1);

                // Posts the bill id to getIsZuoFei.do. When the code check passes, a dialog tells
                // the user earlier bills were voided and only OK continues. When it fails, the
                // same next step runs straight away.
                PostRequest<HttpResultBean> request1 = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getIsZuoFei.do" + KvUtil.getUrlTokenStr()).tag(this);
                request1.upJson(jsonObject1).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean body = response.body();
                        MProgressDialog.dismissProgress();
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            //有作废，弹窗，点击确认再进行下一步操作
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提示")
                                    .setMessage("之前的单据已作废，以现有单据为准！")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // With direct confirmation, a KV_ISSIGNNAME of "2"
                                            // sends the user to PaintMainActivity to save a
                                            // signature first. Any other value confirms the bill
                                            // at once.
                                            if (isConfirmNormal) {
                                                if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                                                    ToastUtil.show(mContext,"请先维护签名再进行确认！");
                                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                                } else {
                                                    upDateStatus(item.getId());
                                                }
                                            } else {
                                                // Without direct confirmation, a pending bill opens
                                                // the signing page. Confirmed and voided bills both
                                                // open the preview, keyed by lock id and document
                                                // id, with the check number as the date extra.
                                                if ("0".equals(item.getFarmerconfirm())) {
                                                    getSignUrl("领苗单", item.getId());
                                                } else if ("1".equals(item.getFarmerconfirm())) {
                                                    getPreViewUrl("领苗单", item.getContractlockid(),item.getChecknumber(), item.getDocumentId());
                                                } else if ("2".equals(item.getFarmerconfirm())) {
                                                    getPreViewUrl("领苗单", item.getContractlockid(),item.getChecknumber(), item.getDocumentId());
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        } else {//无作废
                            // Same decision as the dialog's OK button, run without asking because
                            // the code check did not pass.
                            if (isConfirmNormal) {
                                if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                                    ToastUtil.show(mContext,"请先维护签名再进行确认！");
                                    startActivity(new Intent(mContext, PaintMainActivity.class));
                                } else {
                                    upDateStatus(item.getId());
                                }
                            } else {
                                if ("0".equals(item.getFarmerconfirm())) {
                                    getSignUrl("领苗单", item.getId());
                                } else if ("1".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领苗单", item.getContractlockid(),item.getChecknumber(), item.getDocumentId());
                                } else if ("2".equals(item.getFarmerconfirm())) {
                                    getPreViewUrl("领苗单", item.getContractlockid(),item.getChecknumber(), item.getDocumentId());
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


            // Details are shown only for expanded rows; the title click below flips the flag and
            // rebinds.
            if (item.getOpen()) {
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }

            ll_title.setOnClickListener(view -> {
                item.setOpen(!item.getOpen());
                // Rebinding this position reruns convert, which picks the open or closed
                // background and shows or hides the details for the new flag value.
                notifyItemChanged(helper.getAdapterPosition());
            });

            // nullToStrLine puts a placeholder in place of missing values, so every field line
            // always gets text.
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_miaochang, NullUtil.nullToStrLine(item.getMiaochang()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));

            helper.setText(R.id.tv_name, NullUtil.nullToStrLine(item.getVarietyName()));
            // The count gets the "头" unit appended, so a missing amount still shows the
            // placeholder followed by the unit.
            helper.setText(R.id.tv_num, NullUtil.nullToStrLine(item.getAmount()) + "头");
            helper.setText(R.id.tv_weight, NullUtil.nullToStrLine(item.getWeight()));
            // The money row depends on the print_has_money_sm config read once in onCreate, so a
            // config change shows up only after the screen is recreated.
            if ("2".equals(isShowMoney)) {
                ll_money.setVisibility(View.GONE);
            } else {
                ll_money.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_money, NullUtil.nullToStrLine(item.getTotalcost()));
            }
        }

    }
}
