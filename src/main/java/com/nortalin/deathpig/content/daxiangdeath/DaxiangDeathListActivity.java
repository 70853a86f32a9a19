/*
 * Shows the user's history records in a paged, pull-to-refresh list loaded from the server.
 * getList posts the token, a page size of 20, two values read from KvUtil and, after the first
 * page, the createdAt of the last loaded item, then appends the returned rows to mList. Refresh
 * and any DeathListMsg event clear the list first, so the next request has no pickDate and loads
 * the first page again. Load-more keeps the list and requests the page after the last row. The
 * activity is registered with EventBus and sets MainConfig.IS_SHARE_OPPRN to true for as long as
 * it is alive.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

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
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class DaxiangDeathListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Passed to the adapter, so rows added or removed here appear after notifyDataSetChanged; it
     * also sets the paging cursor for getList.
     */
    private List<DeathInfo> mList = new ArrayList<>();
    private DaxiangDeathInfoAdapter deathInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_list_daxiang);
        ButterKnife.bind(this);
        setTitle("历史记录");
        // Paired with unregister in onDestroy; without it updateList would never receive
        // DeathListMsg events.
        EventBus.getDefault().register(this);
        // Stays true until onDestroy sets it back to false.
        MainConfig.IS_SHARE_OPPRN = true;

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        deathInfoAdapter = new DaxiangDeathInfoAdapter(mList);
        // The adapter shows this view whenever mList has no rows, for example before the first
        // response arrives or when the server returns nothing.
        View   emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        deathInfoAdapter.setEmptyView(emptyView);
        rv.setAdapter(deathInfoAdapter);
        deathInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(mContext, DaxiangDeathDetailsActivity.class);
                // DeathInfo must be Parcelable at runtime or this cast throws ClassCastException.
                i.putExtra("data", (Parcelable) mList.get(position));
                startActivityForResult(i, 99);
            }
        });

        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the header animation after a fixed 1200 ms, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(1200);
                // Clearing first makes getList leave out pickDate, so the first page is requested
                // instead of the page after the old last row.
                mList.clear();
                deathInfoAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1200);
                // The list is kept, so getList asks for rows after the current last item.
                getList();
            }
        });

        getList();
    }

    private void getList() {
        // Both onSuccess and onError close this dialog.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        // Page from the creation time of the last loaded item
        if (NullUtil.isNotNull(mList)) {
            // For example, with 20 rows loaded, pickDate is the createdAt of row 19, turned into a
            // string by concatenation.
            map.put("pickDate", mList.get(mList.size() - 1).getCreatedAt() + "");
        }
        map.put("pageSize", "20");
        map.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        map.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(map);
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        PostRequest<HttpResultDeathInfoBean> postRequest = OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                        HttpResultDeathInfoBean body = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            // A null or empty page leaves mList as it was, but the adapter is
                            // still refreshed.
                            if (NullUtil.isNotNull(body.getData())) {
                                List<DeathInfo> data = body.getData();

                                // Rows are appended, so each load-more page follows the rows
                                // already shown.
                                mList.addAll(data);
                            }
                            deathInfoAdapter.notifyDataSetChanged();
                        }
                        // Runs even when checkCode rejects the response, so the dialog never stays
                        // open.
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultDeathInfoBean> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }


    /**
     * Delivered on the main thread, so the list and adapter can be changed here directly. Like a
     * refresh, it reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(DeathListMsg deathListMsg) {
        mList.clear();
        deathInfoAdapter.notifyDataSetChanged();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainConfig.IS_SHARE_OPPRN = false;
        EventBus.getDefault().unregister(this);
    }
}
