/*
 * Shows the home screen for one breeding batch. It restores the batch list from the key-value
 * store and shows the stats of the batch whose id is saved under KV_BCID. It also loads five
 * information items into a list that pull-to-refresh reloads. Picking a batch from a popup writes
 * KV_BCID and KV_BATCHCODE, refreshes the stats and posts a ContractRefreshMessageEvent. Tabs are
 * gated on the current batch status held in dstatus. The start button checks permissions and
 * location, then makes a request before opening the upload screen. Views are bound in onCreateView
 * before any request starts, and onDestroyView cancels requests tagged with this fragment before
 * unbinding.
 */
package com.nortalin.deathpig.content.liyuandeath;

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
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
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
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类说明：首页Fragment
 */

public class HomeLiyuanFragment extends Fragment {
    @BindView(R.id.tv_cunlan)
    TextView tvCunlan;
    @BindView(R.id.tv_shangmiao)
    TextView tvShangmiao;
    @BindView(R.id.tv_leijisitaoshu)
    TextView tvLeijisitaoshu;
    @BindView(R.id.tv_chenghuolv)
    TextView tvChenghuolv;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_lishijilu)
    LinearLayout llLishijilu;
    @BindView(R.id.tv_liluntizhong)
    TextView tvLiluntizhong;
    @BindView(R.id.tv_toujunliaozhong)
    TextView tvToujunliaozhong;
    @BindView(R.id.tv_toujunyaofei)
    TextView tvToujunyaofei;
    @BindView(R.id.ll_yanshishipin)
    LinearLayout llYanshishipin;
    @BindView(R.id.ll_zancunshangchuan)
    LinearLayout llZancunshangchuan;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * Batches restored from the KV_BCLIST JSON; their order is also the order of the labels in the
     * batch picker, so a picker position indexes straight into this list.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    private InformationAdapter informationAdapter;
    private AttachListPopupView attachPopupView;
    private String mContractid;//当前获取数据的批次id
    /**
     * The adapter keeps this same instance, so clearing or filling it and then calling
     * notifyDataSetChanged is how the list on screen gets updated.
     */
    private List<Information> mList = new ArrayList<>();
    /**
     * Status string of the selected batch; it stays null when no stored batch matches KV_BCID, and
     * the tab checks treat null as allowed.
     */
    private String dstatus;//当前批次状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_liyuan, container, false);
        // Must run before any request or view access below, because the callbacks write into the
        // bound TextViews and RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        // 注册事件
        EventBus.getDefault().register(this);

        String mBcListjson = KvUtil.getString("KV_BCLIST");
        mBcList = new ArrayList<>();
        // If the stored JSON fails the null check, mBcList stays the empty list created above, so
        // the loop below and the later size checks still have a list to work on.
        if (NullUtil.isNotNull(mBcListjson)) {
            Gson gson = new Gson();
            mBcList = gson.fromJson(mBcListjson, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }


        // Finds the stored batch by comparing each contractid with KV_BCID. The loop does not
        // break, so with duplicate ids the last match sets the label and status. For example, if
        // the second of three entries matches, the label becomes its batchCode followed by its
        // dstatus in parentheses.
        for (int i = 0; i < mBcList.size(); i++) {
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                dstatus = mBcList.get(i).getDstatus();
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
            }
        }

        // 设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        informationAdapter = new InformationAdapter(mList);
        rv.setAdapter(informationAdapter);

        // Batch stats are fetched only when a batch list exists, but the information list is
        // always fetched.
        if (NullUtil.isNotNull(mBcList)) {
            getBcData();
        }
        getList();

        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));

        refresh.setOnRefreshListener(refreshLayout -> {
            // Ends the header animation 1200 ms after the pull, whether or not the two requests
            // below have finished.
            refreshLayout.finishRefresh(1200);
            if (NullUtil.isNotNull(mBcList)) {
                getBcData();
            }
            getList();
        });


        return view;
    }

    /**
     * 饲养管理、技术指导接口
     */
    private void getList() {
        // Clearing before the request removes stale items at once; the success path clears again
        // so that overlapping calls, such as a pull while the first load is pending, replace the
        // list instead of adding to it twice.
        mList.clear();
        informationAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageSize", "5");//请求5条
        JSONObject jsonObject = new JSONObject(params);
        // The tag(this) lets onDestroyView cancel this request together with the others.
        OkGo.<HttpResultInformationBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .headers("token", KvUtil.getToken())
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultInformationBean> response) {
                        HttpResultInformationBean msg = response.body();
                        // The list is refilled only when checkCode accepts the response code;
                        // otherwise it stays empty from the clear above.
                        if (CheckHttpCodeUtil.checkCode(getActivity(), msg.getCode(), msg.getMsg())) {
                            mList.clear();
                            if (NullUtil.isNotNull(msg.getData())) {
                                List<Information> list = msg.getData();
                                mList.addAll(list);
                            }
                            informationAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Response<HttpResultInformationBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getActivity(), "连接出错");
                    }
                });
    }

    /**
     * 获取商苗、存栏、累计死淘
     */
    private void getBcData() {
        // The progress dialog is closed on both the success path and the error path below, so
        // every call ends with it dismissed.
        MProgressDialog.showProgress(getActivity(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        // The contract id is read from storage rather than from a field, so callers must write
        // KV_BCID before calling this method, as the picker and onEvent do.
        params.put("contractid", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<HttpResultContractBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultContractBean>(HttpResultContractBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultContractBean> response) {
                        HttpResultContractBean msg = response.body();
                        if (CheckHttpCodeUtil.checkCode(getActivity(), msg.getCode(), msg.getMsg())) {
                            if (NullUtil.isNotNull(msg.getData())) {
                                // Only the first contract returned is shown.
                                Contract contract = msg.getData().get(0);
                                tvShangmiao.setText(NullUtil.nullToStr0(contract.getReallyamount()));
                                tvCunlan.setText(NullUtil.nullToStr0(contract.getInventoryAmount()));
                                tvLeijisitaoshu.setText(NullUtil.nullToStr0(contract.getObamount()) + "头");
                                // A non-null survival value gets a percent sign appended; a null
                                // value shows "-%" instead.
                                if (NullUtil.isNotNull(contract.getSurvive())) {
                                    tvChenghuolv.setText(contract.getSurvive() + "%");
                                } else {
                                    tvChenghuolv.setText("-%");
                                }
                                tvSiweiriling.setText(NullUtil.nullToStrLine(contract.getFeedingage()) + "天");
                                tvLiluntizhong.setText(NullUtil.nullToStrLine(contract.getWeight()) + "KG");
                                tvToujunyaofei.setText(NullUtil.nullToStrLine(contract.getHeadAverageDrugs()) + "元/头");
                                tvToujunliaozhong.setText(NullUtil.nullToStrLine(contract.getHeadAverageFeeds()) + "KG/头");
                            }
                        }

                        // Runs after any response code, accepted or not, so a rejected code does
                        // not leave the dialog open.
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
        // Cancels every request tagged with this fragment before unbinding, so late callbacks do
        // not write into views that are gone.
        OkGo.getInstance().cancelTag(this);
        MProgressDialog.dismissProgress();
        unbinder.unbind();
        // 反注册
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_more,
            R.id.ll_lishijilu, R.id.ll_yanshishipin, R.id.ll_zancunshangchuan, R.id.ll_top_batch, R.id.btn_start})
    public void onViewClicked(View view) {
        // A fresh Intent is made on each click and only the branches that call setClass use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_start:
                // The chain continues only when all permissions are already granted and the
                // location service is on; otherwise the click ends after the permission dialog or
                // the toast, and the user must tap again.
                if (checkPermissions()) {
                    if (MyUtil.isLocServiceEnable(getActivity())) {
                        getToken();
                    } else {
                        ToastUtil.show(getActivity(), "请打开手机位置开关");
                    }
                }
                break;
            case R.id.ll_tab1:
                // Tabs 1 and 4 share this gate: there must be a batch list, and dstatus must not
                // equal the pending status literal. Because equals is called on the literal, a
                // null dstatus passes the gate.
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
            case R.id.ll_tab2:
                break;
            case R.id.ll_tab3:
                break;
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
            case R.id.ll_more:
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_top_batch:
                // Builds the labels in the same batchCode(dstatus) format that onCreateView uses,
                // so a chosen label matches what the header shows at startup.
                final String[] mBatch = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    mBatch[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }

                // Long lists use a centered dialog and short ones a dropdown under tvBatch. For
                // example, 13 batches open the centered list, while 12 open the dropdown.
                if (mBatch.length > 12) {
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true) //【可选，内存优化】
                            .asCenterList("选择批次", mBatch, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvBatch.setText(text);
                                            // Position maps directly into mBcList because mBatch
                                            // was built in the same order.
                                            mContractid = mBcList.get(position).getContractid();
                                            dstatus = mBcList.get(position).getDstatus();
                                            // KV_BCID is written before getBcData runs, because
                                            // getBcData reads the contract id from storage.
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            getBcData();
                                            // This fragment is registered too, so this post also
                                            // reaches its own onEvent, which repeats these field
                                            // and storage updates and calls getBcData again.
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));
                                        }
                                    })
                            .show();
                } else {
                    // This branch does the same updates as the centered list, but posts the event
                    // before it fetches the stats.
                    attachPopupView = new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            // 依附在批次控件上
                            .atView(tvBatch)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(mBatch, null,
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
            case R.id.ll_lishijilu:
                startActivity(new Intent(getContext(), LiyuanDeathListActivity.class));
                break;
            case R.id.ll_yanshishipin:
                startActivity(new Intent(getContext(), VideoPresentationActivity.class));
                break;
            case R.id.ll_zancunshangchuan:
                startActivity(new Intent(getContext(), LiyuanDeathUpdataTSActivity.class));
                break;

        }
    }

    /**
     * Posts the batch code and contract id saved in storage, with a page size of 20. The response
     * data is not read: an accepted code only opens LiyuanDeathUpdataFirstActivity through
     * IntentUtil.
     */
    private void getToken() {
        MProgressDialog.showProgress(getContext(), "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageSize", "20");
        params.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        params.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                        HttpResultDeathInfoBean msg = response.body();
                        if (CheckHttpCodeUtil.checkCode(getContext(), msg.getCode(), msg.getMsg())) {

                            IntentUtil.skipAnotherActivity(getActivity(), LiyuanDeathUpdataFirstActivity.class);

                        }
                        // Closes the dialog after any response code, so a rejected code leaves the
                        // user on this screen with no dialog.
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultDeathInfoBean> response) {
                        super.onError(response);
                        // Unlike the other requests, which show a fixed text, the error toast here
                        // shows the response message.
                        ToastUtil.showError(getContext(), response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * 选择批次事件
     */
    @Subscribe
    public void onEvent(ContractRefreshMessageEvent event) {
        // With the default EventBus thread mode, this runs on the posting thread during the post()
        // call, so it finishes before the picker's listener goes on.
        LoginBean.DataBean.BcListBean bcListBean = event.getData();
        tvBatch.setText(bcListBean.getBatchCode() + "(" + bcListBean.getDstatus() + ")");
        mContractid = bcListBean.getContractid();
        dstatus = bcListBean.getDstatus();
        // Keeps storage in step with the event, so the getBcData call below and later requests
        // read the newly chosen batch.
        KvUtil.put("KV_BCID", mContractid);
        KvUtil.put("KV_BATCHCODE", bcListBean.getBatchCode());
        getBcData();
    }

    /**
     * 检查权限
     */
    @AfterPermissionGranted(101)
    public boolean checkPermissions() {
        //RECORD_AUDIO录音、CAMERA相机、WRITE_EXTERNAL_STORAGE写入、READ_EXTERNAL_STORAGE读取
        String[] perms = {"android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        };
        // Passes only when all ten permissions in perms are granted; if even one is missing, the
        // explanation dialog is shown instead.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 101 matches the @AfterPermissionGranted value on this method.
                    EasyPermissions.requestPermissions(getActivity(), "为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限", 101, perms);
                }
            });
            // Cancel only closes the dialog; the method has already returned false by the time the
            // user can press it.
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
        // Reached whenever the dialog was shown, so the caller never proceeds within the same
        // click.
        return false;
    }

}
