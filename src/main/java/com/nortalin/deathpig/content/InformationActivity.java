/*
 * Shows a paged article list in a pull-to-refresh RecyclerView. Pulling down empties the list and
 * asks again for page 1. Pulling up moves pageNum on by one, and getList appends that page. A
 * failed request moves pageNum back, so the next pull asks for the same page again. mList and
 * pageNum are the state the two gestures share with the request callbacks.
 */
package com.nortalin.deathpig.content;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.InformationAdapter;
import com.nortalin.deathpig.model.HttpResultInformationBean;
import com.nortalin.deathpig.model.Information;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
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
 * The full article list (资讯), paged over getFarmingTechnologyList.do by pageNum, 20 a page.
 * InformationAdapter opens InformationInfoActivity on a row tap.
 */
public class InformationActivity extends BaseActivity {
    /**
     * Kept as a field so the refresh and load-more listeners can reach it.
     */
    private SmartRefreshLayout refresh;
    private InformationAdapter informationAdapter;
    /**
     * mList is passed to the adapter and is only changed in place, by clear and addAll. It is
     * never reassigned, and notifyDataSetChanged follows each change.
     */
    private List<Information> mList = new ArrayList<>();
    /**
     * Page numbers start at 1, the page that onCreate and every refresh request.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setTitle("资讯");
        RecyclerView rv = findViewById(R.id.rv_information);
        refresh = findViewById(R.id.refresh_information);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        informationAdapter = new InformationAdapter(mList);
        rv.setAdapter(informationAdapter);
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header's spinner closes after 1200 ms whether or not the request has
                // returned by then.
                refreshLayout.finishRefresh(1200);
                // The old rows are cleared and pageNum is reset before the request, so page 1
                // replaces the list instead of being appended after it.
                mList.clear();
                informationAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer likewise closes on a fixed 1200 ms delay that does not depend on the
                // request.
                refreshLayout.finishLoadMore(1200);
                // Incremented before the request. For example, with pages 1 and 2 loaded this asks
                // for page 3, and onError turns it back to 2 if that fails.
                pageNum++;
                getList();
            }
        });
        // The first load runs with pageNum 1.
        getList();
    }

    /**
     * Requests page pageNum and appends it to mList.
     */
    private void getList() {
        // Shown before every page request and dismissed in both callbacks.
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(params);
        // The token goes in three places: the URL suffix from KvUtil, the token header and the
        // JSON body. The request is tagged with this activity.
        PostRequest<HttpResultInformationBean> postRequest = OkGo.<HttpResultInformationBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .headers("token", KvUtil.getToken())
                .upJson(jsonObject);
        postRequest.execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
            @Override
            public void onSuccess(Response<HttpResultInformationBean> response) {
                HttpResultInformationBean body = response.body();
                // Rows are appended only when checkCode accepts the response code.
                if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                    // A null or empty data list adds nothing, but the adapter is still notified.
                    if (NullUtil.isNotNull(body.getData())) {
                        mList.addAll(body.getData());
                    }
                    informationAdapter.notifyDataSetChanged();
                }
                // Dismissed after every success, whether or not checkCode accepted the code.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultInformationBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                // Rollback keeps page 1 as the floor. A failed first load leaves pageNum at 1, and
                // a failed page 3 goes back to 2, so the next pull-up asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                MProgressDialog.dismissProgress();
            }
        });
    }
}
