/*
 * Lists code entries fetched from the server for the type given in the fragment's arguments, and
 * lets each entry be deleted after a confirmation dialog. getList posts the company, farmer id,
 * type and token, then replaces the contents of mList, which the adapter shares, so one
 * notifyDataSetChanged redraws the list. deleteDcode posts the chosen code to a delete endpoint
 * and calls getList again on a "200" reply. A DcodeUseedMessageEvent posted on the EventBus also
 * reloads the list, for as long as the view exists.
 */
package com.nortalin.deathpig.content.code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.DcodeAdapter;
import com.nortalin.deathpig.callback.DcodeUseedMessageEvent;
import com.nortalin.deathpig.model.HttpResultSaveCode;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DCodeUnusedListFragment extends Fragment {
  @BindView(R.id.rv_dcode)
  RecyclerView rvDcode;
  private Unbinder unbinder;
  private View view;
  private DcodeAdapter dcodeAdapter;
  /**
   * Handed to the adapter by reference, so it must be cleared and refilled in place rather than
   * reassigned.
   */
  private List<HttpResultSaveCode.DataBean> mList = new ArrayList<>();
  private String type;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_dcodelist, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Registered here and unregistered in onDestroyView, so each created view holds one
    // subscription. Registering the same object twice would make EventBus throw.
    EventBus.getDefault().register(this);
    // The arguments bundle must exist and carry "type".
    type=getArguments().getString("type");
    initView();
    getList();
    return view;
  }

  private void initView() {
    rvDcode.setLayoutManager(new LinearLayoutManager(getActivity()));
    dcodeAdapter = new DcodeAdapter(mList, type);
    View view2 = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
    // The empty view appears whenever mList has no entries, including after a reply with no data.
    dcodeAdapter.setEmptyView(view2);
    rvDcode.setAdapter(dcodeAdapter);
    dcodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mList directly, which works because the adapter renders that same list.
        HttpResultSaveCode.DataBean dataBean=mList.get(position);
        switch (view.getId()) {
          case R.id.img_delete:
            MessageDialog.show(((AppCompatActivity) getActivity()),
                    "温馨提示", "您是否要删除该死淘码？", "删除", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                      @Override
                      public boolean onClick(BaseDialog baseDialog, View v) {
                        //删除死淘码
                        deleteDcode(dataBean.getDcode());
                        return false;
                      }
                    });
            break;
          default:
            break;
        }
      }

    });
  }

  private void deleteDcode(String dcode) {
    MProgressDialog.showProgress(getActivity(), "删除中...");
    Map<String, Object> mapParams = new HashMap<>();
    mapParams.put("companyID", KvUtil.getG001());
    mapParams.put("parameter", KvUtil.getString("KV_FARMERID"));
    mapParams.put("remark", dcode);
    mapParams.put("token", KvUtil.getString("KV_TOKEN"));
    // Uses the same four keys as getList, but remark carries the code to delete instead of the
    // type.
    JSONObject jsonObject = new JSONObject(mapParams);
    OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/FarmingTechnologyApp/deleteCodeCaChe.do" + KvUtil.getUrlTokenStr())
            .upJson(jsonObject)
            .tag(this)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                // The progress dialog closes before parsing, so a malformed reply only logs the
                // JSONException and leaves the list unchanged.
                MProgressDialog.dismissProgress();
                String result = response.body();
                try {
                  JSONObject content = new JSONObject(result);
                  // errorCode is read through toString, so a numeric 200 and the string "200" both
                  // pass; any other value shows errorDesc instead.
                  String errorCode = content.get("errorCode").toString();
                  if (errorCode.equals("200")) {
                    // Success reloads the whole list from the server rather than removing the row
                    // locally.
                    getList();
                    ToastUtil.showSuccess(getActivity(), "删除成功");
                  } else {
                    ToastUtil.showError(getActivity(), content.get("errorDesc").toString());
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showError(getActivity(), "连接出错");
                MProgressDialog.dismissProgress();
              }
            });
  }
  private void getList() {
    MProgressDialog.showProgress(getActivity(), "加载中...");
    Map<String, Object> mapParams = new HashMap<>();
    mapParams.put("companyID", KvUtil.getG001());
    mapParams.put("parameter", KvUtil.getString("KV_FARMERID"));
    mapParams.put("remark", type);
    mapParams.put("token", KvUtil.getString("KV_TOKEN"));
    JSONObject jsonObject = new JSONObject(mapParams);
    OkGo.<HttpResultSaveCode>post(KvUtil.getServerAddress()+"/farmerApp/FarmingTechnologyApp/syncCodeCaChe.do"+KvUtil.getUrlTokenStr())
            .tag(this)
            .upJson(jsonObject)
            .execute(new JSONCallBack<HttpResultSaveCode>(HttpResultSaveCode.class) {
              @Override
              public void onSuccess(Response<HttpResultSaveCode> response) {
                //解析返回值
                HttpResultSaveCode myResponse = response.body();
                // checkCode decides whether the reply is used; when the check fails, the old
                // entries stay on screen.
                if(CheckHttpCodeUtil.checkCode(getActivity(),myResponse.getCode(),myResponse.getMsg())){
                  // The list is cleared before the null check, so an accepted reply with no data
                  // empties it and brings up the empty view.
                  mList.clear();
                    if(NullUtil.isNotNull(myResponse.getData())){
                        List<HttpResultSaveCode.DataBean> models = myResponse.getData();
                        mList.addAll(models);
                    }
                  dcodeAdapter.notifyDataSetChanged();
                }
                // The dialog is dismissed whether or not the check passed, and onError dismisses
                // it too.
                MProgressDialog.dismissProgress();
              }

              @Override
              public void onError(Response<HttpResultSaveCode> response) {
                super.onError(response);
                ToastUtil.showError(getActivity(), "连接出错");
                MProgressDialog.dismissProgress();
              }
            });
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Matches the register in onCreateView, so events stop arriving once the views and binding are
    // gone.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DcodeUseedMessageEvent event) {
    // Runs on the main thread, so the reload can show its dialog and update the adapter directly.
    getList();
  }
}
