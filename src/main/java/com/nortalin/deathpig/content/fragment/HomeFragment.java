/*
 * Shows a home screen for one selected breeding batch: its contract figures and a short list of
 * information items. When the view is created, the batch list stored under KV_BCLIST is parsed,
 * the batch whose contract id matches KV_BCID is picked out, and the RecyclerView is tied to
 * mList. Two POST requests then fill the screen: getList fills mList, and getBcData fills the
 * figure TextViews. The batch picker saves the chosen contract id and batch code back to KvUtil
 * and calls getBcData again. dstatus is shared between the picker and the tab1 click check.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.InformationAdapter;
import com.nortalin.deathpig.content.InformationActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
import com.nortalin.deathpig.model.Contract;
import com.nortalin.deathpig.model.HttpResultContractBean;
import com.nortalin.deathpig.model.HttpResultInformationBean;
import com.nortalin.deathpig.model.Information;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private View view;
    private Unbinder unbinder;
    @BindView(R.id.tv_shangmiao)
    TextView tvShangmiao;
    @BindView(R.id.tv_cunlan)
    TextView tvCunlan;
    @BindView(R.id.tv_leijisitaoshu)
    TextView tvLeijisitaoshu;
    @BindView(R.id.tv_chenghuolv)
    TextView tvChenghuolv;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.tv_liluntizhong)
    TextView tvLiluntizhong;
    @BindView(R.id.tv_toujunyaofei)
    TextView tvToujunyaofei;
    @BindView(R.id.tv_toujunliaozhong)
    TextView tvToujunliaozhong;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled in place
     * and never reassigned.
     */
    private List<Information> mList = new ArrayList<>();
    private InformationAdapter informationAdapter;
    /**
     * After onCreateView this holds the batches parsed from KV_BCLIST, in stored order, and that
     * order is what picker positions index into.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    /**
     * Set only when a batch is picked in the popup; onCreateView reads the current id from KV_BCID
     * instead.
     */
    private String mContractid;
    private AttachListPopupView attachPopupView;
    /**
     * Status of the currently selected batch; it stays null until a stored batch matches KV_BCID
     * or one is picked.
     */
    private String dstatus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before anything below touches tvBatch or rv, since those fields
        // are null until ButterKnife.bind returns.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        String bcList = KvUtil.getString("KV_BCLIST");
        Log.i("checkPermission", "checkPermission: " + bcList);

        // Starts as an empty list so the loop below and the click handler still work when nothing
        // is stored.
        mBcList = new ArrayList<>();
        if (NullUtil.isNotNull(bcList)) {
            Gson gson = new Gson();
            mBcList = gson.fromJson(bcList, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }
        //如果保存的contractid，修改
        for (int i = 0; i < mBcList.size(); i++) {
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                dstatus = mBcList.get(i).getDstatus();
                // The label format is batchCode(dstatus), for example a batch "B01" with status
                // "S" shows as "B01(S)". The picker builds its entries the same way.
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has to exist before getList runs, because getList calls notifyDataSetChanged
        // on it right away.
        informationAdapter = new InformationAdapter(mList);
        rv.setAdapter(informationAdapter);
        // Contract figures are requested only when NullUtil accepts the batch list; the
        // information list is loaded either way.
        if (NullUtil.isNotNull(mBcList)) {
            getBcData();
        }
        getList();
        return view;
    }

    private void getList() {
        // Emptying the list and notifying first clears stale rows while the request is in flight.
        // If the server code check then fails, the list stays empty.
        mList.clear();
        informationAdapter.notifyDataSetChanged();
        Map map = new HashMap();
        map.put("token", KvUtil.getToken());
        // Only the first five information items are asked for; the full list is behind ll_more.
        map.put("pageSize", "5");
        JSONObject jsonObject = new JSONObject(map);
        // Tagging the request with this fragment lets onDestroyView cancel it through cancelTag.
        OkGo.<HttpResultInformationBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do" + KvUtil.getUrlTokenStr()).tag(this)
                .headers("token", KvUtil.getToken())
                .upJson(jsonObject)//上传JSON
                .execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultInformationBean> response) {
                        HttpResultInformationBean body = response.body();
                        if (!CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg()))
                            return;
                        // Clearing again drops anything added since the first clear, so the list
                        // holds exactly this response's data.
                        mList.clear();
                        if (NullUtil.isNotNull(body.getData())) {
                            List<Information> data = body.getData();
                            mList.addAll(data);
                        }

                        informationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<HttpResultInformationBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getActivity(), "连接出错");
                    }
                });
    }

    private void getBcData() {
        // The progress dialog opened here is dismissed on every callback path below: a failed code
        // check, success, and error. onDestroyView also dismisses it if the request is cancelled.
        MProgressDialog.showProgress(getActivity(), "加载中...");
        Map map = new HashMap();
        map.put("token", KvUtil.getToken());
        // The contract id comes from KvUtil rather than mContractid, so the picker must save
        // KV_BCID before calling this method.
        map.put("contractid", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResultContractBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do" + KvUtil.getUrlTokenStr()).tag(this)
                .upJson(jsonObject)//上传JSON
                .execute(new JSONCallBack<HttpResultContractBean>(HttpResultContractBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultContractBean> response) {
                        HttpResultContractBean body = response.body();
                        if (!CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                            MProgressDialog.dismissProgress();
                            return;
                        }
                        if (NullUtil.isNotNull(body.getData())) {
                            // Only the first contract in the response is shown; any further
                            // entries are ignored.
                            Contract contractBean = body.getData().get(0);
                            // The count fields go through nullToStr0, and the derived averages
                            // below go through nullToStrLine. Each is then followed by its unit
                            // suffix.
                            tvShangmiao.setText(NullUtil.nullToStr0(contractBean.getReallyamount()));
                            tvCunlan.setText(NullUtil.nullToStr0(contractBean.getInventoryAmount()));
                            tvLeijisitaoshu.setText(NullUtil.nullToStr0(contractBean.getObamount()) + "头");
                            // The survival rate gets a percent sign when present. When missing it
                            // falls back to a dash before the percent sign.
                            if (NullUtil.isNotNull(contractBean.getSurvive())) {
                                tvChenghuolv.setText(contractBean.getSurvive() + "%");
                            } else {
                                tvChenghuolv.setText("-%");
                            }
                            tvSiweiriling.setText(NullUtil.nullToStrLine(contractBean.getFeedingage()) + "天");
                            tvLiluntizhong.setText(NullUtil.nullToStrLine(contractBean.getWeight()) + "KG");
                            tvToujunyaofei.setText(NullUtil.nullToStrLine(contractBean.getHeadAverageDrugs()) + "元/头");
                            tvToujunliaozhong.setText(NullUtil.nullToStrLine(contractBean.getHeadAverageFeeds()) + "KG/头");
                        }
                        MProgressDialog.dismissProgress();

                    }

                    @Override
                    public void onError(Response<HttpResultContractBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getActivity(), "连接出错");
                        MProgressDialog.dismissProgress();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbinding, so their callbacks cannot write to view
        // fields that unbind sets to null.
        OkGo.getInstance().cancelTag(this);
        // Closes a progress dialog that a cancelled getBcData would otherwise never dismiss.
        MProgressDialog.dismissProgress();
        // Unbinding last nulls every bound view and detaches the click listeners.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_more, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_top_batch})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_more:
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tab1:
                // Opening DeathUpdataExplainActivity is refused when there are no batches, or when
                // dstatus equals the status literal below. A null dstatus, meaning no stored batch
                // matched, passes through.
                if (!NullUtil.isNotNull(mBcList)) {
                    ToastUtil.showError(getActivity(), "暂无批次");
                    return;
                }
                if ("待送苗".equals(dstatus)) {
                    ToastUtil.showError(getActivity(), "合同批次尚未上苗，无法进行死淘上报");
                    return;
                }
                intent.setClass(getActivity(), DeathUpdataExplainActivity.class);
                startActivity(intent);
                break;
            // The tab2 and tab3 clicks are bound but do nothing.
            case R.id.ll_tab2:
                break;
            case R.id.ll_tab3:
                break;
            case R.id.ll_top_batch:
                // Entries are built in mBcList order, so the position passed to onSelect indexes
                // straight back into mBcList.
                String[] strings = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    strings[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }
                attachPopupView = new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(tvBatch)  // 依附于tvBatch显示
                        .asAttachList(strings,
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The chosen entry's text is already in batchCode(dstatus)
                                        // form, so it can be shown as is.
                                        tvBatch.setText(text);
                                        mContractid = mBcList.get(position).getContractid();
                                        dstatus = mBcList.get(position).getDstatus();
                                        // Saving the id and batch code keeps the choice across
                                        // restarts, since onCreateView matches KV_BCID again. It
                                        // has to be written before getBcData, which reads KV_BCID.
                                        KvUtil.put("KV_BCID", mContractid);
                                        KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());

                                        getBcData();
                                    }
                                }, 0, 0);
                attachPopupView.show();
                break;
        }
    }
}
