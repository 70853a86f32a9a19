/*
 * Runs the entry screen for reporting dead pigs. On creation it inflates the layout, binds the
 * views and sets the title, then posts one list request for the current batch and contract, with a
 * progress dialog shown while it runs. The list reply is only checked for its code and message. A
 * single click handler routes the bound views to close this screen or to open the reporting, code
 * list, video, history and staged-upload screens.
 */
package com.nortalin.deathpig.content.dead;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.VideoPresentationActivity;
import com.nortalin.deathpig.content.code.DCodeListActivity;
import com.nortalin.deathpig.content.code.DeathListActivity;
import com.nortalin.deathpig.model.HttpResultDeathInfoBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeathUpdataExplainActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_right_list)
    TextView tv_right_list;
    @BindView(R.id.ll_cv_info)
    LinearLayout llCvInfo;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.ll_yanshishipin)
    LinearLayout llYanshishipin;
    @BindView(R.id.ll_lishijilu)
    LinearLayout llLishijilu;
    @BindView(R.id.ll_zancunshangchuan)
    LinearLayout llZancunshangchuan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_updata);
        // Binding must follow setContentView so the ids resolve against the inflated layout;
        // getList then runs once for each creation of the activity.
        ButterKnife.bind(this);
        setTitle("死淘上报");
        getList();
    }

    private void getList() {
        // Both onSuccess and onError dismiss this dialog, so either outcome of the request closes
        // it.
        MProgressDialog.showProgress(mContext,"加载中...");
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("token", KvUtil.getToken());
        // The body is a JSON object built from this map: the token, a fixed page size of 20, and
        // the batch code and contract id read from key-value storage under KV_BATCHCODE and
        // KV_BCID.
        paras.put("pageSize", "20");
        paras.put("batchCode", KvUtil.getString("KV_BATCHCODE"));
        paras.put("contractId", KvUtil.getString("KV_BCID"));
        JSONObject info = new JSONObject(paras);
        // The token is also appended to the URL through getUrlTokenStr, and tag(this) ties the
        // request to this activity so OkGo can cancel it by that tag.
        OkGo.<HttpResultDeathInfoBean>post(KvUtil.getServerAddress()+ "/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(info)
                .execute(new JSONCallBack<HttpResultDeathInfoBean>(HttpResultDeathInfoBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultDeathInfoBean> response) {
                        HttpResultDeathInfoBean data = response.body();
                        // Only the server code and message are handed to checkCode; nothing else
                        // in the body is read here.
                        CheckHttpCodeUtil.checkCode(mContext, data.getCode(), data.getMsg());
                        MProgressDialog.dismissProgress();
                    }
                    @Override
                    public void onError(Response<HttpResultDeathInfoBean> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext,response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * One handler serves all six clickable views and dispatches on the id of the clicked view.
     */
    @OnClick({R.id.img_back, R.id.btn_start,R.id.tv_right_list,R.id.ll_yanshishipin,R.id.ll_lishijilu,R.id.ll_zancunshangchuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_start:
                IntentUtil.skipAnotherActivity(mActivity, DeathUpdataFirstActivity.class);
                break;
            case R.id.tv_right_list:
                // The code list is opened for a result under request code 99, unlike the other
                // targets, which use plain startActivity.
                startActivityForResult(new Intent(mContext, DCodeListActivity.class), 99);
                break;
            case R.id.ll_yanshishipin:
                startActivity(new Intent(mContext, VideoPresentationActivity.class));
                break;
            case R.id.ll_lishijilu:
                startActivity(new Intent(mContext, DeathListActivity.class));
                break;
            case R.id.ll_zancunshangchuan:
                startActivity(new Intent(mContext, DeathUpdataTSActivity.class));
                break;
        }
    }
}
