/*
 * Lists saved estimate records page by page, filtered by the pig name typed in the text field and
 * by a fence choice picked from a list the server supplies. The fence list and the first page load
 * as soon as the screen is created. Pull-to-refresh, the search icon and a fence pick each clear
 * the list, reset pageNum to 1 and call getList, while load-more only increments pageNum. getList
 * appends each returned page to mList, which the adapter shares, so the adapter is notified after
 * each change. The picker's rows come from mListLanshe, whose first entry, once loaded, is the
 * added all-fences item, so picker index and list index match.
 */
package com.nortalin.deathpig.content.estimate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.EstimateAdapter;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.EstimateBean;
import com.nortalin.deathpig.model.HttpResultEstimateBean;
import com.nortalin.deathpig.model.HttpResultPengsheBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.PengsheBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

import org.json.JSONObject;

public class EstimateListActivity extends BaseActivity {

    @BindView(R.id.tv_lansheweizhi)
    TextView tvLansheweizhi;
    @BindView(R.id.ll_lansheweizhi)
    LinearLayout llLansheweizhi;
    @BindView(R.id.edt_zhuzhibiecheng)
    EditText edtZhuzhibiecheng;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Shared with the adapter by reference: clearing or appending here changes what the list shows
     * once the adapter is notified.
     */
    private List<EstimateBean> mList = new ArrayList<>();
    private EstimateAdapter estimateAdapter;
    /**
     * Page index sent to the server, starting at 1; each request asks for 20 records (see
     * getList).
     */
    private Integer pageNum = 1;
    private String pigName;
    private List<PengsheBean> mListLanshe = new ArrayList<>();
    /**
     * Both fields stay null until a fence is picked; picking the first option sets them to empty
     * strings.
     */
    private String fenceAddressValue;
    private String fenceAddress;
    private OptionsPickerView<Object> lansheOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estimate_list);
        ButterKnife.bind(this);
        setTitle("历史记录");

        rv.setLayoutManager(new LinearLayoutManager(mContext));//创建布局管理
        estimateAdapter = new EstimateAdapter(mList);
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);

        // The adapter shows this view while mList has no items, for example after a clear and
        // before the next page arrives.
        estimateAdapter.setEmptyView(emptyView);

        rv.setAdapter(estimateAdapter);//设置Adapter
        estimateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1200 ms whether or not getList has returned, so its
                // state does not follow the request.
                refreshLayout.finishRefresh(1200);
                // Clearing before fetching page 1 removes stale rows even if the request then
                // fails.
                mList.clear();
                estimateAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, pageNum becomes 3 and getList appends page 3
                // after the rows already shown.
                refreshLayout.finishLoadMore(1200);
                pageNum++;
                getList();
            }
        });

        // Both requests are asynchronous, so the first page may arrive before the fence list; the
        // picker reads mListLanshe only when it is opened.
        initPengsheData();

        getList();
    }


    private void getList() {
        MProgressDialog.showProgress(mContext);

        // The filter text is read on every call, so load-more and refresh also use whatever is in
        // the field now, not only the search icon.
        pigName = String.valueOf(edtZhuzhibiecheng.getText());

        // The token, the paging values and both filters go into one JSON body; the token is also
        // appended to the URL.
        Map map = new HashMap();
        map.put("token", KvUtil.getToken());
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("pigName", pigName);
        map.put("fenceValue", fenceAddressValue);

        JSONObject object = new JSONObject(map);

        PostRequest<HttpResultEstimateBean> post = OkGo.<HttpResultEstimateBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingDataController/selectRangingDataList.do" + KvUtil.getUrlTokenStr())
                .tag(this);


        post.upJson(object);

        post.execute(new JSONCallBack<HttpResultEstimateBean>(HttpResultEstimateBean.class) {
            @Override
            public void onSuccess(Response<HttpResultEstimateBean> response) {
                HttpResultEstimateBean htrb = response.body();

                if (CheckHttpCodeUtil.checkCode(mContext, htrb.getCode(), htrb.getMsg())) {

                    if (NullUtil.isNotNull(htrb.getData())) {
                        List<EstimateBean> data = htrb.getData();

                        // Pages are appended, never replaced; every caller that wants a fresh list
                        // clears mList first.
                        mList.addAll(data);

                    }
                    // Notified even when no data came back, so the empty view can appear after a
                    // cleared list gets nothing.
                    estimateAdapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultEstimateBean> response) {
                super.onError(response);
                // Undoes the load-more increment so the next load-more asks for the same page: a
                // failed request for page 4 leaves pageNum at 3, and the next pull asks for 4
                // again. Page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtil.showError(mContext, "连接出错");

                MProgressDialog.dismissProgress();
            }
        });
    }

    // 所有栏舍位置
    private void initPengsheData() {

        Map map = new HashMap();
        map.put("token", KvUtil.getToken());

        JSONObject object = new JSONObject(map);

        PostRequest<HttpResultPengsheBean> post = OkGo.<HttpResultPengsheBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingDataController/getFenceAddressDictList.do" + KvUtil.getUrlTokenStr())
                .tag(this);


        post.upJson(object);

        post.execute(new JSONCallBack<HttpResultPengsheBean>(HttpResultPengsheBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPengsheBean> response) {
                HttpResultPengsheBean htrb = response.body();

                if (CheckHttpCodeUtil.checkCode(mContext, htrb.getCode(), htrb.getMsg())) {

                    if (NullUtil.isNotNull(htrb.getData())) {
                        List<PengsheBean> data = htrb.getData();

                        // Cleared only when new data arrives, so a failed or empty response keeps
                        // the previous options.
                        mListLanshe.clear();

                        // The added entry sits at index 0 with an empty value, and onOptionsSelect
                        // treats index 0 as the choice that removes the fence filter.
                        PengsheBean pengsheBean = new PengsheBean();
                        pengsheBean.setLabel("全部");
                        pengsheBean.setValue("");
                        mListLanshe.add(pengsheBean);


                        mListLanshe.addAll(data);

                    }
                }

                MProgressDialog.dismissProgress();

            }

            @Override
            public void onError(Response<HttpResultPengsheBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");

                MProgressDialog.dismissProgress();
            }
        });
    }

    @OnClick({R.id.ll_lansheweizhi, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_lansheweizhi:

                // Labels are copied in list order so that the picker's options1 index can be used
                // directly on mListLanshe.
                List<Object> cityList = new ArrayList<>();

                for (int i = 0; i < mListLanshe.size(); i++) {
                    cityList.add(mListLanshe.get(i).getLabel());


                }

                // The picker is rebuilt on each tap, so options that arrived after an earlier tap
                // show up the next time it opens.
                lansheOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        if (options1 == 0) {
                            // Index 0 is the entry added in initPengsheData: both filter fields
                            // are blanked, and a fixed label is shown instead of the entry's own.
                            fenceAddressValue = "";
                            fenceAddress = "";

                            tvLansheweizhi.setText("全部");

                        } else {

                            // For any other index, the value becomes the request filter and the
                            // label is kept for display.
                            fenceAddressValue = mListLanshe.get(options1).getValue();
                            fenceAddress = mListLanshe.get(options1).getLabel();

                            tvLansheweizhi.setText(mListLanshe.get(options1).getLabel());
                        }


                        // Every pick, even the same fence again, restarts from page 1 with the new
                        // filter.
                        mList.clear();
                        estimateAdapter.notifyDataSetChanged();
                        pageNum = 1;
                        getList();

                    }
                })
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("请选择栏舍位置")//标题
                        .setSubCalSize(18)//确定和取消文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))//确定按钮文字颜色
                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))//取消按钮文字颜色
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))//标题背景颜色 Night mode
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))//滚轮背景颜色 Night mode
                        .setContentTextSize(18)//滚轮文字大小
                        .setCyclic(false, false, false)//循环与否
                        .setSelectOptions(0, 0, 0)  //设置默认选中项
                        .setOutSideCancelable(true)//点击外部dismiss default true
                        .isDialog(false)//是否显示为对话框样式
                        .isRestoreItem(true)
                        .build();

                // Only the first wheel is filled, so options2 and options3 are never used.
                lansheOptions.setPicker(cityList);
                lansheOptions.show();

                break;
            case R.id.iv_search:

                // getList reads the current name text itself, so search only has to reset paging
                // and clear the list.
                mList.clear();
                estimateAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();

                break;
        }
    }
}
