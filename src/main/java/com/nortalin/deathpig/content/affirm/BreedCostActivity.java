/*
 * Loads the first bill record for the contract id held in KvUtil and sends the user on to
 * AgentWebActivity, either to sign it or to view it. getList posts to selectDataList and copies
 * the first entry's date and confirm status into two fields. Status "0" first calls getIsZuoFei,
 * and on a success code shows a dialog, before getSignUrl runs. Status "1" or "2" goes straight to
 * getPreViewUrl, which reads the two saved fields, so getList must set them first. Once either URL
 * method opens the web page it finishes this activity, so the screen only passes the user along.
 */
package com.nortalin.deathpig.content.affirm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.HttpResultAffirmBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
import com.nortalin.deathpig.model.HttpResultSelectData;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.Leader;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BreedCostActivity extends BaseActivity {

    /**
     * Date of the first listed record, copied in getList and forwarded by getPreViewUrl as the
     * "strDate" extra; it stays null until the list request returns data.
     */
    private String strDate;
    /**
     * Confirm status of the first listed record ("0", "1" or "2" as the branches below read it),
     * forwarded by getPreViewUrl as the "strFarmerconfirm" extra.
     */
    private String strFarmerconfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_cost);
        // The whole request chain starts here with no user input; the layout only sits behind the
        // progress dialog until a result arrives.
        getList();
    }

    private void getList() {
        // This progress dialog is dismissed in both callbacks of this request; the "0" path opens
        // a second one for its follow-up request.
        MProgressDialog.showProgress(mContext, "初始化中...");
        Map<String, String> map = new HashMap<>();
        // Only page 1, with at most 20 entries, is fetched, and only index 0 is used below, so the
        // server's ordering decides which record is handled.
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        map.put("parameter", "7");// 查询参数名
        map.put("contractid", KvUtil.getString("KV_BCID"));// 合同记录Id
        map.put("companyID", KvUtil.getG001());// 公司Id
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));// 操作人Id
        JSONObject jsonObject = new JSONObject(map);

        // The URL is built from the server address, the parent company path, the endpoint and the
        // token query string, all taken from KvUtil; every request in this file follows the same
        // pattern.
        PostRequest<HttpResultSelectData> request = OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
            @Override
            public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData httpResultSelectData = response.body();
                MProgressDialog.dismissProgress();
                // When checkCode rejects the code nothing else happens, and the activity stays
                // open with no content.
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultSelectData.getCode(), httpResultSelectData.getMsg())) {
                    List<Leader> dataList = httpResultSelectData.getData().getDataList();
                    if (NullUtil.isNotNull(dataList)) {
                        // Saved before branching so that getPreViewUrl can forward them as extras;
                        // on the "0" path they are stored but the sign path is taken.
                        strDate = dataList.get(0).getDate();
                        strFarmerconfirm = dataList.get(0).getFarmerconfirm();
                        if ("0".equals(dataList.get(0).getFarmerconfirm())) {
                            // 待确认：先查询之前的单据是否已作废
                            MProgressDialog.showProgress(mContext,"加载中...");
                            Map<String, String> map = new HashMap<>();
                            map.put("parameter", "7");// 查询参数名
                            map.put("search", dataList.get(0).getId());
                            JSONObject jsonObject = new JSONObject(map);
                            // Sends the record id as "search". A success code is taken to mean
                            // earlier bills were voided, which the dialog below reports; any other
                            // code goes straight on to the status routing.
                            PostRequest<HttpResultBean> request = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/getIsZuoFei.do" + KvUtil.getUrlTokenStr()).tag(this);
                            request.upJson(jsonObject).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                                @Override
                                public void onSuccess(Response<HttpResultBean> response) {
                                    HttpResultBean httpResultBean = response.body();
                                    MProgressDialog.dismissProgress();
                                    // On a success code the user must answer the dialog first: the
                                    // positive button goes on to sign or preview, the negative
                                    // button finishes the activity without doing either.
                                    if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                                        //已作废
                                        new AlertDialog.Builder(mContext)
                                                .setTitle("提示")
                                                .setMessage("之前的单据已作废，以现有单据为准！")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if ("0".equals(dataList.get(0).getFarmerconfirm())) {//0待确认
                                                            getSignUrl("代养费", dataList.get(0).getId());
                                                        } else if ("1".equals(dataList.get(0).getFarmerconfirm())) {//1已确认
                                                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                                                        } else if ("2".equals(dataList.get(0).getFarmerconfirm())) {//2已作废
                                                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                                                        }
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).show();
                                    } else {
                                        // A code that checkCode rejects skips the dialog and goes
                                        // on with the same status routing.
                                        if ("0".equals(dataList.get(0).getFarmerconfirm())) {//0待确认
                                            getSignUrl("代养费", dataList.get(0).getId());
                                        } else if ("1".equals(dataList.get(0).getFarmerconfirm())) {//1已确认
                                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                                        } else if ("2".equals(dataList.get(0).getFarmerconfirm())) {//2已作废
                                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<HttpResultBean> response) {
                                    super.onError(response);
                                    // A failed request only shows the error and hides the progress
                                    // dialog, so the activity stays open on its empty layout.
                                    ToastUtil.showError(mContext, response.message());
                                    MProgressDialog.dismissProgress();
                                }
                            });
                        } else if ("1".equals(dataList.get(0).getFarmerconfirm())) {//1已确认
                            // Confirmed ("1") and voided ("2") records take the same preview path,
                            // using the first record's lock id, date and document id.
                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                        } else if ("2".equals(dataList.get(0).getFarmerconfirm())) {//2已作废
                            getPreViewUrl("代养费", dataList.get(0).getContractlockid(), dataList.get(0).getDate(), dataList.get(0).getDocumentId());
                        }
                    } else {
                        // When NullUtil rejects the list, the screen closes after a short toast.
                        Toast.makeText(mActivity, "查询不到数据", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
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
     * Requests a signing URL for the record id and opens it in AgentWebActivity under the given
     * title. The operator, phone, farmer and attribute values come from KvUtil. This method opens
     * no progress dialog of its own; it dismisses whichever one is showing.
     */
    private void getSignUrl(String title, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("parameter", "7");
        map.put("search", id);
        map.put("companyID", KvUtil.getG001());//公司ID
        map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));// 操作人名字
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));// 操作人Id
        map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
        map.put("phone", KvUtil.getString("KV_ACCOUNT"));// 手机号
        map.put("farmerid", KvUtil.getString("KV_FARMERID"));// 养户Id
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<HttpResultAffirmBean> request = OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr()).tag(this);
        request.upJson(jsonObject).execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean httpResultAffirmBean = response.body();
                // The page opens only if checkCode passes and the data is non-null; otherwise the
                // progress dialog is dismissed and the activity stays open.
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultAffirmBean.getCode(), httpResultAffirmBean.getMsg())) {
                    if (NullUtil.isNotNull(httpResultAffirmBean.getData())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, AgentWebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", httpResultAffirmBean.getData());
                        startActivity(intent);
                        // Finishing after startActivity takes this pass-through screen out of the
                        // back stack.
                        finish();
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultAffirmBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
                // On failure the error toast is followed by a no-data toast and the activity
                // finishes, whereas a failed list request leaves the screen open.
                Toast.makeText(mActivity, "查询不到数据", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Fetches a view URL for the document identified by contractlockid and documentId, then opens
     * it in AgentWebActivity with the ids, the record date and the two fields saved by getList.
     */
    private void getPreViewUrl(String title, String contractlockid, String date, String documentId) {
        Map<String, String> map = new HashMap<>();
        map.put("contractlockid", contractlockid);//文档合同Id
        map.put("companyID", KvUtil.getG001());//公司ID
        map.put("documentId", documentId);//文件业务Id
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
                        intent.putExtra("title", title);
                        intent.putExtra("contractlockid", contractlockid);
                        intent.putExtra("url", bean.getViewUrl());
                        // The document id is sent under the key "documentId_download";
                        // ContractListActivity uses the same key when it opens AgentWebActivity.
                        intent.putExtra("documentId_download", documentId);
                        intent.putExtra("date", date);
                        // Only this screen adds strDate and strFarmerconfirm; they hold the same
                        // first-record values as the date argument and the status routing used.
                        intent.putExtra("strDate", strDate);
                        intent.putExtra("strFarmerconfirm", strFarmerconfirm);
                        startActivity(intent);
                        finish();
                    }
                }
                // Dismissed on every success response, whether or not the page was opened.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultPreViewBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
                Toast.makeText(mActivity, "查询不到数据", Toast.LENGTH_SHORT).show();
                // As in getSignUrl, a failure here closes the activity after two toasts.
                finish();
            }
        });
    }
}
