/*
 * Shows a paged list of DeathInfo records fetched by POST, with pull-to-refresh, load-more and a
 * DeathListMsg event all ending in getList. Refresh and the event clear mList first, so the next
 * request sends no pickDate and starts from the first page. Load-more keeps mList, so the request
 * continues after the last loaded record. mRequestSeq ties each successful response to the call
 * that issued it, so only the newest call's records are added. Tapping a row opens
 * DCodeDetailsActivity with that record, and both the EventBus registration and
 * MainConfig.IS_SHARE_OPPRN = true last from onCreate to onDestroy.
 */
package com.nortalin.deathpig.content.code;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.DeathInfoAdapter;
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

public class DeathListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list handed to the adapter in onCreate; the code changes rows only by mutating this
     * list and then calling notifyDataSetChanged, and getList reads its last element to build
     * pickDate.
     */
    private List<DeathInfo> mList = new ArrayList<>();

    private DeathInfoAdapter deathInfoAdapter;

    /**
     * Incremented once per getList call; a response is applied only while its captured value still
     * equals this field.
     */
    private int mRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_list);
        ButterKnife.bind(this);
        setTitle("历史记录");
        // Paired with the unregister in onDestroy; without it updateList never receives
        // DeathListMsg.
        EventBus.getDefault().register(this);

        // Stays true for as long as this screen exists and is reset to false in onDestroy.
        MainConfig.IS_SHARE_OPPRN = true;

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        deathInfoAdapter = new DeathInfoAdapter(mList);

        // The adapter shows this view whenever mList has no rows, for example after a refresh
        // clears it or when the server returns nothing.
        View emptyview = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        deathInfoAdapter.setEmptyView(emptyview);

        rv.setAdapter(deathInfoAdapter);

        deathInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, DCodeDetailsActivity.class);
                // The cast requires DeathInfo to implement Parcelable, otherwise the click throws
                // ClassCastException; the result comes back under request code 99.
                intent.putExtra("data", (Parcelable) mList.get(position));
                startActivityForResult(intent, 99);
            }
        });

        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation is closed after a fixed 1200 ms, whether or not the request
                // has finished.
                refreshlayout.finishRefresh(1200);
                // Emptying the list first makes getList omit pickDate, so the server returns the
                // first page rather than the page after the old last row.
                mList.clear();
                deathInfoAdapter.notifyDataSetChanged();
                getList();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mList is kept here, so pickDate is the createdAt of the current last row and the
                // new page is appended after it.
                refreshlayout.finishLoadMore(1200);
                getList();
            }
        });

        getList();

    }

    /**
     * Posts the list query and appends the returned records to mList. With an empty list no
     * pickDate is sent. Otherwise pickDate is the last record's createdAt as a decimal string; for
     * example, 1000 becomes "1000". Only the latest request's records are appended, with no check
     * for duplicates.
     */
    private void getList() {
        // Pre-increment, then captured by the callback. For example, a refresh and a quick
        // load-more give seq 1 and 2; when response 1 arrives mRequestSeq is already 2, so it is
        // ignored.
        final int seq = ++mRequestSeq;
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        // page from the creation time of the last loaded record
        if (NullUtil.isNotNull(mList)) {
            DeathInfo deathInfo = mList.get(mList.size() - 1);
            map.put("pickDate", deathInfo.getCreatedAt() + "");
        }
        // Page size is fixed at 20 and sent as a string, like every value in this map.
        map.put("pageSize", "20");
        map.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        map.put("contractId", KvUtil.getString("KV_BCID"));

        JSONObject json = new JSONObject(map);
        // tag(this) labels the request with this activity so OkGo can find it by that tag.
        PostRequest<HttpResultDeathInfoBean> postRequest = OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(json).execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                // This early return happens before dismissProgress, so a newer request's callback
                // is the one that closes the dialog.
                if (seq != mRequestSeq) {
                    return;
                }
                HttpResultDeathInfoBean body = response.body();
                // Records are appended only when checkCode accepts the server code; the progress
                // dialog is closed either way.
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    if (NullUtil.isNotNull(body.getData())) {
                        List<DeathInfo> list = body.getData();
                        mList.addAll(list);
                    }
                    // Runs even when no data came back, so the empty view can appear after a
                    // cleared list.
                    deathInfoAdapter.notifyDataSetChanged();
                }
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
     * Delivered on the main thread because it touches the adapter; it resets to the first page
     * exactly as pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(DeathListMsg msg) {
        mList.clear();
        deathInfoAdapter.notifyDataSetChanged();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate before the activity goes away.
        MainConfig.IS_SHARE_OPPRN = false;
        EventBus.getDefault().unregister(this);
    }
}
