/*
 * Shows the bill of one contract as a grouped, expandable list. onCreate reads contractid and
 * batchcode from the launching Intent, titles the screen with batchcode and calls getBillInfo. Its
 * success callback builds the adapter and then calls getBillChildList, which fills mList with a
 * fixed summary group plus five detail groups and refreshes the adapter. The adapter holds the
 * same mList object, so clearing and refilling that list and calling notifyDataSetChanged is how
 * new data reaches the screen. A failed code check in the first request ends the chain.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.ChildEntity;
import com.nortalin.deathpig.adapter.ExpandableAdapter;
import com.nortalin.deathpig.adapter.ExpandableGroupEntity;
import com.nortalin.deathpig.model.BillInfo;
import com.nortalin.deathpig.model.HttpResultBillChildListBean;
import com.nortalin.deathpig.model.HttpResultBillInfoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which must come after setContentView so the views
     * exist in the layout.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    /**************
     * 基本信息
     ***************/
    private String contractid;
    private String batchcode;

    private String mContractid;
    private ExpandableAdapter adapter;
    /**
     * Shared with the adapter by reference; once getBillChildList succeeds, index 0 is the summary
     * group.
     */
    private List<ExpandableGroupEntity> mList = new ArrayList<>();
    /**
     * Set by getBillInfo and read again by getBillChildList for the group totals, which relies on
     * the first request finishing before the second starts.
     */
    private BillInfo billInfo;
    private String dstatus;

    private AttachListPopupView attachPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the overridden setContentView, which appends activity_bill under the base title
        // bar; super.onCreate must already have created the root.
        this.setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        contractid = intent.getStringExtra("contractid");
        batchcode = intent.getStringExtra("batchcode");
        setTitle(batchcode);

        // Starts the request chain; the list shows nothing until both requests succeed.
        getBillInfo();

    }

    /*******************
     * 获取账单信息
     ****************************/
    private void getBillInfo() {
        // This dialog stays open on success and is dismissed only by getBillChildList's callbacks,
        // or here on failure.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("companyID", KvUtil.getG001());
        params.put("contractid", contractid);

        // 根据参数Map构造JSONObject对象
        JSONObject paramsJonsStr = new JSONObject(params);
        // The URL joins the server address, KvUtil.getParentG001(), the endpoint path and
        // KvUtil.getUrlTokenStr(); tag(this) lets OkGo cancel the request using this activity as
        // the tag.
        OkGo.<HttpResultBillInfoBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectBill.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(paramsJonsStr)
                .execute(new JSONCallBack<HttpResultBillInfoBean>(HttpResultBillInfoBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBillInfoBean> response) {
                        HttpResultBillInfoBean httpResultBillInfoBean = response.body();
                        // Only a passing code moves on; otherwise the progress is hidden,
                        // getBillChildList is never requested, and the list stays empty.
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBillInfoBean.getCode(), httpResultBillInfoBean.getMsg())) {
                            billInfo = httpResultBillInfoBean.getData();

                            rvList.setLayoutManager(new LinearLayoutManager(mContext));
                            // The adapter is created only here, so getBillChildList, which is
                            // called only from this branch, always finds it set.
                            adapter = new ExpandableAdapter(mContext, mList, billInfo.getMoneyShow());
                            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                                @Override
                                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                                    ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                                    // Header taps toggle the group: an expanded group collapses
                                    // and a collapsed one expands.
                                    if (expandableAdapter.isExpand(groupPosition)) {
                                        expandableAdapter.collapseGroup(groupPosition);
                                    } else {
                                        expandableAdapter.expandGroup(groupPosition);
                                    }

                                }
                            });

                            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                                @Override
                                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                                }
                            });
                            rvList.setAdapter(adapter);
                            // Chained here rather than from onCreate because the group totals are
                            // read from billInfo.
                            getBillChildList();

                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultBillInfoBean> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, response.message());
                        hideProgress();
                    }
                });
    }

    /*******************
     * 获取账单各详情的列表
     ****************************/
    private void getBillChildList() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("contractid", contractid);
        params.put("companyID", KvUtil.getG001());
        // Asks for all five record categories; they come back as get_$1 through get_$5 on the Data
        // object, one list per category.
        params.put("parameter", "1,2,3,4,5");

        // 根据参数Map构造JSONObject对象
        JSONObject paramsJonsStr = new JSONObject(params);
        OkGo.<HttpResultBillChildListBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectRecords.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(paramsJonsStr)
                .execute(new JSONCallBack<HttpResultBillChildListBean>(HttpResultBillChildListBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBillChildListBean> response) {
                        HttpResultBillChildListBean httpResultBillChildListBean = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, httpResultBillChildListBean.getCode(), httpResultBillChildListBean.getMsg())) {
                            /************** 头是固定的 *******************/
                            mList.clear();
                            // mList is cleared first so a repeat call rebuilds the list rather
                            // than appending to it; the summary group carries billInfo and has no
                            // child rows.
                            ExpandableGroupEntity entity1 = new ExpandableGroupEntity();
                            entity1.setBillInfo(billInfo);
                            mList.add(entity1);

                            HttpResultBillChildListBean.Data listData = httpResultBillChildListBean.getData();
                            /************** 1:领苗 2:领饲料 3:领药品 4:死淘信息 5:出栏信息*******************/
                            //领苗
                            List<ChildEntity> childEntityList01 = listData.get_$1();
                            List<ChildEntity> insideChildEntityList01 = new ArrayList<>();
                            // Each group starts with a synthetic row with id "0" that holds the
                            // column titles, followed by the server rows; for example, three
                            // records from get_$1 give four children here.
                            ChildEntity childEntity01 = new ChildEntity("0", "日期", "数量(头)", "苗源", "品种");
                            insideChildEntityList01.add(childEntity01);
                            insideChildEntityList01.addAll(childEntityList01);

                            //领苗数量
                            ExpandableGroupEntity entity01 = new ExpandableGroupEntity(false, "领苗数量", "共计：" + billInfo.getReallyamount() + "头", insideChildEntityList01);
                            mList.add(entity01);

                            /************** 2:领饲料 *******************/
                            List<ChildEntity> childEntityList02 = listData.get_$2();
                            List<ChildEntity> insideChildEntityList02 = new ArrayList<>();
                            ChildEntity childEntity02 = new ChildEntity("0", "日期", "饲料类型", "饲料名称", "数量(kg)");
                            insideChildEntityList02.add(childEntity02);
                            insideChildEntityList02.addAll(childEntityList02);

                            // The same pattern for category 2, with the total from getLiaoAmount
                            // shown in kg.
                            ExpandableGroupEntity entity02 = new ExpandableGroupEntity(false, "领料数量", "共计：" + billInfo.getLiaoAmount() + "kg", insideChildEntityList02);
                            mList.add(entity02);

                            /************** 3:领药品 *******************/
                            List<ChildEntity> childEntityList03 = listData.get_$3();
                            List<ChildEntity> insideChildEntityList03 = new ArrayList<>();
                            ChildEntity childEntity03 = new ChildEntity("0", "日期", "药品名称", "数量", "金额");
                            insideChildEntityList03.add(childEntity03);
                            insideChildEntityList03.addAll(childEntityList03);
                            ExpandableGroupEntity entity03 = new ExpandableGroupEntity(false, "领药金额", "共计：" + billInfo.getYaoMoney() + "元", insideChildEntityList03);
                            mList.add(entity03);

                            /************** 4:死淘信息 *******************/
                            List<ChildEntity> childEntityList04 = listData.get_$4();
                            List<ChildEntity> insideChildEntityList04 = new ArrayList<>();
                            ChildEntity childEntity04 = new ChildEntity("0", "日期", "数量", "原因", "死淘类型");
                            insideChildEntityList04.add(childEntity04);
                            insideChildEntityList04.addAll(childEntityList04);
                            ExpandableGroupEntity entity04 = new ExpandableGroupEntity(false, "死淘数量", "共计：" + billInfo.getObamount() + "头", insideChildEntityList04);
                            mList.add(entity04);

                            /************** 5:出栏信息 *******************/
                            List<ChildEntity> childEntityList05 = listData.get_$5();
                            List<ChildEntity> insideChildEntityList05 = new ArrayList<>();
                            ChildEntity childEntity05 = new ChildEntity("0", "日期", "数量", "重量", "金额");
                            insideChildEntityList05.add(childEntity05);
                            insideChildEntityList05.addAll(childEntityList05);
                            // The last of six groups; the order of entries in mList is the display
                            // order.
                            ExpandableGroupEntity entity05 = new ExpandableGroupEntity(false, "出栏数量", "共计：" + billInfo.getXsAmount() + "头", insideChildEntityList05);
                            mList.add(entity05);

                            // Refreshes the whole list, because the group count and every child
                            // list have been replaced.
                            adapter.notifyDataSetChanged();

                        }
                        // Runs whether or not the code check passed, closing the dialog that has
                        // been open since getBillInfo.
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultBillChildListBean> response) {
                        super.onError(response);
                        // Shows the response message and closes the dialog; mList keeps whatever
                        // it held before.
                        ToastUtil.showError(mContext, response.message());
                        hideProgress();
                    }
                });
    }

}
