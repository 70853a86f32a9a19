/*
 * Fetches and shows a farmer's settled batches: a summary row taken from the first element of the
 * response's top list, and a scrolling list taken from its list. onCreateView binds the views,
 * attaches a BeachAdapter over mList and starts getList once. The summary row is visible only when
 * top passes NullUtil.isNotNull. A progress dialog covers the request and is dismissed on success,
 * error or view destruction. onDestroyView cancels requests tagged with this fragment before
 * unbinding the views.
 */
package com.nortalin.deathpig.content.fragment;

import android.os.Bundle;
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
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.BeachAdapter;
import com.nortalin.deathpig.model.BeachBean;
import com.nortalin.deathpig.model.HttpResultBeachBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BatchFragment extends Fragment {


    @BindView(R.id.tv_chenghuolv)
    TextView tvChenghuolv;
    @BindView(R.id.tv_lingmiaotoushu)
    TextView tvLingmiaotoushu;
    @BindView(R.id.tv_liaoroubi)
    TextView tvLiaoroubi;
    @BindView(R.id.tv_toujundaiyangfei)
    TextView tvToujundaiyangfei;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    private Unbinder unbinder;
    private View view;
    /**
     * Given to BeachAdapter at construction; getList clears and refills this same instance and
     * then notifies the adapter, rather than assigning a new list to the field.
     */
    private List<BeachBean> mList = new ArrayList<>();
    private BeachAdapter beachAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_batch, container, false);
        unbinder = ButterKnife.bind(this, view);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        beachAdapter = new BeachAdapter(mList);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
        beachAdapter.setEmptyView(emptyView);
        rv.setAdapter(beachAdapter);

        // Runs after the adapter is attached, so the response callback always has an adapter to
        // notify.
        getList();
        return view;
    }

    private void getList() {
        // Every path through the callbacks dismisses this dialog, including a response whose code
        // checkCode rejects.
        MProgressDialog.showProgress(getContext(), "加载历史批次中...");
        Map<String, String> params = new HashMap<>();
        // Token, farmer id and company id are all read from KvUtil storage at call time.
        params.put("token", KvUtil.getToken());
        params.put("farmerid", KvUtil.getString("KV_FARMERID"));
        params.put("companyID", KvUtil.getG001());

        // The map is sent as a JSON body via upJson, while getUrlTokenStr also appends a token
        // part to the URL.
        JSONObject jsonObject = new JSONObject(params);
        // The URL is server address + parent company segment + fixed path + token string.
        // tag(this) is what lets onDestroyView cancel this call.
        OkGo.<HttpResultBeachBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001()
                + "/farmerApp/billController/selectSettleData.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBeachBean>(HttpResultBeachBean.class) {

                    @Override
                    public void onSuccess(Response<HttpResultBeachBean> response) {
                        HttpResultBeachBean result = response.body();
                        // Views and list change only when checkCode accepts the code; otherwise
                        // the previous values stay on screen.
                        if (CheckHttpCodeUtil.checkCode(getContext(), result.getCode(), result.getMsg())) {
                            List<BeachBean> top = result.getData().getTop();
                            if (NullUtil.isNotNull(top)) {
                                // Only the first element feeds the summary; any later elements in
                                // top are ignored.
                                BeachBean beachBean = top.get(0);

                                // Only the survival value gets a label prefix and a "%" suffix;
                                // the other three values are shown without labels.
                                tvChenghuolv.setText("成活率：" + NullUtil.nullToStrLine(beachBean.getSurvive()) + "%");
                                tvLingmiaotoushu.setText(NullUtil.nullToStrLine(beachBean.getReallyamount()));
                                tvLiaoroubi.setText(NullUtil.nullToStrLine(beachBean.getLrb()));
                                tvToujundaiyangfei.setText(NullUtil.nullToStrLine(beachBean.getAvgDyf()));

                                llCollect.setVisibility(View.VISIBLE);
                            } else {
                                llCollect.setVisibility(View.GONE);
                            }

                            List<BeachBean> list = result.getData().getList();
                            // Clearing before addAll makes each response replace the rows, so
                            // repeating the same response does not double them.
                            mList.clear();
                            mList.addAll(list);
                            beachAdapter.notifyDataSetChanged();
                        }

                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultBeachBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getContext(), response.message());
                        MProgressDialog.dismissProgress();
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending calls are cancelled before unbind nulls the view fields that their callbacks
        // write to.
        OkGo.getInstance().cancelTag(this);
        MProgressDialog.dismissProgress();
        // Must stay last and run once per bind, because a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }


}
