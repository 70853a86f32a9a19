/*
 * Lists the contract files for the contract id in KvUtil, each row showing its confirm status, and
 * a tap opens either signing or preview in AgentWebActivity. onStart clears the list and fetches
 * it again each time the screen becomes visible, so coming back from the web page reloads the
 * statuses. mList is shared by the adapter and the click handler, and tap positions index into it.
 * This screen stays open after launching the web page, so the user returns to the list.
 */
package com.nortalin.deathpig.content.affirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.HttpResultAffirmBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
import com.nortalin.deathpig.model.HttpResultSelectData;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.Leader;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述: 合同列表
 */
public class ContractListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Filled in place by getList and cleared in onStart, each change followed by
     * notifyDataSetChanged; it is never replaced with a new list.
     */
    private List<Leader> mList = new ArrayList<>();
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        ButterKnife.bind(this);
        setTitle("合同列表");
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(mList);
        rv.setAdapter(adapter);

        // Routes by the tapped row's status: "0" signs using itemId and type, "1" and "2" preview,
        // and any other value does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(mList.get(position).getFarmerconfirm())) {//0待确认
                    getSignUrl(mList.get(position).getFileshowname(),mList.get(position).getItemId(),mList.get(position).getType());
                } else if ("1".equals(mList.get(position).getFarmerconfirm())) {//1已确认
                    getPreViewUrl(mList.get(position).getFileshowname(),mList.get(position).getContractlockid(), mList.get(position).getDate(), mList.get(position).getDocumentId(),mList.get(position).getType());
                } else if ("2".equals(mList.get(position).getFarmerconfirm())) {//2已作废
                    getPreViewUrl(mList.get(position).getFileshowname(),mList.get(position).getContractlockid(), mList.get(position).getDate(), mList.get(position).getDocumentId(),mList.get(position).getType());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing before the fetch means a failed request leaves an empty list instead of stale
        // statuses.
        mList.clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    private void getList() {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Page 1 with up to 100 entries; no further pages are ever requested.
        map.put("pageSize", "100");
        map.put("parameter", "1");// 查询参数名
        map.put("contractid", KvUtil.getString("KV_BCID"));// 合同记录Id
        map.put("companyID", KvUtil.getG001());// 公司Id
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));// 操作人Id
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultSelectData> request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData httpResultSelectData = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultSelectData.getCode(), httpResultSelectData.getMsg())) {
                    List<Leader> list = httpResultSelectData.getData().getDataList();
                    // A list that NullUtil rejects leaves mList as it was (empty after onStart),
                    // and the adapter is refreshed either way.
                    if (NullUtil.isNotNull(list)) {
                        mList.clear();
                        mList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultSelectData> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Same signing request as the bill screen, but sends "parameter" as "1" and adds the row's
     * "type"; the activity is not finished, so back returns to the list.
     */
    private void getSignUrl(String title, String id,String type) {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("parameter", "1");// 查询参数名
        map.put("search", id);//合同ID
        map.put("companyID", KvUtil.getG001());//公司ID
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));// 操作人名字
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));// 操作人Id
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));// 手机号
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));// 养户Id
        map.put("type",type);
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultAffirmBean> request = OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean httpResultAffirmBean = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultAffirmBean.getCode(), httpResultAffirmBean.getMsg())) {
                    if (NullUtil.isNotNull(httpResultAffirmBean.getData())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", httpResultAffirmBean.getData());
                        // No finish here, unlike the bill screen; onStart reloads the list when
                        // the user comes back.
                        startActivity(intent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultAffirmBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Requests the view URL with the row's type and opens it with the lock id, title, document id
     * and date. Nothing from the list state is forwarded.
     */
    private void getPreViewUrl(String title, String contractlockid, String date, String documentId,String type) {
        MProgressDialog.showProgress(mContext, "加载中...");

        Map<String, String> map = new HashMap<>();
        map.put("contractlockid", contractlockid);//文档合同Id
        map.put("companyID", KvUtil.getG001());//公司ID
        map.put("documentId", documentId);//文件业务Id
        map.put("type", type); // 文件类型
        map.put("phone", KvUtil.getString("KV_ACCOUNT")); // 手机号
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultPreViewBean> request = OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean httpResultPreViewBean = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultPreViewBean.getCode(), httpResultPreViewBean.getMsg())) {
                    if (NullUtil.isNotNull(httpResultPreViewBean.getData())) {
                        HttpResultPreViewBean.Bean bean = httpResultPreViewBean.getData();
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("contractlockid", contractlockid);
                        intent.putExtra("title", title);
                        intent.putExtra("url", bean.getViewUrl());
                        intent.putExtra("documentId_download", documentId);
                        intent.putExtra("date", date);
                        startActivity(intent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultPreViewBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Binds each Leader to item_contract, showing fileshowname and a status label.
     */
    public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

        public Adapter(List<Leader> mList) {
            super(R.layout.item_contract, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Leader item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(item.getFileshowname());
            // Maps "0", "1" and "2" to the pending, confirmed and voided labels; null or any other
            // value shows "-".
            if("0".equals(item.getFarmerconfirm())) {//0待确认
                helper.setText(R.id.tv_state, "待确认");
            } else if("1".equals(item.getFarmerconfirm())) {//1已确认
                helper.setText(R.id.tv_state, "已确认");
            } else if("2".equals(item.getFarmerconfirm())) {//2已作废
                helper.setText(R.id.tv_state, "已作废");
            } else {
                helper.setText(R.id.tv_state, "-");
            }
        }

    }
}
