/*
 * Shows figures for one selected contract batch, a short list of Information items, and entry
 * points to other screens. onCreateView inflates and binds the layout, then restores the batch
 * list from the KV_BCLIST JSON in KvUtil. It takes dstatus and the tvBatch label from the entry
 * whose contract id equals KV_BCID, then starts two OkGo requests: getBcData fills the figure
 * TextViews, and getList fills mList, which informationAdapter displays. Picking a batch from the
 * popup stores its id and code back into KvUtil and calls getBcData again. onDestroyView cancels
 * requests tagged with this fragment before the views their callbacks write to are unbound.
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
import com.nortalin.deathpig.content.estimate.EstimateActivity;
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

public class HomeWeightFragment extends Fragment {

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
  @BindView(R.id.ll_tab4)
  LinearLayout llTab4;
  @BindView(R.id.ll_more)
  LinearLayout llMore;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.ll_top_batch)
  LinearLayout llTopBatch;
  @BindView(R.id.tv_batch)
  TextView tvBatch;

  private Unbinder unbinder;
  private View view;
  /**
   * The same list instance is handed to InformationAdapter, so it is changed in place and followed
   * by notifyDataSetChanged rather than replaced.
   */
  private List<Information> mList = new ArrayList<>();
  private InformationAdapter informationAdapter;
  /**
   * Batch entries restored from KV_BCLIST. Popup positions index directly into this list.
   */
  private List<LoginBean.DataBean.BcListBean> mBcList;
  private AttachListPopupView attachPopupView;
  /**
   * Status of the selected batch, checked by ll_tab1 and ll_tab4 before opening their screens. It
   * stays null if no entry matches KV_BCID.
   */
  private String dstatus;
  /**
   * Contract id picked last in the popup. The same value is written to KV_BCID, which is what
   * getBcData actually reads.
   */
  private String mContractid;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_home_weight, container, false);
    // Binding must come before any use of tvBatch or rv below.
    unbinder = ButterKnife.bind(this, view);
    String bcStr = KvUtil.getString("KV_BCLIST");
    Log.i("checkPermission", "checkPermission: " + bcStr);
    // Starting with an empty list keeps the loop below and the popup working when nothing usable
    // is stored.
    mBcList = new ArrayList<>();
    if (NullUtil.isNotNull(bcStr)) {
      // The anonymous TypeToken carries the generic element type, so Gson builds BcListBean
      // objects rather than plain maps.
      mBcList = new Gson().fromJson(bcStr, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
      }.getType());
    }
    // The loop has no break, so if several entries share the stored contract id the last one sets
    // dstatus and the label.
    for (int i = 0; i < mBcList.size(); i++) {
      if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
        dstatus = mBcList.get(i).getDstatus();
        tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
      }
    }

    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter is created before either request starts, so their callbacks find it set.
    informationAdapter = new InformationAdapter(mList);
    rv.setAdapter(informationAdapter);
    if (NullUtil.isNotNull(mBcList)) {
      getBcData();
    }
    // The Information list is requested whatever the batch check above decided.
    getList();
    return view;
  }

  /**
   * Empties the shown list at once, then posts the token and a pageSize of 5 as JSON. On success
   * the list is refilled with the returned items; on a rejected code or a network error it stays
   * empty.
   */
  private void getList() {
    mList.clear();
    informationAdapter.notifyDataSetChanged();
    Map<String, String> map = new HashMap<>();
    map.put("token", KvUtil.getToken());
    map.put("pageSize", "5");
    JSONObject jsonObject = new JSONObject(map);
    // Tagging with this lets onDestroyView cancel the call. The token is sent both in the JSON
    // body and as a header.
    OkGo.<HttpResultInformationBean>post(
        KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do"
            + KvUtil.getUrlTokenStr())
        .tag(this)
        .headers("token", KvUtil.getToken())
        .upJson(jsonObject)
        .execute(new JSONCallBack<HttpResultInformationBean>(HttpResultInformationBean.class) {
          @Override
          public void onSuccess(Response<HttpResultInformationBean> response) {
            HttpResultInformationBean httpResultBean = response.body();
            // checkCode decides from the server code and message whether to use the body. mList is
            // cleared again here because the list may have changed since the request was sent.
            if (CheckHttpCodeUtil.checkCode(getActivity(), httpResultBean.getCode(),
                httpResultBean.getMsg())) {
              mList.clear();
              if (NullUtil.isNotNull(httpResultBean.getData())) {
                List<Information> list = httpResultBean.getData();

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
   * Shows a progress dialog, posts the token and the stored KV_BCID, and writes the first returned
   * contract into the eight TextViews. Unlike getList, this request sends no token header.
   */
  private void getBcData() {
    MProgressDialog.showProgress(getActivity(), "加载中...");
    Map<String, String> map = new HashMap<>();
    map.put("token", KvUtil.getToken());
    map.put("contractid", KvUtil.getString("KV_BCID"));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.<HttpResultContractBean>post(
        KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/getBreedingContractList.do"
            + KvUtil.getUrlTokenStr())
        .tag(this)
        .upJson(jsonObject)
        .execute(new JSONCallBack<HttpResultContractBean>(HttpResultContractBean.class) {
          @Override
          public void onSuccess(Response<HttpResultContractBean> response) {
            HttpResultContractBean httpResultBean = response.body();
            if (CheckHttpCodeUtil.checkCode(getActivity(), httpResultBean.getCode(),
                httpResultBean.getMsg())) {
              if (NullUtil.isNotNull(httpResultBean.getData())) {
                // Only the first contract in the returned list is displayed.
                Contract weightEstimation = httpResultBean.getData().get(0);
                // Count fields fall back through nullToStr0, and the other fields through
                // nullToStrLine with a unit suffix. Survival is handled by hand: a survive value
                // of "95" shows as "95%", and a missing one shows "-%".
                tvShangmiao.setText(NullUtil.nullToStr0(weightEstimation.getReallyamount()));
                tvCunlan.setText(NullUtil.nullToStr0(weightEstimation.getInventoryAmount()));
                tvLeijisitaoshu.setText(NullUtil.nullToStr0(weightEstimation.getObamount()) + "头");
                if (NullUtil.isNotNull(weightEstimation.getSurvive())) {
                  tvChenghuolv.setText(weightEstimation.getSurvive() + "%");
                } else {
                  tvChenghuolv.setText("-%");
                }
                tvSiweiriling.setText(NullUtil.nullToStrLine(weightEstimation.getFeedingage()) + "天");
                tvLiluntizhong.setText(NullUtil.nullToStrLine(weightEstimation.getWeight()) + "KG");
                tvToujunyaofei.setText(
                    NullUtil.nullToStrLine(weightEstimation.getHeadAverageDrugs()) + "元/头");
                tvToujunliaozhong.setText(
                    NullUtil.nullToStrLine(weightEstimation.getHeadAverageFeeds()) + "KG/头");
              }
            }
            // Dismissed outside the code check, so the dialog also closes when checkCode rejects
            // the response.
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
    // Cancelling in-flight requests keeps their callbacks from writing to TextViews that unbind is
    // about to null. Dismissing the progress dialog covers a getBcData call cut off before it
    // finished.
    OkGo.getInstance().cancelTag(this);
    MProgressDialog.dismissProgress();
    unbinder.unbind();
  }

  /**
   * One handler serves six ids and branches on the clicked view's id.
   */
  @OnClick({
      R.id.ll_more, R.id.ll_top_batch, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4
  })
  public void onViewClicked(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.ll_more:
        intent.setClass(getActivity(), InformationActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_top_batch:
        // Labels use the batchCode(dstatus) format of the initial tvBatch text, so popup position
        // i matches mBcList index i. For example, code B01 with status S gives the label B01(S).
        String[] batchCodeList = new String[mBcList.size()];
        for (int i = 0; i < mBcList.size(); i++) {
          batchCodeList[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
        }

        attachPopupView = new XPopup.Builder(getContext()).hasShadowBg(false)
            .atView(tvBatch)
            .asAttachList(
                batchCodeList, null, new OnSelectListener() {
                  @Override
                  public void onSelect(int position, String text) {
                    tvBatch.setText(text);
                    // KV_BCID must be saved before getBcData runs, because getBcData reads the
                    // contract id from KvUtil, not from mContractid.
                    mContractid = mBcList.get(position).getContractid();
                    dstatus = mBcList.get(position).getDstatus();
                    KvUtil.put("KV_BCID", mContractid);
                    KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                    getBcData();
                  }
                },
                0, 0
            );

        attachPopupView.show();
        break;
      // Opens DeathUpdataExplainActivity only when the batch list check passes and dstatus differs
      // from the status literal compared here. Otherwise a toast is shown instead.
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
      // Same guard as ll_tab1, leading to EstimateActivity.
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
    }
  }
}
