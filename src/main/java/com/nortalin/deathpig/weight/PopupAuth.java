/*
 * Shows a centered real-name verification dialog. Its finish button sends the user to login,
 * dismisses the popup and closes the host activity. Its main button posts a JSON request, built
 * from stored key-value settings, for a signing URL. On success it opens that URL in a web
 * activity. When the server reports the user as already verified, it stores that flag and
 * broadcasts an event instead.
 */
package com.nortalin.deathpig.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.AuthSuccessMessageEvent;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.model.HttpResultStringBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名认证弹窗
 */
public class PopupAuth extends CenterPopupView {
    /**
     * Used both to launch activities and as an Activity to finish, so the popup must be created
     * with an Activity context or the finish handler throws ClassCastException.
     */
    private final Context mContext;

    public PopupAuth(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismisses before finishing the host so the popup does not outlive its activity.
        findViewById(R.id.tv_finish).setOnClickListener(view -> {
            CheckHttpCodeUtil.goToLogin(mContext);
            this.dismiss();
            ((Activity)mContext).finish();
        });
        findViewById(R.id.btn).setOnClickListener(view -> {
            getSignUrl();
        });
    }

    private void getSignUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", KvUtil.getToken());
        // A stored people type of "1" sends the farmer id. Any other value, including a missing
        // one, is sent as verifyCode together with the operator id.
        if ("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
            params.put("farmerId", KvUtil.getString("KV_FARMERID"));
        } else {
            params.put("verifyCode", KvUtil.getString("KV_PEOPLE_TYPE"));
            params.put("farmerId", KvUtil.getString("KV_OPERATOR_ID"));
        }
        params.put("g001", KvUtil.getG001());
        JSONObject jsonObject = new JSONObject(params);
        // The token query string is appended to both endpoint variants as well as sent in the JSON
        // body.
        String url = KvUtil.getServerAddress() + "/farmerApp/loginController/signUrl.do" + KvUtil.getUrlTokenStr();
        // When this flag is "1", the request goes to the check-real endpoint under the parent
        // prefix instead of the default signUrl path.
        if("1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"))) {
            url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrlCheckReal.do" + KvUtil.getUrlTokenStr();
        }
        PostRequest<HttpResultStringBean> post = OkGo.<HttpResultStringBean>post(url)
                .tag(this);
        post.upJson(jsonObject).execute(new JSONCallBack<HttpResultStringBean>(HttpResultStringBean.class) {
            @Override
            public void onSuccess(Response<HttpResultStringBean> response) {
                HttpResultStringBean resultStringBean = response.body();
                // checkCode decides whether the call succeeded. Only then does the data field hold
                // the page address to open.
                if (CheckHttpCodeUtil.checkCode(mContext, resultStringBean.getCode(), resultStringBean.getMsg())) {
                    String targeStr = resultStringBean.getData();
                    //打开网页进行实名认证
                    Intent intent = new Intent();
                    intent.setClass(mContext, AgentWebActivity.class);
                    intent.putExtra("title", "实名认证");
                    intent.putExtra("url", targeStr);
                    mContext.startActivity(intent);
                } else if(2001008 == resultStringBean.getCode()) {
                    //2001008 用户已经实名认证
                    KvUtil.put("KV_ISREALNAMEAUTH","1");
                    EventBus.getDefault().post(new AuthSuccessMessageEvent());
                }
            }

            @Override
            public void onError(Response<HttpResultStringBean> response) {
                // Failures are left to the base callback, so the popup stays open with no local
                // feedback.
                super.onError(response);
            }
        });
    }

    // 执行完onCreate之后，执行此方法
    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.auth_popup;
    }
}
