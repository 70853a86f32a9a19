/*
 * Shows a paged list of death records and loads more from the server. onCreate wires the adapter,
 * pull-to-refresh and load-more, then calls getList for the first page. getList posts the token,
 * batch code, contract id and a page size of 20, and appends the records it gets back to mList. A
 * non-empty list also adds the last record's createdAt as a cursor. A sequence counter drops
 * responses from older requests, and a DeathListMsg event clears the list and reloads it.
 * MainConfig.IS_SHARE_OPPRN is true from onCreate until onDestroy.
 */
package com.nortalin.deathpig.content.liyuandeath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.jpush.DeathListMsg;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.model.HttpResultDeathInfoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtils;
import com.nortalin.deathpig.utils.KvUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * description ：死淘记录列表
 */
public class LiyuanDeathListActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter, which is built on this same instance. getList appends
     * to it and the refresh and event handlers clear it, so each change must be followed by
     * notifyDataSetChanged.
     */
    private List<DeathInfo> mList = new ArrayList<>();
    private LiyuanDeathInfoAdapter deathInfoAdapter;
    /**
     * Raised once per getList call, and each response compares it with the value it captured. If a
     * refresh issues request 3 while request 2 is still in flight, request 2's answer sees 2 != 3
     * and is ignored.
     */
    private int requestSeq = 0;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liyuan_death_list);
        ButterKnife.bind(this);
        setTitle("历史记录");

        // Needed for updateList to receive DeathListMsg; it is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        MainConfig.IS_SHARE_OPPRN = true;

        //创建适配器并设置
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        deathInfoAdapter = new LiyuanDeathInfoAdapter(mList);
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        // Shown by the adapter whenever mList holds no records, for example after a refresh clears
        // it and before the reply arrives.
        deathInfoAdapter.setEmptyView(emptyView);
        rv.setAdapter(deathInfoAdapter);

        deathInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, LiyuanDeathDetailsActivity.class);
                // The cast needs DeathInfo to be Parcelable, or the click throws
                // ClassCastException.
                intent.putExtra("data", (Parcelable) mList.get(position));
                startActivityForResult(intent,99);
            }
        });

        //下拉刷新 上拉加载
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the spinner after 1200 ms, whether or not the request has finished by then.
                refreshLayout.finishRefresh(1200);
                // Emptying the list first means getList sends no pickDate, so the request asks for
                // the first page again.
                mList.clear();
                deathInfoAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The list is kept here, so getList sends the last record's createdAt and the
                // server continues after it.
                refreshLayout.finishLoadMore(1200);
                getList();
            }
        });


        getList();
    }


    /**
     * Builds the JSON body from stored values and posts it, tagged with this activity. The result
     * is appended to mList only if this call is still the newest one.
     */
    private void getList() {
        final int seq = ++requestSeq;
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        // Paging cursor: with 20 records loaded, pickDate is the createdAt of record 20 (index
        // 19). An empty list omits the key.
        if (NullUtil.isNotNull(mList)) {
            map.put("pickDate", "" + mList.get(mList.size() - 1).getCreatedAt());
        }
        map.put("pageSize", "20");
        map.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        map.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpResultDeathInfoBean> postRequest = OkGo.<HttpResultDeathInfoBean>post(
                KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                // A stale reply returns before dismissProgress, which leaves closing the shared
                // dialog to the newest request.
                if (seq != requestSeq) {
                    return;
                }
                HttpResultDeathInfoBean response_body = response.body();
                // Records are added only when checkCode accepts the code. The dialog is closed
                // either way.
                if (CheckHttpCodeUtil.checkCode(mContext, response_body.getCode(), response_body.getMsg())) {
                    if (NullUtil.isNotNull(response_body.getData())) {
                        List<DeathInfo> data = response_body.getData();
                        mList.addAll(data);
                    }
                    // Runs even when data is empty, so a cleared list redraws and shows the empty
                    // view.
                    deathInfoAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();

            }

            @Override
            public void onError(Response<HttpResultDeathInfoBean> response) {
                super.onError(response);
                // Same stale check as onSuccess, so an old failure neither toasts nor closes the
                // dialog.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Delivered on the main thread, so the list and adapter can be touched directly. It performs
     * the same clear-and-reload as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(DeathListMsg msg) {
        mList.clear();
        deathInfoAdapter.notifyDataSetChanged();
        getList();
    }


    /**
     * Inner class so it can reach the activity's mContext, through which it colours the status
     * text.
     */
    class LiyuanDeathInfoAdapter extends BaseQuickAdapter<DeathInfo, BaseViewHolder> {

        public LiyuanDeathInfoAdapter(List<DeathInfo> data) {
            super(R.layout.item_liyuan_death, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeathInfo item) {
            // The row shows updateAt, while paging uses createdAt.
            helper.setText(R.id.tv_date, DateUtils.millis2StringDefault(item.getUpdateAt()));
            boolean qualified = "1".equals(item.getQualifiedType());
            TextView info = helper.getView(R.id.tv_info);
            // Dstatus "C10" shows 未审核 in orange. Any other status counts as reviewed, and
            // qualifiedType "1" then gives the red 不合格 label, with anything else giving the green
            // 合格 label.
            if ("C10".equals(item.getDstatus())) {
                helper.setText(R.id.tv_info, "未审核");
                info.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                info.setText("已审核" + (qualified ? "(不合格)" : "(合格)"));
                if (qualified) {
                    info.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    info.setTextColor(mContext.getResources().getColor(R.color.green));
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag and the EventBus registration made in onCreate.
        MainConfig.IS_SHARE_OPPRN = false;
        EventBus.getDefault().unregister(this);
    }
}
