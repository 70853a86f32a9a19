/*
 * Shows the bill for the currently selected contract batch as an expandable grouped list, with a
 * header row for switching batch. The batch list comes from stored JSON, and the selected contract
 * id comes from KvUtil. getBillInfo fetches the bill summary and builds a fresh ExpandableAdapter,
 * then chains getBillChildList, which rebuilds mList as one summary group followed by up to six
 * detail groups. The initial load, pull-to-refresh and the ContractRefreshMessageEvent subscriber
 * all call getBillInfo. Choosing a batch in the popup stores the new ids and posts that event, so
 * a selection reaches the reload through EventBus.
 */
package com.nortalin.deathpig.content.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.ChildEntity;
import com.nortalin.deathpig.adapter.ExpandableAdapter;
import com.nortalin.deathpig.adapter.ExpandableGroupEntity;
import com.nortalin.deathpig.callback.ContractRefreshMessageEvent;
import com.nortalin.deathpig.model.BillInfo;
import com.nortalin.deathpig.model.HttpResultBillChildListBean;
import com.nortalin.deathpig.model.HttpResultBillInfoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BillFragment extends Fragment {


    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private Unbinder unbinder;
    private View view;
    private AttachListPopupView attachPopupView;
    /**
     * Set only in onEvent from the chosen batch and written back to KV_BCID there.
     */
    private String mContractid;
    /**
     * Status of the shown batch, set from the matching stored batch at startup and again on each
     * event.
     */
    private String dstatus;
    /**
     * Kept from getBillInfo's response so that getBillChildList can put it in the first group and
     * read its totals for the group subtitles. getBillChildList therefore has to run after this is
     * set.
     */
    private BillInfo billInfo;
    /**
     * Its order defines the popup positions: label i in onViewClicked is built from element i.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    /**
     * Rebuilt in full by getBillChildList; every ExpandableAdapter created in getBillInfo is given
     * this same instance.
     */
    private List<ExpandableGroupEntity> mList = new ArrayList<>();
    private ExpandableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bill, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; registering here lets onEvent receive
        // selections posted from this fragment's own popup.
        EventBus.getDefault().register(this);


        String bclist = KvUtil.getString("KV_BCLIST");

        Log.i("checkPermission", "checkPermission: " + bclist);
        mBcList = new ArrayList<>();
        if (NullUtil.isNotNull(bclist)) {
            // A TypeToken is needed because the generic element type of the list is not available
            // at runtime for Gson to read.
            mBcList = new Gson().fromJson(bclist, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }

        //默认展示批次
        for (int i = 0; i < mBcList.size(); i++) {
            // If several batches match the stored KV_BCID, the last match sets the label. If none
            // match, the label keeps its layout text and dstatus stays null.
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                dstatus = mBcList.get(i).getDstatus();
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
            }
        }

        // With no stored batches, nothing is fetched and the list stays empty.
        if (NullUtil.isNotNull(mBcList)) {
            //获取对账详情
            getBillInfo();
        }

        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull animation ends after a fixed 1200 ms delay, whatever the request does;
                // the progress dialog is what tracks the actual load.
                refreshLayout.finishRefresh(1200);

                if (NullUtil.isNotNull(mBcList)) {
                    //获取对账详情
                    getBillInfo();
                }


            }
        });


        return view;
    }


    private void getBillInfo() {
        // The dialog spans both requests. A good response passes it on to getBillChildList, which
        // dismisses it, and every other path here dismisses it directly.
        MProgressDialog.showProgress(getContext(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("companyID", KvUtil.getG001());
        // The contract id is read from storage on each call, so after a popup choice or an event
        // the newly stored KV_BCID is used.
        params.put("contractid", KvUtil.getString("KV_BCID"));

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<HttpResultBillInfoBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/selectBill.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBillInfoBean>(HttpResultBillInfoBean.class) {

                    @Override
                    public void onSuccess(Response<HttpResultBillInfoBean> response) {
                        HttpResultBillInfoBean result = response.body();
                        if (CheckHttpCodeUtil.checkCode(getContext(), result.getCode(), result.getMsg())) {
                            billInfo = result.getData();

                            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // A new adapter is built on each successful load because getMoneyShow
                            // from the fresh billInfo is passed in at construction.
                            adapter = new ExpandableAdapter(getActivity(), mList, billInfo.getMoneyShow());
                            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                                @Override
                                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                                    ExpandableAdapter expandableAdapter = ((ExpandableAdapter) adapter);
                                    // Tapping a group header toggles that group: it collapses if
                                    // expanded, otherwise it expands.
                                    if (expandableAdapter.isExpand(groupPosition)) {
                                        expandableAdapter.collapseGroup(groupPosition);
                                    } else {
                                        expandableAdapter.expandGroup(groupPosition);
                                    }
                                }
                            });
                            // Child rows accept clicks, but the handler does nothing.
                            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                                @Override
                                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

                                }
                            });
                            // Attached before getBillChildList starts, so that request's
                            // notifyDataSetChanged reaches this adapter.
                            rvList.setAdapter(adapter);

                            //获取对账子列表
                            getBillChildList();
                        } else {
                            MProgressDialog.dismissProgress();
                        }
                    }


                    @Override
                    public void onError(Response<HttpResultBillInfoBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getContext(), response.message());

                        MProgressDialog.dismissProgress();
                    }

                });
    }


    private void getBillChildList() {
        MProgressDialog.showProgress(getContext(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("contractid", KvUtil.getString("KV_BCID"));
        params.put("companyID", KvUtil.getG001());
        // Requests six record categories; they come back as _$1 to _$6 and become the optional
        // groups below.
        params.put("parameter", "1,2,3,4,5,6");

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<HttpResultBillChildListBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/selectRecords.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBillChildListBean>(HttpResultBillChildListBean.class) {

                    @Override
                    public void onSuccess(Response<HttpResultBillChildListBean> response) {
                        HttpResultBillChildListBean result = response.body();
                        if (CheckHttpCodeUtil.checkCode(getContext(), result.getCode(), result.getMsg())) {
                            // Clearing first makes each load replace the groups instead of
                            // appending to them. The summary group holding billInfo always goes
                            // first.
                            mList.clear();

                            ExpandableGroupEntity entity = new ExpandableGroupEntity();
                            entity.setBillInfo(billInfo);


                            mList.add(entity);

                            HttpResultBillChildListBean.Data data = result.getData();
                            if (data.get_$1() != null) {
                                List<ChildEntity> list1 = data.get_$1();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                // Each category that is present gets a column-title row, with id
                                // "0", ahead of its fetched rows. A null category is left out
                                // entirely, so later groups move up. For example, if _$2 and _$3
                                // are null, the groups are summary, _$1, _$4, _$5, _$6 at
                                // positions 0 to 4.
                                childEntities.add(new ChildEntity("0", "日期", "数量(头)", "苗源", "品种"));
                                childEntities.addAll(list1);
                                // The subtitle total comes from billInfo, fetched by the previous
                                // request, not from this response.
                                mList.add(new ExpandableGroupEntity(false, "领苗数量", "共计：" + billInfo.getReallyamount() + "头", childEntities));
                            }

                            if (data.get_$2() != null) {
                                List<ChildEntity> list2 = data.get_$2();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                childEntities.add(new ChildEntity("0", "日期", "饲料类型", "饲料名称", "数量(kg)"));
                                childEntities.addAll(list2);
                                mList.add(new ExpandableGroupEntity(false, "领料数量", "共计：" + billInfo.getLiaoAmount() + "kg", childEntities));
                            }

                            if (data.get_$3() != null) {
                                List<ChildEntity> list3 = data.get_$3();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                childEntities.add(new ChildEntity("0", "日期", "药品名称", "数量", "金额"));
                                childEntities.addAll(list3);
                                mList.add(new ExpandableGroupEntity(false, "领药金额", "共计：" + billInfo.getYaoMoney() + "元", childEntities));
                            }

                            if (data.get_$4() != null) {
                                List<ChildEntity> list4 = data.get_$4();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                childEntities.add(new ChildEntity("0", "日期", "数量", "原因", "死淘类型"));
                                childEntities.addAll(list4);
                                mList.add(new ExpandableGroupEntity(false, "死淘数量", "共计：" + billInfo.getObamount() + "头", childEntities));
                            }


                            if (data.get_$5() != null) {
                                List<ChildEntity> list5 = data.get_$5();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                childEntities.add(new ChildEntity("0", "日期", "数量", "重量", "金额"));
                                childEntities.addAll(list5);
                                mList.add(new ExpandableGroupEntity(false, "出栏数量", "共计：" + billInfo.getXsAmount() + "头", childEntities));
                            }

                            if (data.get_$6() != null) {
                                List<ChildEntity> list6 = data.get_$6();
                                List<ChildEntity> childEntities = new ArrayList<>();
                                childEntities.add(new ChildEntity("0", "成活率", "料肉比", "手工表", ""));
                                childEntities.addAll(list6);
                                // This last group has no total, so its subtitle is empty.
                                mList.add(new ExpandableGroupEntity(false, "代养费", "", childEntities));
                            }


                            // This is the adapter getBillInfo created in the same load cycle, and
                            // it shares mList.
                            adapter.notifyDataSetChanged();
                        }

                        // Dismissed whether or not checkCode accepted the response.
                        MProgressDialog.dismissProgress();
                    }


                    @Override
                    public void onError(Response<HttpResultBillChildListBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getContext(), response.message());

                        MProgressDialog.dismissProgress();
                    }

                });
    }

    private void tempList() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending calls are cancelled before unbind nulls the views that the callbacks use.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();

        // Stops event delivery to this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.ll_top_batch})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_top_batch:
                // Labels match mBcList index for index, so the selected position maps straight
                // back to a batch.
                String[] arr = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    arr[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }

                // More than 12 batches open a centered list dialog, while 12 or fewer open a
                // dropdown attached under tvBatch. For example, 13 batches show the centered list.
                if (arr.length > 12) {
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asCenterList("选择批次", arr, null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Stores the chosen ids and posts the event. Because this
                                    // fragment is registered, its onEvent also receives it,
                                    // updates the label and reloads.
                                    KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                    KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                    EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));

                                }
                            })
                            .show();
                } else {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false) //去掉半透明背景
                            .atView(tvBatch)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(arr, null, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Same handling as the centered list: store the ids,
                                            // then post the event that triggers the reload.
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));


                                        }
                                    }
                                    , 0, 0)
                            .show();

                }
                break;
        }
    }


    @Subscribe
    public void onEvent(ContractRefreshMessageEvent event) {
        // The event carries the chosen batch, so the label and status come from it rather than
        // from mBcList.
        LoginBean.DataBean.BcListBean bcListBean = event.getData();
        tvBatch.setText(bcListBean.getBatchCode() + "(" + bcListBean.getDstatus() + ")");
        mContractid = bcListBean.getContractid();
        dstatus = bcListBean.getDstatus();
        // getBillInfo reads the contract id from storage, so the id has to be stored before the
        // call below.
        KvUtil.put("KV_BCID", mContractid);
        KvUtil.put("KV_BATCHCODE", bcListBean.getBatchCode());

        //获取对账详情
        getBillInfo();
    }


}
