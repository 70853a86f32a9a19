/*
 * Shows a paged, pull-to-refresh list of operator authorization records and lets the user open a
 * signing or preview page for one of them. getList posts the current pageNum and filters, then
 * appends the returned rows to mList, which is the same list the inner Adapter renders. Refresh
 * and onStart reset to page 1 first, while load-more advances pageNum and steps it back if the
 * request fails. Tapping a row's button calls getSignUrl or getPreViewUrl according to the row's
 * farmerconfirm value, and each turns the server reply into a URL handed to AgentWebActivity.
 * Every request shows a progress dialog that its callbacks dismiss.
 */
package com.nortalin.deathpig.content.affirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.Authorize;
import com.nortalin.deathpig.model.HttpResultAffirmBean;
import com.nortalin.deathpig.model.HttpResultAuthorize;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
import com.nortalin.deathpig.model.JSONCallBack;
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

public class AuthorizeActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Backing list handed to the adapter in onCreate. getList appends to it and every reset clears
     * it, so each change must be followed by a notify call to keep the RecyclerView in step.
     */
    private List<Authorize> mList = new ArrayList<>();

    private Adapter mAdapter;

    //请求数据的页码
    private int pageNum = 1;

    /**
     * Sent as the farmerconfirm filter in every getList request. Nothing in this class changes it
     * from 0.
     */
    private int farmerconfirm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
        // Binding must follow setContentView because it looks up rv and refresh in the inflated
        // layout. Touching those fields before this line would find them null.
        ButterKnife.bind(this);

        setTitle("授权管理");
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is given mList itself, so changing mList and then notifying is how rows
        // reach the screen. The empty view is shown while mList has no rows.
        mAdapter = new Adapter(mList);
        View emptyView = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
        mAdapter.setEmptyView(emptyView);
        rv.setAdapter(mAdapter);

        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));

        // Pull-down closes the header after a 1200 ms delay whether or not the request has
        // finished. It then empties the list and fetches page 1 again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1200);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });

        // Load-more advances pageNum before fetching. Like the refresh listener, it closes the
        // footer after 1200 ms regardless of the reply.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1200);
                pageNum++;
                getList();
            }
        });


    }

    /**
     * Runs after onCreate and again each time the activity becomes visible, such as on return from
     * AgentWebActivity, so the list is rebuilt from page 1 on every show. The first load happens
     * here, since onCreate starts no request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
    }

    /**
     * Posts one page request with page size 20 and the ids stored in KvUtil, and appends the
     * result to mList rather than replacing it. Callers reset mList and pageNum beforehand when
     * they want a fresh list.
     */
    private void getList(){
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", "20");
        paramsMap.put("parameter", "10");
        paramsMap.put("farmerconfirm",farmerconfirm);//0-未授权1-已授权2-已解除授权
        paramsMap.put("contractid",KvUtil.getString("KV_BCID"));//扁次id
        paramsMap.put("companyID",KvUtil.getG001());//庄id
        paramsMap.put("operatorId",KvUtil.getString("KV_OPERATOR_ID"));//经办人id
        JSONObject jsonObject = new JSONObject(paramsMap);
        // The URL joins the stored server address, getParentG001(), the endpoint path and the
        // token string. tag(this) marks the request with this activity so it can be cancelled by
        // that tag.
        PostRequest mPostRequest = OkGo.<HttpResultAuthorize>post(
                KvUtil.getServerAddress()+KvUtil.getParentG001()+"/farmerApp/billController/selectDataList.do"+KvUtil.getUrlTokenStr()
        ).tag(this);
        mPostRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultAuthorize>(HttpResultAuthorize.class) {
            @Override
            public void onSuccess(Response<HttpResultAuthorize> response) {
                HttpResultAuthorize mBean = response.body();
                // Rows are added only when checkCode accepts the reply code. An accepted reply
                // whose list NullUtil rejects adds nothing but keeps pageNum advanced.
                if(CheckHttpCodeUtil.checkCode(mContext,mBean.getCode(),mBean.getMsg())){
                    List<Authorize> titleList = mBean.getData().getDataList();
                    if(NullUtil.isNotNull(titleList)){
                        mList.addAll(titleList);
                    }
                    mAdapter.notifyDataSetChanged();
                }else if(pageNum > 1){
                    pageNum--;
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultAuthorize> response) {
                super.onError(response);
                ToastUtil.showError(mContext,response.message());
                // The same rollback applies on failure. With pageNum 3 it becomes 2, so the next
                // load-more increments it and asks for page 3 again.
                if(pageNum > 1){
                    pageNum--;
                }
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Asks the server for a signing URL for one record, sending parameter as search together with
     * the operator details passed in and the account values stored in KvUtil. When checkCode
     * accepts the reply and it carries data, that data is opened as the url extra of
     * AgentWebActivity under the given title. The list is not touched here; onStart reloads it
     * when the user comes back.
     */
    private void getSignUrl(String title,String parameter,String operatorIdCard,String operatorName,String operatorId){
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("parameter", "10");
        paramsMap.put("search", parameter);//传值为申请的批次ID编号
        paramsMap.put("companyID",KvUtil.getG001());//访问标识
        paramsMap.put("peopleType",KvUtil.getString("KV_PEOPLE_TYPE"));//角色类型
        paramsMap.put("operatorName",operatorName);//经办人名字
        paramsMap.put("operatorId",operatorId);//经办人id
        paramsMap.put("phone",KvUtil.getString("KV_ACCOUNT"));//手机号码
        paramsMap.put("attribute",KvUtil.getString("KV_ATTRIBUTE"));//属性
        paramsMap.put("farmerid",KvUtil.getString("KV_FARMERID"));//签收人ID
        paramsMap.put("operatorIdCard",operatorIdCard);//经办人身份证号
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest mPostRequest = OkGo.<HttpResultAffirmBean>post(
                KvUtil.getServerAddress()+KvUtil.getParentG001()+"/farmerApp/billController/signUrl.do"+KvUtil.getUrlTokenStr()
        ).tag(this);
        mPostRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
            @Override
            public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean mBean = response.body();
                if(CheckHttpCodeUtil.checkCode(mContext,mBean.getCode(),mBean.getMsg())){
                    if(NullUtil.isNotNull(mBean.getData())){
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, AgentWebActivity.class);
                        mIntent.putExtra("title",title);
                        mIntent.putExtra("url",mBean.getData());
                        startActivity(mIntent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultAffirmBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext,response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Asks for a view URL by contractlockid and documentId. On an accepted reply with data it
     * opens AgentWebActivity with the returned viewUrl and also passes contractlockid, documentId
     * under key documentId_download and operatorPhone under key date, so renaming any of these
     * keys must be matched wherever the extras are read.
     */
    private void getPreViewUrl(String title,String contractlockid,String operatorPhone,String documentId){
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contractlockid", contractlockid);
        paramsMap.put("companyID",KvUtil.getG001());

        paramsMap.put("documentId",documentId);
        paramsMap.put("phone",KvUtil.getString("KV_ACCOUNT"));

        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest mPostRequest = OkGo.<HttpResultPreViewBean>post(
                KvUtil.getServerAddress()+KvUtil.getParentG001()+"/farmerApp/billController/getViewUrl.do"+KvUtil.getUrlTokenStr()
        ).tag(this);
        mPostRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean mBean = response.body();
                if(CheckHttpCodeUtil.checkCode(mContext,mBean.getCode(),mBean.getMsg())){
                    if(NullUtil.isNotNull(mBean.getData())){
                        HttpResultPreViewBean.Bean bean = mBean.getData();
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, AgentWebActivity.class);
                        mIntent.putExtra("title",title);
                        mIntent.putExtra("contractlockid",contractlockid);
                        mIntent.putExtra("url",bean.getViewUrl());
                        mIntent.putExtra("documentId_download",documentId);
                        mIntent.putExtra("date",operatorPhone);
                        startActivity(mIntent);
                    }
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultPreViewBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext,response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    private void upDateStatus(String parameter){
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("dstatus", "10");
        paramsMap.put("parameter",parameter);
        paramsMap.put("peopleType",KvUtil.getString("KV_PEOPLE_TYPE"));
        paramsMap.put("operatorId",KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest mPostRequest = OkGo.<HttpResultBean>post(
                KvUtil.getServerAddress()+KvUtil.getParentG001()+"/updateStatusController/updateStatusByApp.do"+KvUtil.getUrlTokenStr()
        ).tag(this);
        mPostRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean mBean = response.body();
                MProgressDialog.dismissProgress();
                if(CheckHttpCodeUtil.checkCode(mContext,mBean.getCode(),mBean.getMsg())){
                    ToastUtil.show(mContext,"确认成功！");
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    getList();
                }
            }

            @Override
            public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext,response.message());
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Binds each Authorize row to item_authorize. Row views are recycled, so convert sets status
     * text, title background, button visibility and content visibility on every bind; a branch
     * that skipped one would keep a value from an earlier row.
     */
    public class Adapter extends BaseQuickAdapter<Authorize, BaseViewHolder> {
        public Adapter(List<Authorize> list) {
            super(R.layout.item_authorize,list);
        }
        @Override
        protected void convert(BaseViewHolder helper, final Authorize item) {
            LinearLayout ll_title = helper.getView(R.id.ll_title);
            LinearLayout ll_content = helper.getView(R.id.ll_content);
            Button btn_submit = helper.getView(R.id.btn_submit);
            TextView tv_signature = helper.getView(R.id.tv_signature);
            // farmerconfirm picks the row's look. 0 gives a red title with a visible confirm
            // button, 1 a blue title and 2 a grey one with the button hidden, and any other value
            // a dash with a closed grey title. Each colour has an open and a closed shape, chosen
            // by item.getOpen().
            if("0".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "未授权");
                tv_signature.setVisibility(View.GONE);
                if(item.getOpen()){
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_open);
                }else{
                    ll_title.setBackgroundResource(R.drawable.shape_title_red_close);
                }
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("确认授权");
            }else if("1".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已授权");
                tv_signature.setVisibility(View.GONE);
                if(item.getOpen()){
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_open);
                }else{
                    ll_title.setBackgroundResource(R.drawable.shape_title_blue_close);
                }
                btn_submit.setVisibility(View.GONE);
                btn_submit.setText("查看详情");
            }else if("2".equals(item.getFarmerconfirm())) {
                helper.setText(R.id.tv_status, "已解除授权");
                tv_signature.setVisibility(View.GONE);
                if(item.getOpen()){
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_open);
                }else{
                    ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                }
                btn_submit.setVisibility(View.GONE);
            }else{
                helper.setText(R.id.tv_status, "-");
                ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);
                btn_submit.setVisibility(View.GONE);
            }
            // Runs after the status branches, so for people type 3 it overrides whatever button
            // visibility they set.
            if("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))){//管理人员不让点
                btn_submit.setVisibility(View.GONE);
            }
            // Reads farmerconfirm at click time. State 0 requests a signing URL, passing
            // item.getId() both as the search value and as the operator id, while states 1 and 2
            // request the document preview.
            btn_submit.setOnClickListener(v->{
                if("0".equals(item.getFarmerconfirm())){
                    getSignUrl("授权经办人",item.getId(),
                            item.getIdcard(),item.getOperatorName(),item.getId());
                }else if("1".equals(item.getFarmerconfirm())){
                    getPreViewUrl("授权经办人",item.getContractlockid(),item.getOperatorPhone(),item.getDocumentId());
                }else if("2".equals(item.getFarmerconfirm())){
                    getPreViewUrl("授权经办人",item.getContractlockid(),item.getOperatorPhone(),item.getDocumentId());
                }
            });

            // The open flag lives on the Authorize object rather than on the view, so it survives
            // view recycling.
            if(item.getOpen()){
                ll_content.setVisibility(View.VISIBLE);
            }else{
                ll_content.setVisibility(View.GONE);
            }
            // Tapping the title flips the flag and rebinds only this row through
            // notifyItemChanged. That call runs convert again, which swaps the background shape
            // and shows or hides ll_content.
            ll_title.setOnClickListener(v->{
                item.setOpen(!item.getOpen());
                notifyItemChanged(helper.getAdapterPosition());
            });
            // Text from the record passes through nullToStrLine before display, and tv_date and
            // tv_jingbanrenxingming both show the operator name.
            helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getOperatorName()));
            LinearLayout ll_gangwei = helper.getView(R.id.ll_gangwei);
            ll_gangwei.setVisibility(View.GONE);
            helper.setText(R.id.tv_leixing, "经办人");
            helper.setText(R.id.tv_jingbanrenxingming, NullUtil.nullToStrLine(item.getOperatorName()));
            helper.setText(R.id.tv_shenfenzhenghao, NullUtil.nullToStrLine(item.getIdcard()));
            helper.setText(R.id.tv_dianhua, NullUtil.nullToStrLine(item.getOperatorPhone()));
            helper.setText(R.id.tv_gangwei, NullUtil.nullToStrLine(item.getGangwei()));
            helper.setText(R.id.tv_beizhu, NullUtil.nullToStrLine(item.getRemark()));
            helper.setText(R.id.tv_signature, "-");
        }
    }

}
