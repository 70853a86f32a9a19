/*
 * Shows the user's return-material bills in three status tabs, paged from the server, and lets the
 * user confirm, sign or preview each one. mList backs the adapter, pageNum picks the page and
 * farmerconfirm picks the status. Each full reload clears mList, resets pageNum to 1 and calls
 * getList, whose success handler appends the page. Row buttons call upDateStatus, which confirms
 * directly and then reloads, or getSignUrl/getPreViewUrl, which fetch a URL and open it in
 * AgentWebActivity. onStart reloads each time the screen becomes visible, so changes made in those
 * pages show on return.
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

public class MaterialsReturnActivity extends BaseActivity {

    @BindView(R.id.rv_tab)
    RecyclerView rvTab;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private boolean isConfirmNormal; //是否普通确收
    /**
     * The adapter is given this list, which is cleared and appended in place, so
     * notifyDataSetChanged must follow each change for the RecyclerView to see it.
     */
    private List<Leader> mList = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * One-based page index sent to the server. Load-more increments it before the request, and a
     * failed request steps it back.
     */
    private int pageNum = 1;
    private String isShowMoney;
    /**
     * Index of the selected tab, sent as the farmerconfirm filter, so tab order 0, 1, 2 must match
     * the server status codes noted in getList. It starts at 0, so the first load asks for the
     * first tab's status.
     */
    private int farmerconfirm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_list);
        ButterKnife.bind(this);
        setTitle("退料详情");

        // Stored config value. Only "2" hides the money rows in each list item; any other value,
        // including null, shows them.
        isShowMoney = MyUtil.checkUserConfig("print_has_money_tl");
        // Decides the row button's flow. When true, confirmation is a direct status update guarded
        // by a signature check; when false, it goes through the signing and preview pages.
        isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeRemainFeedsNormal");

        List<TabBean> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabBean("待确认"));
        tabBeanList.add(new TabBean("已确认"));
        tabBeanList.add(new TabBean("已作废"));
        // One grid column per tab, so the three tabs share the row width.
        rvTab.setLayoutManager(new GridLayoutManager(mContext, tabBeanList.size()));
        TabAdapter tabAdapter = new TabAdapter(tabBeanList);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TabBean bean : tabBeanList) {
                    bean.setChoose(false);
                }
                tabBeanList.get(position).setChoose(true);
                tabAdapter.notifyDataSetChanged();

                // The clicked position becomes the status filter, and the list is emptied and
                // reloaded from page 1 so rows of the old tab don't mix with the new one.
                farmerconfirm = position;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mList);
        View view = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(view);
        rv.setAdapter(mAdapter);
        // Row clicks do nothing here; the header and the button get their own listeners in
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the pull-down animation after 1200 ms whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1200);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1200);
                // Advances before the request. If it fails, onError steps pageNum back: a failing
                // page 3 leaves pageNum at 2, so the next pull asks for page 3 again.
                pageNum++;
                getList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so mAdapter already exists. Reloading from page 1 here refreshes
        // the list when the user comes back from the signing, preview or signature pages.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
    }

    /**
     * Binds one bill per row. The farmerconfirm value picks the header colour, status text and the
     * button's label and visibility. The open flag kept on the item decides whether the detail
     * section shows. Button and header listeners are set again on each bind for that item.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> list) {
            super(R.layout.item_returnmaterial, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            LinearLayout llayout = (LinearLayout) helper.getView(R.id.ll_title);
            LinearLayout llayoutTitle2 = (LinearLayout) helper.getView(R.id.ll_child_title);
            LinearLayout llayoutContent = (LinearLayout) helper.getView(R.id.ll_content);
            LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_money);
            LinearLayout ll2 = (LinearLayout) helper.getView(R.id.ll_money2);
            Button btn = (Button) helper.getView(R.id.btn_submit);
            TextView textView = (TextView) helper.getView(R.id.tv_signature);
            // Status codes: "0" pending, "1" confirmed, "2" voided. Any other value shows "-" with
            // a grey collapsed header and no button.
            if ("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "待确认");
                textView.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llayout.setBackgroundResource(R.drawable.shape_title_red_open);
                } else {
                    llayout.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                llayoutTitle2.setBackgroundColor(getResources().getColor(R.color.bgblue));
                btn.setVisibility(View.VISIBLE);
                btn.setText("签收确认");
            } else if ("1".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已确认");
                textView.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llayout.setBackgroundResource(R.drawable.shape_title_blue_open);
                } else {
                    llayout.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                llayoutTitle2.setBackgroundColor(getResources().getColor(R.color.bgblue));
                // In direct-confirm mode confirmed bills get no button. Together with the other
                // branches, this means the button is visible only on pending bills in that mode.
                if (isConfirmNormal) {
                    btn.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
                btn.setText("查看详情");
            } else if ("2".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已作废");
                textView.setVisibility(View.GONE);
                if (item.getOpen()) {
                    llayout.setBackgroundResource(R.drawable.shape_title_grey_open);
                } else {
                    llayout.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                llayoutTitle2.setBackgroundColor(getResources().getColor(R.color.gray));
                btn.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_status, "-");
                llayout.setBackgroundResource(R.drawable.shape_title_grey_close);
                llayoutTitle2.setBackgroundColor(getResources().getColor(R.color.gray));
                btn.setVisibility(View.GONE);
            }
            // Overrides every branch above: users whose stored people type is "3" never see the
            // button.
            if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                btn.setVisibility(View.GONE);
            }
            btn.setOnClickListener(v -> {
                // Direct-confirm mode, reachable only from pending rows because the button is
                // hidden otherwise. A stored sign-name flag of "2" sends the user to the signature
                // page instead of confirming.
                if (isConfirmNormal) {
                    if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
                        ToastUtil.show(mContext, "请先维护签名再进行确认！");
                        startActivity(new Intent(mContext, PaintMainActivity.class));
                    } else {
                        upDateStatus(item.getId());
                    }
                } else {
                    // Signing mode: pending bills fetch a signing URL by bill id, and confirmed
                    // ones open the preview, with the check number passed as getPreViewUrl's date
                    // argument.
                    if ("0".equals(item.getFarmerconfirm())) {
                        getSignUrl("退料单", item.getId());
                    } else if ("1".equals(item.getFarmerconfirm())) {
                        getPreViewUrl("退料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                    } else if ("2".equals(item.getFarmerconfirm())) {
                        getPreViewUrl("退料单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
                    }
                }
            });

            // The open flag lives on the Leader item, so it survives view recycling. It drives
            // both this section's visibility and the open or closed header drawable chosen above.
            if (item.getOpen()) {
                llayoutContent.setVisibility(View.VISIBLE);
            } else {
                llayoutContent.setVisibility(View.GONE);
            }
            llayout.setOnClickListener(v -> {
                // getAdapterPosition is read at click time rather than bind time, so the row that
                // is current when clicked is the one rebound.
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });

            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
            helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
            helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
            helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
            helper.setText(R.id.tv_signature, "-");
            helper.setText(R.id.tv1, NullUtil.nullToStrLine(item.getFeedName()));
            helper.setText(R.id.tv2, NullUtil.nullToStrLine(item.getAmount()));
            helper.setText(R.id.tv3, NullUtil.nullToStrLine(item.getPrice()));
            helper.setText(R.id.tv4, NullUtil.nullToStrLine(item.getTotalcost()));
            // Both money rows are hidden only when the config value is exactly "2".
            if ("2".equals(isShowMoney)) {
                ll.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests page pageNum of the selected status and appends the result to mList. Callers reset
     * mList and pageNum first for a full reload, while load-more only advances pageNum. The
     * progress dialog opened here is closed on both success and error.
     */
    private void getList() {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // Fixed page size of 20, sent as a string while pageNum goes as a number.
        map.put("pageSize", "20");
        map.put("parameter", "3");
        map.put("farmerconfirm", farmerconfirm); // 0 待确认 1 已确认 2 已作废
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        // The URL is the server address, then the parent company segment, then the endpoint path,
        // then the token string; tag(this) marks the request with this activity.
        OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
                    @Override
                    public void onSuccess(Response<HttpResultSelectData> response) {
                        HttpResultSelectData httpResultSelectData = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultSelectData.getCode(), httpResultSelectData.getMsg())) {
                            List<Leader> dataList = httpResultSelectData.getData().getDataList();
                            // Only a list accepted by NullUtil.isNotNull is appended. The adapter
                            // is notified either way, so after a reload with no rows the empty
                            // view can show.
                            if (NullUtil.isNotNull(dataList)) {
                                mList.addAll(dataList);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Dismissed whether or not checkCode accepted the response, so a server
                        // error code does not leave the dialog open.
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultSelectData> response) {
                        super.onError(response);
                        // Undoes the load-more increment so the same page is asked for next time;
                        // page 1 is never stepped below.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.showError(mContext, response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * 获取签名链接
     */
    private void getSignUrl(String title, String id) {
        // Requests the signing URL for the bill id, sending the operator's stored identity fields.
        // The returned string is opened as the "url" extra of AgentWebActivity under the given
        // title. Nothing reloads here; onStart does that when the user returns.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", "3");
        map.put("search", id); // 退料单id
        map.put("companyID", KvUtil.getG001());
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultAffirmBean> response) {
                        HttpResultAffirmBean httpResultBean = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                            // With no data no page opens and this code shows no message; the
                            // dialog is still dismissed below.
                            if (NullUtil.isNotNull(httpResultBean.getData())) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, AgentWebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", httpResultBean.getData());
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
     * 获取预览链接
     */
    private void getPreViewUrl(String title, String contractlockid, String date, String documentId) {
        // Only contractlockid, documentId, company and phone go to the server. Title and date go
        // only to AgentWebActivity, along with documentId as "documentId_download" and the
        // returned view URL.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("contractlockid", contractlockid);
        map.put("companyID", KvUtil.getG001());
        map.put("documentId", documentId);
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultPreViewBean> response) {
                        HttpResultPreViewBean httpResultBean = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                            if (NullUtil.isNotNull(httpResultBean.getData())) {
                                HttpResultPreViewBean.Bean bean = httpResultBean.getData();
                                Intent intent = new Intent();
                                intent.setClass(mContext, AgentWebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("contractlockid", contractlockid);
                                intent.putExtra("url", bean.getViewUrl());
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
     * 普通确收
     */
    private void upDateStatus(String id) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // Sends status "3" with the bill id in the "parameter" field. On success the list reloads
        // from page 1 so it reflects the new status.
        map.put("dstatus", "3");
        map.put("parameter", id);
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean httpResultBean = response.body();
                        // Dismissed before the success check, so it is already closed when getList
                        // opens its own loading dialog.
                        MProgressDialog.dismissProgress();
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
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
}
