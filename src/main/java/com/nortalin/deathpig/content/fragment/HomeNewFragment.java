/*
 * Home screen fragment that shows figures for the currently selected contract batch, a five-item
 * information list, and buttons that open other screens. onCreateView binds the views and
 * registers with EventBus. It parses the batch list saved under KV_BCLIST and picks the entry
 * matching the stored KV_BCID to set tvBatch and dstatus. It then fetches batch figures and the
 * list, and pull-to-refresh repeats both fetches. Choosing a batch in the popup, or receiving a
 * ContractRefreshMessageEvent, saves the new contract id and batch code through KvUtil and
 * refetches the figures. Every request is tagged with the fragment, so onDestroyView cancels them
 * before unbinding views and unregistering from EventBus.
 */
package com.nortalin.deathpig.content.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.nortalin.deathpig.adapter.InformationAdapter;
import com.nortalin.deathpig.callback.ContractRefreshMessageEvent;
import com.nortalin.deathpig.content.InformationActivity;
import com.nortalin.deathpig.content.VideoPresentationActivity;
import com.nortalin.deathpig.content.code.DeathListActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataFirstActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataTSActivity;
import com.nortalin.deathpig.content.estimate.EstimateActivity;
import com.nortalin.deathpig.model.Contract;
import com.nortalin.deathpig.model.HttpResultContractBean;
import com.nortalin.deathpig.model.HttpResultDeathInfoBean;
import com.nortalin.deathpig.model.HttpResultInformationBean;
import com.nortalin.deathpig.model.Information;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeNewFragment extends Fragment {
    @BindView(R.id.tv_shangmiao)
    TextView tvShangmiao;
    @BindView(R.id.tv_cunlan)
    TextView tvCunlan;
    @BindView(R.id.ll_yanshishipin)
    LinearLayout llYanshishipin;
    @BindView(R.id.ll_zancunshangchuan)
    LinearLayout llZancunshangchuan;
    @BindView(R.id.ll_lishijilu)
    LinearLayout llLishijilu;
    @BindView(R.id.rv)
    RecyclerView rv;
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
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.tv_leijisitaoshu)
    TextView tvLeijisitaoshu;
    @BindView(R.id.tv_chenghuolv)
    TextView tvChenghuolv;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    private InformationAdapter informationAdapter;
    private AttachListPopupView attachPopupView;
    private List<Information> mList = new ArrayList<>();
    /**
     * Batches parsed from the KV_BCLIST string, or an empty list when that string is absent. Popup
     * positions in onViewClicked index straight into this list.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    private String mContractid;//批次ID
    /**
     * Status of the selected batch; the tab1 and tab4 handlers refuse to open their screens while
     * it equals "待送苗".
     */
    private String dstatus;
    private Unbinder unbinder;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Binding must come before the loop below, which writes to tvBatch.
        unbinder = ButterKnife.bind(this, view);
        // Registration is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        String bcList = KvUtil.getString("KV_BCLIST");
        // Starts as an empty list, so the loop below runs zero times when nothing was saved.
        mBcList = new ArrayList<>();
        if (NullUtil.isNotNull(bcList)) {
            mBcList = new Gson().fromJson(bcList, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }
        // The loop does not stop at the first match, so if several entries share the stored
        // contract id, the last one sets the label and dstatus. If none match, tvBatch keeps its
        // layout text and dstatus stays null.
        for (int i = 0; i < mBcList.size(); i++) {
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                dstatus = mBcList.get(i).getDstatus();
                // Label format is "batchCode(dstatus)", the same text the batch popup builds, so a
                // chosen popup entry can be copied to tvBatch unchanged.
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");

            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given mList itself; getList changes that list in place and then notifies,
        // and never swaps in a new list.
        informationAdapter = new InformationAdapter(mList);
        rv.setAdapter(informationAdapter);

        // Batch figures are requested only when the NullUtil check on the batch list passes, but
        // the information list is always requested.
        if (NullUtil.isNotNull(mBcList)) {
            getBcData();
        }
        getList();
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the header animation after 1200 ms regardless of whether the two requests
                // have answered.
                refreshlayout.finishRefresh(1200);
                if (NullUtil.isNotNull(mBcList)) {
                    getBcData();
                }
                getList();
            }
        });
        return view;
    }

    /**
     * Empties the list and notifies at once, so old items disappear while loading. It then posts
     * the token and a page size of 5 as a JSON body, with the token also sent as a header.
     */
    private void getList() {
        mList.clear();
        informationAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageSize", "5");
        JSONObject jsonObject = new JSONObject(params);

        PostRequest<HttpResultInformationBean> postRequest = OkGo.<HttpResultInformationBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .headers("token", KvUtil.getToken())
                .upJson(jsonObject);
        postRequest.execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
            @Override
            public void onSuccess(Response<HttpResultInformationBean> response) {
                HttpResultInformationBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                    // Clearing again here means a response replaces the items rather than
                    // appending to them, even if two refreshes overlap.
                    mList.clear();
                    if (NullUtil.isNotNull(body.getData())) {
                        List<Information> data = body.getData();
                        mList.addAll(data);
                    }
                    informationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<HttpResultInformationBean> response) {
                super.onError(response);
                // On failure the list stays empty because it was cleared before the request.
                ToastUtil.showError(getActivity(), "连接出错");
            }
        });
    }

    private void getBcData() {
        // The progress dialog is closed in both onSuccess and onError below, whether or not the
        // code check passes.
        MProgressDialog.showProgress(getActivity(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        // The contract id is read from storage at call time, so callers must store KV_BCID before
        // calling this method.
        params.put("contractid", KvUtil.getString("KV_BCID"));
        final JSONObject jsonObject = new JSONObject(params);
        PostRequest<HttpResultContractBean> postRequest = OkGo.<HttpResultContractBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultContractBean>(HttpResultContractBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultContractBean> response) {
                        HttpResultContractBean body = response.body();
                        if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                            if (NullUtil.isNotNull(body.getData())) {
                                // Only the first returned contract is shown.
                                Contract bean = body.getData().get(0);
                                tvShangmiao.setText(NullUtil.nullToStr0(bean.getReallyamount()));
                                tvCunlan.setText(NullUtil.nullToStr0(bean.getInventoryAmount()));
                                tvLeijisitaoshu.setText(NullUtil.nullToStr0(bean.getObamount()) + "头");
                                // Without a survival value the rate reads "-%" instead of a
                                // number.
                                if (NullUtil.isNotNull(bean.getSurvive())) {
                                    tvChenghuolv.setText(bean.getSurvive() + "%");
                                } else {
                                    tvChenghuolv.setText("-%");
                                }
                                tvSiweiriling.setText(NullUtil.nullToStrLine(bean.getFeedingage()) + "天");
                                tvLiluntizhong.setText(NullUtil.nullToStrLine(bean.getWeight()) + "KG");
                                tvToujunyaofei.setText(NullUtil.nullToStrLine(bean.getHeadAverageDrugs()) + "元/头");
                                tvToujunliaozhong.setText(NullUtil.nullToStrLine(bean.getHeadAverageFeeds()) + "KG/头");
                            }
                        }
                        // Runs after the code check whatever its result, so a rejected code still
                        // closes the dialog.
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
        // Cancels the requests from getList, getBcData and getToken, which are all tagged with
        // this fragment, before the views they update are unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a batch chosen elsewhere: it updates the label, the fields and the stored id and
     * batch code, then refetches the figures. This fragment is itself registered, so events it
     * posts from its own batch popup also arrive here, and getBcData runs a second time for the
     * same batch.
     */
    @Subscribe
    public void onEvent(ContractRefreshMessageEvent event) {
        LoginBean.DataBean.BcListBean bean = event.getData();
        tvBatch.setText(bean.getBatchCode() + "(" + bean.getDstatus() + ")");
        mContractid = bean.getContractid();
        dstatus = bean.getDstatus();
        KvUtil.put("KV_BCID", mContractid);
        KvUtil.put("KV_BATCHCODE", bean.getBatchCode());
        getBcData();
    }

    /**
     * One handler serves all listed ids. ll_tab2 and ll_tab3 reach the default branch and do
     * nothing.
     */
    @OnClick({R.id.ll_top_batch, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_more, R.id.btn_start, R.id.ll_yanshishipin, R.id.ll_lishijilu, R.id.ll_zancunshangchuan})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_top_batch:
                // Labels are built in mBcList order, so the position passed to onSelect indexes
                // mBcList directly.
                String[] strings = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    strings[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }
                // More than 12 batches open a centred list titled "选择批次"; 12 or fewer open a
                // dropdown under tvBatch. For example, 13 batches give the centred list and 12
                // give the dropdown.
                if (strings.length > 12) {
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asCenterList("选择批次", strings, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvBatch.setText(text);
                                            mContractid = mBcList.get(position).getContractid();
                                            dstatus = mBcList.get(position).getDstatus();
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());

                                            // In this branch the figures are fetched before the
                                            // event is posted; the dropdown branch posts first. In
                                            // both, KV_BCID is saved before getBcData reads it.
                                            getBcData();
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));
                                        }
                                    })
                            .show();
                } else {
                    attachPopupView = new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .atView(tvBatch)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(strings, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvBatch.setText(text);
                                            mContractid = mBcList.get(position).getContractid();
                                            dstatus = mBcList.get(position).getDstatus();
                                            KvUtil.put("KV_BCID", mContractid);
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));
                                            getBcData();
                                        }
                                    }, 0, 0);
                    attachPopupView.show();

                }
                break;
            case R.id.btn_start:
                // checkPermissions returns false while any permission is missing and only shows a
                // dialog, so this tap ends there; after granting, the user must tap again.
                if (checkPermissions()) {
                    // Users whose stored KV_PEOPLE_TYPE is "3" or "4" are refused before the
                    // location check and the request.
                    if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE")) || "4".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                        ToastUtil.show(getActivity(), "您无权限进行死淘上报!");
                    } else {
                        if (MyUtil.isLocServiceEnable(getActivity())) {
                            // Reached only with all permissions held, a user type other than 3 or
                            // 4, and location services on.
                            getToken();
                        } else {
                            ToastUtil.show(getActivity(), "请打开手机位置开关");
                        }
                    }
                }
                break;
            case R.id.ll_yanshishipin:
                startActivity(new Intent(getContext(), VideoPresentationActivity.class));
                break;
            case R.id.ll_more:
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zancunshangchuan:
                startActivity(new Intent(getContext(), DeathUpdataTSActivity.class));
                break;
            case R.id.ll_lishijilu:
                startActivity(new Intent(getContext(), DeathListActivity.class));
                break;
            // Needs a batch list passing the NullUtil check and a status other than "待送苗". equals
            // is called on the literal, so a null dstatus passes the status check.
            case R.id.ll_tab1:
                if (NullUtil.isNotNull(mBcList)) {
                    if (!"待送苗".equals(dstatus)) {
                        intent.setClass(getActivity(), DeathUpdataExplainActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showError(getActivity(), "合同批次尚未上苗，无法进行死淘上报");
                    }
                } else {
                    ToastUtil.showError(getActivity(), "暂无批次");
                }
                break;
            // Same checks as ll_tab1, leading to the estimate screen instead.
            case R.id.ll_tab4:
                if (NullUtil.isNotNull(mBcList)) {
                    if (!"待送苗".equals(dstatus)) {
                        intent.setClass(getActivity(), EstimateActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showError(getActivity(), "合同批次尚未上苗，无法进行AI估重");
                    }
                } else {
                    ToastUtil.showError(getActivity(), "暂无批次");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 死淘上报
     */
    private void getToken() {
        // Posts the stored batch code and contract id with a page size of 20 to the decontaminate
        // list endpoint. Only a passing code check opens DeathUpdataFirstActivity; the returned
        // data itself is not read.
        MProgressDialog.showProgress(getContext(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageSize", "20");
        params.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        params.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<HttpResultDeathInfoBean> postRequest = OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                        HttpResultDeathInfoBean body = response.body();
                        if (CheckHttpCodeUtil.checkCode(getContext(), body.getCode(), body.getMsg())) {
                            IntentUtil.skipAnotherActivity(getActivity(), DeathUpdataFirstActivity.class);
                        }
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultDeathInfoBean> response) {
                        super.onError(response);
                        // Unlike the other requests, the toast shows the response's own message
                        // instead of a fixed text.
                        ToastUtil.showError(getContext(), response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * 检查权限
     */

    @AfterPermissionGranted(101)
    public boolean checkPermissions() {
        // Returns true only when all ten listed permissions are already held. Otherwise it shows
        // an explanation dialog and returns false at once, without waiting for the user's choice.
        String[] perms = {android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        //检查是否获得权限
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //已有权限，直接返回
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 第二个参数是被拒绝后再次申请该权限的解释
                    // 第三个参数是请求码
                    // 第四个参数是要申请的权限
                    EasyPermissions.requestPermissions(getActivity(), "为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限",
                            101, perms);

                }
            });
            // Cancel only closes the dialog; nothing is requested and the caller has already
            // received false.
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();
            return false;
        }
    }

}
