/*
 * Shows the home screen for one contract batch. It restores the batch list saved under
 * "KV_BCLIST", labels the batch whose contract id matches "KV_BCID", and loads that batch's
 * figures and a short information list through OkGo POST requests. The current batch is held in
 * three places that the picker and onEvent keep in step: the label, the mContractid and dstatus
 * fields, and the "KV_BCID" and "KV_BATCHCODE" values that getBcData and getToken read when they
 * build requests. The start button passes permission, role and location checks, then calls
 * getToken, which opens the first report step only when the server accepts. Every request is
 * tagged with this fragment so onDestroyView can cancel them together.
 */
package com.nortalin.deathpig.content.daxiangdeath;

import android.Manifest;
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

public class HomeDaxiangFragment extends Fragment {

    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.tv_shangmiao)
    TextView tvShangmiao;
    @BindView(R.id.tv_cunlan)
    TextView tvCunlan;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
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
    @BindView(R.id.ll_zancunshangchuan)
    LinearLayout llZancunshangchuan;
    @BindView(R.id.ll_yanshishipin)
    LinearLayout llYanshishipin;
    @BindView(R.id.ll_lishijilu)
    LinearLayout llLishijilu;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private View view;
    private Unbinder unbinder;
    /**
     * Shared by reference with informationAdapter, so it is cleared and refilled in place and
     * never replaced; a new list would leave the adapter showing stale data.
     */
    private List<Information> mList = new ArrayList<>();
    private InformationAdapter informationAdapter;
    /**
     * Batches decoded from the "KV_BCLIST" string; the picker's positions index straight into this
     * list.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    /**
     * Set on every batch change, but the requests read "KV_BCID" rather than this field.
     */
    private String mContractid;
    private AttachListPopupView attachPopupView;
    /**
     * Status text of the current batch; tabs 1 and 4 refuse to open when it equals "待送苗". It stays
     * null when no batch matches "KV_BCID", and a null status lets both tabs through.
     */
    private String dstatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Views must be bound before anything below touches them. Registering here is paired with
        // the unregister in onDestroyView, so onEvent only runs while the views exist.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        String batch_list = KvUtil.getString("KV_BCLIST");
        // Starts as an empty list so the loop below simply does nothing when no batch string was
        // saved.
        mBcList = new ArrayList<>();
        if (NullUtil.isNotNull(batch_list)) {
            Gson gson = new Gson();
            mBcList = gson.fromJson(batch_list, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }
        // Each batch whose contract id equals "KV_BCID" overwrites the label and dstatus, so with
        // duplicate ids the last match wins.
        for (int i = 0; i < mBcList.size(); i++) {
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                dstatus = mBcList.get(i).getDstatus();
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        informationAdapter = new InformationAdapter(mList);
        // The adapter is created once over mList; getList only changes that list's contents and
        // notifies.
        rv.setAdapter(informationAdapter);
        // Only the contract figures need a batch; the information list below loads either way.
        if (NullUtil.isNotNull(mBcList)) {
            getBcData();

        }
        getList();
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after 1200 ms whether or not the two requests have
                // returned yet.
                refreshLayout.finishRefresh(1200);
                //刷新数据
                if (NullUtil.isNotNull(mBcList)) {
                    getBcData();
                }
                getList();
            }
        });
        return view;
    }

    /**
     * 获取列表
     */
    private void getList() {
        // Empties the list before the request so old items disappear while loading; on an error it
        // stays empty.
        mList.clear();
        informationAdapter.notifyDataSetChanged();
        String url = KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do" + KvUtil.getUrlTokenStr();
        Map<String, Object> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        // The page size goes out as the string "5", like the other parameters here.
        params.put("pageSize", "5");
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<HttpResultInformationBean> request = OkGo.<HttpResultInformationBean>post(url)
                .tag(this)
                .headers("token", KvUtil.getToken())
                .upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
            @Override
            public void onSuccess(Response<HttpResultInformationBean> response) {
                HttpResultInformationBean body = response.body();
                if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                    //返回成功
                    mList.clear();
                    // When the data is null the list stays empty, but the adapter is still
                    // notified.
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
                ToastUtil.showError(getActivity(), "连接出错");
            }
        });
    }


    /**
     * Fetches the contract for the stored "KV_BCID" and fills the statistic views from the first
     * element of the returned list only. It shows a blocking progress dialog that both callbacks
     * dismiss, including when checkCode rejects the response.
     */
    private void getBcData() {
        MProgressDialog.showProgress(getActivity(), "加载中...");
        String url = KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do" + KvUtil.getUrlTokenStr();
        Map<String, Object> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("contractid", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<HttpResultContractBean> request = OkGo.<HttpResultContractBean>post(url)
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JSONCallBack<HttpResultContractBean>(HttpResultContractBean.class) {
            @Override
            public void onSuccess(Response<HttpResultContractBean> response) {
                HttpResultContractBean mData = response.body();
                if (CheckHttpCodeUtil.checkCode(getActivity(), mData.getCode(), mData.getMsg())) {
                    if (NullUtil.isNotNull(mData.getData())) {
                        Contract contract = mData.getData().get(0);
                        // Count fields fall back through nullToStr0. The age, weight and per-head
                        // figures fall back through nullToStrLine and always get their unit suffix
                        // appended.
                        tvShangmiao.setText(NullUtil.nullToStr0(contract.getReallyamount()));
                        tvCunlan.setText(NullUtil.nullToStr0(contract.getInventoryAmount()));
                        tvLeijisitaoshu.setText(NullUtil.nullToStr0(contract.getObamount()) + "头");
                        // The survival rate gets "%" appended, or shows the "-%" placeholder when
                        // the value is null.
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
        // Drops the pending requests tagged in getList, getBcData and getToken, then releases the
        // bindings and the EventBus registration made in onCreateView.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A single handler for all ten clickable ids. The Intent built at the start is used only by
     * the more, tab1 and tab4 cases; the others create their own.
     */
    @OnClick({R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_top_batch, R.id.ll_more, R.id.btn_start,          R.id.ll_zancunshangchuan, R.id.ll_yanshishipin, R.id.ll_lishijilu})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.btn_start:
                //开始死淘上报
                if (checkPermissions()) {
                    // When MyUtil.isHefeng() is true, only people types "1" and "2" may report;
                    // otherwise no role check is made. Both branches still require the phone's
                    // location service to be on before calling getToken.
                    if (MyUtil.isHefeng()) {
                        if ("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))
                                || "2".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                            if (MyUtil.isLocServiceEnable(getActivity())) {
                                getToken();
                            }else {
                                ToastUtil.show(getActivity(), "请打开手机位置开关");
                            }

                        } else {
                            //提示
                            ToastUtil.show(getActivity(), "您无权限进行死淘上报!");
                        }
                    } else {
                        if (MyUtil.isLocServiceEnable(getActivity())) {
                            getToken();
                        }else {
                            ToastUtil.show(getActivity(), "请打开手机位置开关");
                        }
                    }
                }
                break;
            case R.id.ll_more:
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tab1:
                //死淘上报
                if (NullUtil.isNotNull(mBcList)) {
                    if (!"待送苗".equals(dstatus)) {
                        intent.setClass(getActivity(), DeathUpdataExplainActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showError(getActivity(), "合同批次尚未上苗，无法进行死淘上报");
                    }
                } else {
                    ToastUtil.showError(getActivity(), "暂无批次");
                }
                break;
            case R.id.ll_tab4:
                //AI估重
                if (NullUtil.isNotNull(mBcList)) {
                    if (!"待送苗".equals(dstatus)) {
                        intent.setClass(getActivity(), EstimateActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showError(getActivity(), "合同批次尚未上苗，无法进行AI估重");
                    }
                } else {
                    ToastUtil.showError(getActivity(), "暂无批次");
                }
                break;
            // Labels use the same "code(status)" format as tvBatch, and index i matches mBcList
            // index i, so the selected position maps back to the right batch. For example, 13
            // batches open the centred list, while 12 or fewer open the dropdown attached below
            // tvBatch.
            case R.id.ll_top_batch:
                //超过12个批次用居中列表，否则用下拉框
                String[] lishis_batches = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    lishis_batches[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }
                if (lishis_batches.length > 12) {
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asCenterList("选择批次", lishis_batches,
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvBatch.setText(text);
                                            mContractid = mBcList.get(position).getContractid();
                                            dstatus = mBcList.get(position).getDstatus();
                                            // The values must be stored before getBcData runs,
                                            // because it reads "KV_BCID" when it builds the
                                            // request.
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            getBcData();
                                            // This fragment is registered too, so the post also
                                            // reaches its own onEvent, which stores the same
                                            // values and calls getBcData once more.
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));
                                        }
                                    })
                            .show();
                } else {
                    // The popup is kept in a field but is only used to show it right away.
                    attachPopupView = new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .atView(tvBatch)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(lishis_batches, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            tvBatch.setText(text);
                                            mContractid = mBcList.get(position).getContractid();
                                            dstatus = mBcList.get(position).getDstatus();
                                            // Stores the plain contract id, while the centred list
                                            // reads it again from mBcList; both store the same
                                            // value.
                                            KvUtil.put("KV_BCID", mContractid);
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            // With EventBus's default delivery mode, onEvent here
                                            // runs during this post and already reloads the
                                            // figures before the getBcData call below.
                                            EventBus.getDefault().post(new ContractRefreshMessageEvent(mBcList.get(position)));
                                            getBcData();
                                        }
                                    }, 0, 0);
                    attachPopupView.show();
                }
                break;

            case R.id.ll_zancunshangchuan:
                //暂存上传
                startActivity(new Intent(getContext(), DaxiangDeathUpdataTSActivity.class));
                break;
            case R.id.ll_yanshishipin:
                //演示视频
                startActivity(new Intent(getContext(), VideoPresentationActivity.class));
                break;
            case R.id.ll_lishijilu:
                //历史记录
                startActivity(new Intent(getContext(), DaxiangDeathListActivity.class));
                break;
        }
    }

    /**
     * Sends the stored batch code and contract id with a page size of "20". The returned data is
     * not read; only the response code decides whether the first report step opens. The progress
     * dialog is dismissed on every path.
     */
    private void getToken() {
        MProgressDialog.showProgress(getContext(), "加载中...");
        String url = KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr();
        Map<String, Object> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        params.put("pageSize", "20");
        params.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        params.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject jsonObject = new JSONObject(params);


        PostRequest<HttpResultDeathInfoBean> request = OkGo.<HttpResultDeathInfoBean>post(url)
                .tag(this)
                .upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
            @Override
            public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                HttpResultDeathInfoBean mData = response.body();
                // When checkCode rejects the response, no screen opens and only the dialog is
                // closed.
                if (CheckHttpCodeUtil.checkCode(getContext(), mData.getCode(), mData.getMsg())) {
                    //跳转到死淘上报第一步
                    IntentUtil.skipAnotherActivity(getActivity(), DaxiangDeathUpdataFirstActivity.class);
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultDeathInfoBean> response) {
                super.onError(response);
                // Unlike the other requests, the error toast shows the response's own message
                // instead of a fixed text.
                ToastUtil.showError(getContext(), response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Applies a batch chosen anywhere that posts this event: it updates the label, both fields and
     * the stored values, then reloads the figures. It does not post again, so it cannot start a
     * loop.
     */
    @Subscribe
    public void onEvent(ContractRefreshMessageEvent messageEvent) {
        LoginBean.DataBean.BcListBean data = messageEvent.getData();
        tvBatch.setText(data.getBatchCode() + "(" + data.getDstatus() + ")");
        mContractid = data.getContractid();
        dstatus = data.getDstatus();
        KvUtil.put("KV_BCID", mContractid);
        KvUtil.put("KV_BATCHCODE", data.getBatchCode());
        getBcData();
    }


    /**
     * The annotation ties this method to request code 101, the same code passed to
     * requestPermissions below. It returns true only when all ten permissions are already held.
     */
    @AfterPermissionGranted(101)
    public boolean checkPermissions() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //已经打开权限
            return true;
        } else {
            //没有打开相关权限、申请权限
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EasyPermissions.requestPermissions(getActivity(), "为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限", 101, perms);
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }

        // Reached only in the branch without permissions; the method returns while the dialog is
        // still open, before the user has chosen.
        return false;
    }
}
