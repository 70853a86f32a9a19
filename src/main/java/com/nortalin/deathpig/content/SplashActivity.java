/*
 * Shows a splash layout and routes the user to the next screen. On first launch a policy popup
 * must be accepted before routing is scheduled; later launches schedule it straight away after 1.5
 * s. The handler's message 1 does the routing. With no server address and KvUtil.isShiyong()
 * false, it opens SettingApiActivity. Otherwise it opens LoginActivity, except when
 * MyUtil.isHefeng() holds and a token is stored; then it tries a token login. That login copies
 * the returned user data into KvUtil and opens MainActivity, and any failure falls back to
 * LoginActivity. onDestroy drops queued messages and cancels requests tagged with this activity,
 * so no routing runs after the screen is gone.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.model.SetUserConfig;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.PopupPolicy;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * 权限
     */
    private static final int CHECKPERM = 100;
    /**
     * The activity itself, captured by the popup callback and the network callbacks that need a
     * Context.
     */
    private SplashActivity mContext;
    /**
     * Kept in a field so the accept callback can dismiss the popup it lives in. It is assigned
     * before any click can reach that callback.
     */
    private BasePopupView basePopupView;
    /**
     * The vertical wrapper created in initContentView that holds the inflated splash layout.
     */
    private LinearLayout parentLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_splash);


        mContext = this;

        // This flag is stored only after the user accepts the policy, so once set the popup is
        // never shown again.
        if (KvUtil.getBoolean("KV_ISDEFINEPOLICY")) {
            handler.sendEmptyMessageDelayed(1, 1500);
        } else {
            // Back press and outside touches are disabled, so the accept callback in PopupPolicy
            // is the only way the flow continues.
            basePopupView = new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PopupPolicy(mContext, v -> {
                        // The routing message is queued first, then the acceptance is persisted
                        // and JCollectionAuth is enabled, and only then is the popup closed.
                        handler.sendEmptyMessageDelayed(1, 1500);
                        KvUtil.putBoolean("KV_ISDEFINEPOLICY", true);
                        JCollectionAuth.setAuth(mContext.getApplicationContext(), true);
                        basePopupView.dismiss();
                    }))
                    .show();
        }
    }

    /**
     * Clears the window's content root, puts a vertical LinearLayout in it, and inflates the given
     * layout into that wrapper with attachToRoot true.
     */
    private void initContentView(int viewId) {
        ViewGroup rootView = (ViewGroup) this.findViewById(android.R.id.content);
        rootView.removeAllViews();

        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        rootView.addView(parentLinearLayout);

        LayoutInflater.from(this).inflate(viewId, parentLinearLayout, true);
    }

    /**
     * Only message 1 is handled. Every branch starts another activity and finishes this one,
     * except the token-login branch, which finishes later from its network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // This runs on every routing pass, so the auth flag is also set on launches that
                // skipped the popup.
                JCollectionAuth.setAuth(getApplicationContext(), true);
                // A server address is needed for every network path. Without it and without
                // KvUtil.isShiyong(), the user is sent to configure the API first.
                if (KvUtil.isShiyong() || NullUtil.isNotNull(KvUtil.getServerAddress())) {
                    if (MyUtil.isHefeng()) {
                        if (NullUtil.isNotNull(KvUtil.getString("KV_TOKEN"))) {
                            loginByFarmerid();
                        } else {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    Intent intent = new Intent(mContext, SettingApiActivity.class);
                    // Type 1 is passed to SettingApiActivity so it knows it was opened from the
                    // splash screen.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                    // Called after startActivity and finish so the slide animation applies to this
                    // transition.
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        }
    };

    /**
     * Runs again automatically through the annotation once CHECKPERM is granted. With every
     * permission in MainConfig.appPermissions present, it queues routing after 1.5 s; otherwise it
     * asks for them with an explanatory rationale.
     */
    @AfterPermissionGranted(CHECKPERM)
    public void checkPerm() {
        //判断是否有这个权限
        if (EasyPermissions.hasPermissions(this, MainConfig.appPermissions)) {
            handler.sendEmptyMessageDelayed(1, 1500);
        } else {
            //请求权限
            EasyPermissions.requestPermissions(this, "养户不愁为了更好的为您服务，需要申请一些权限", CHECKPERM, MainConfig.appPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated checkPerm on a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SplashActivity.this);
    }

    /**
     * Left empty because a full grant is handled by the annotated checkPerm.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial does not block the app: a toast tells the user to enable the permissions in
        // settings, and routing still goes ahead, after 1 s instead of 1.5 s.
        ToastUtil.show(getApplicationContext(), "您拒绝了养户不愁APP所必须的权限,可能会影响您的正常使用，请前往设置页面手动开启");
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    protected void onDestroy() {
        // Removing queued messages keeps a delayed routing message from starting activities after
        // destroy. cancelTag stops the login callback for the same reason.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Posts g001, verifyCode, operateId and farmerId as a JSON body to the farmer login endpoint,
     * with KvUtil's token suffix on the URL. verifyCode is filled from the stored KV_PEOPLE_TYPE.
     * The progress dialog opened here is closed on every outcome, and the request is tagged with
     * this activity so onDestroy can cancel it.
     */
    private void loginByFarmerid() {
        MProgressDialog.showProgress(mContext, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("g001", KvUtil.getG001());
        map.put("verifyCode", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operateId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("farmerId", KvUtil.getString("KV_FARMERID"));
        JSONObject item = new JSONObject(map);
        PostRequest<String> post = OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/loginController/loginByFarmerid.do" + KvUtil.getUrlTokenStr())
                .upJson(item);
        post.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                JSONObject body;
                try {
                    body = new JSONObject(responseBody);
                    // If the body is not JSON, the catch closes the dialog and opens
                    // LoginActivity.
                    MProgressDialog.dismissProgress();
                    // Comparing toString() results matches both a numeric 200 and the string
                    // "200". A body without a code key throws JSONException and goes to the catch.
                    if (body.get("code").toString().equals("200")) {

                        // The same body is parsed again with Gson to reach the typed fields of
                        // LoginBean.
                        LoginBean mLoginBean = new Gson().fromJson(response.body(), LoginBean.class);
                        LoginBean.DataBean data = mLoginBean.getData();
                        KvUtil.put("KV_TOKEN", data.getToken());
                        KvUtil.put("KV_FARMERID", data.getFarmerId());
                        KvUtil.put("KV_FARMERPHONE", data.getPhone());
                        KvUtil.put("KV_FARMERNAME", data.getFarmerName());
                        KvUtil.put("KV_SHEDADDRESS", data.getAddress());
                        KvUtil.put("KV_PEOPLE_TYPE", data.getPeopleType());
                        // The people type just stored picks the field set. "1" reads the farmer's
                        // real-name and cloud-sign fields; any other value reads the jbr-prefixed
                        // ones. A null flag is stored as "1".
                        if ("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                            KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(data.getIscheckreal()) ? "1" : data.getIscheckreal());
                            KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(data.getIscloudsign()) ? "1" : data.getIscloudsign());
                            KvUtil.put("KV_SIGNNAME_IMG", data.getCloudsignurl());
                        } else {
                            KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(data.getJbrischeckreal()) ? "1" : data.getJbrischeckreal());
                            KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(data.getJbriscloudsign()) ? "1" : data.getJbriscloudsign());
                            KvUtil.put("KV_SIGNNAME_IMG", data.getJbrcloudsignurl());
                        }

                        KvUtil.put("KV_USERNAME", data.getUserName());
                        KvUtil.put("KV_USERMOBILE", data.getUserMobile());
                        KvUtil.put("KV_USERID", data.getUserId());
                        // Permissions and the bc list are stored as JSON arrays. A null list from
                        // the server is saved as an empty array instead of null.
                        List<String> permission = new ArrayList<>();
                        if (NullUtil.isNotNull(data.getPermission()))
                            permission.addAll(data.getPermission());
                        KvUtil.put("KV_PERMISSION", new Gson().toJson(permission));
                        List<LoginBean.DataBean.BcListBean> bcList = new ArrayList<>();
                        if (NullUtil.isNotNull(data.getBcList()))
                            bcList.addAll(data.getBcList());
                        KvUtil.put("KV_BCLIST", new Gson().toJson(bcList));
                        // Keeps the previously selected contract if it is still in the new list.
                        // Example: stored KV_BCID "A" with returned contract ids [B, C] leaves
                        // isExisted false. KV_BCID then becomes B and KV_BATCHCODE becomes B's
                        // batch code.
                        String bcId = KvUtil.getString("KV_BCID");
                        List<SetUserConfig> configList = data.getConfigList();
                        KvUtil.put("KV_USERCONFIG", new Gson().toJson(configList));
                        boolean isExisted = false;
                        for (int m = 0; m < bcList.size(); m++) {
                            String contractid = bcList.get(m).getContractid();
                            if (contractid.equals(bcId)) {
                                isExisted = true;
                            }
                        }

                        if (!isExisted) {
                            // When the selection is gone, the first listed contract is chosen.
                            // Otherwise both keys are cleared to empty strings.
                            if (NullUtil.isNotNull(bcList)) {
                                KvUtil.put("KV_BCID", bcList.get(0).getContractid());
                                KvUtil.put("KV_BATCHCODE", bcList.get(0).getBatchCode());
                            } else {
                                KvUtil.put("KV_BCID", "");
                                KvUtil.put("KV_BATCHCODE", "");
                            }
                        }
                        KvUtil.put("KV_REMEMBER_PWD", false);
                        IntentUtil.skipAnotherActivity(mContext, MainActivity.class);
                        finish();

                    } else {
                        // Clearing the token on a non-200 code means the next launch goes straight
                        // to LoginActivity instead of retrying this login. The server's msg is
                        // shown to the user.
                        KvUtil.put("KV_TOKEN", "");
                        ToastUtil.show(mContext, body.get("msg").toString());
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MProgressDialog.dismissProgress();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
                ToastUtil.show(mContext, "连接出错");
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

}
