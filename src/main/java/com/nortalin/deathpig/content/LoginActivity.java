/*
 * Runs the farmer login screen: it refills saved credentials, checks a remote update feed, and
 * signs in by account and password or by phone and SMS code against endpoints under
 * KvUtil.getServerAddress(). When a response lists linked farmer records, the chosen record's ids
 * are written to KvUtil and loginByFarmerid reads them back to get the session. Session data such
 * as token, ids, permissions, contract batch list and the selected batch is stored through KvUtil
 * before MainActivity opens and this screen finishes. loginType picks the mode, and the stored
 * send time of the last code lets a countdown resume after a mode switch. Posting a
 * LoginFinishMessageEvent on EventBus also closes the screen.
 */
package com.nortalin.deathpig.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.LoginFinishMessageEvent;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultLoginFarmers;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.model.LoginFarmers;
import com.nortalin.deathpig.model.SetUserConfig;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtil;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.MyUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.BaseDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农户端-登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.edt_firmcode)
    EditText edtFirmcode;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_findpwd)
    TextView tvFindpwd;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.toggleButton_remember_password)
    ToggleButton toggleButtonRememberPassword;
    @BindView(R.id.ll_jizhumima)
    LinearLayout llJizhumima;
    @BindView(R.id.tv_dangqianbanben)
    TextView tvDangqianbanben;
    @BindView(R.id.tv_qiehuan)
    TextView tvQiehuan;
    @BindView(R.id.tv_settingapi)
    TextView tvSettingapi;
    @BindView(R.id.ll_qiehuan)
    LinearLayout llQiehuan;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;
    @BindView(R.id.layout_remember_password)
    LinearLayout layoutRememberPassword;
    @BindView(R.id.cv)
    CardView cv;

    /**
     * Holds at most one countdown, because setTimer stops the previous one before replacing it;
     * onDestroy stops it too.
     */
    private CountDownTimerSupport mTimer;        //验证码定时器
    /**
     * Assigned only in initBuilder, when the update feed reports a newer version code.
     */
    private DownloadBuilder builder;

    /**
     * Read from the feed's isForce field and passed to the update dialog's BaseDialog.
     */
    private boolean isForce;
    /**
     * version, version_code, log and downloadUrl are filled by appVersion's success callback and
     * read later by crateUIData when the update dialog is built.
     */
    private String version;
    private Integer version_code;
    private String log;
    /**
     * No shown code changes this value, so the update dialog gets false from
     * setCanceledOnTouchOutside.
     */
    private boolean isCanceledOnTouchOutside = false;
    private String downloadUrl;

    /**
     * Set by refreshLoginView, flipped by the switch link; login() and the login button branch on
     * it.
     */
    private int loginType = 1;      // 1：账号密码登录 2:手机验证码登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before anything below touches them, or the field reads would hit
        // null views.
        ButterKnife.bind(this);
        setTitleVisiable(false);

        // Paired with unregister in onDestroy; until then a posted LoginFinishMessageEvent reaches
        // onEvent.
        EventBus.getDefault().register(this);

        // The account is refilled on every launch, but the password only when the remember flag
        // was saved as true on a past successful login.
        edtUsername.setText(KvUtil.getString("KV_ACCOUNT"));
        if (KvUtil.getBoolean("KV_REMEMBER_PWD")) {
            toggleButtonRememberPassword.setChecked(true);
            edtUsername.setText(KvUtil.getString("KV_ACCOUNT"));
            edtPwd.setText(KvUtil.getString("KV_PASSWORD"));
        }

        //检测更新
        appVersion();

        // onStart calls this again right after onCreate, so the labels and login mode are set
        // twice on first launch.
        refreshShiyong();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Running on every start recomputes the mode after returning from another screen, such as
        // the settings or password recovery pages.
        refreshShiyong();
    }

    /**
     * Mode 2 (code login) when MyUtil.isHefeng() is true, else mode 1; this overrides any earlier
     * manual switch each time it runs.
     */
    private void refreshLoginView() {
        if (MyUtil.isHefeng()) {
            loginType = 2;
        } else {
            loginType = 1;
        }

        switchLoginType(loginType);
    }

    private void login() {
        // Clearing these markers first means a failed attempt does not leave the parent id,
        // sub-account flag or account from an earlier session in place.
        KvUtil.put("KV_PARENTG001", "");
        KvUtil.put("KV_ISBANGJI_QIANZHANG", "");
        KvUtil.put("KV_ACCOUNT", "");
        showProgress("登录中...");
        Map<String, String> map = new HashMap<>();
        // Mode 1 reads the raw body as a string and parses it by hand; mode 2 below lets
        // JSONCallBack parse it into HttpResultLoginFarmers.
        if (1 == loginType) {
            String url = KvUtil.getServerAddress() + "/farmerApp/loginController/login.do";
            map.put("g001", KvUtil.getG001());
            map.put("account", edtUsername.getText().toString());
            // Only the MyUtil.encryptPwd result is sent; the plain text is kept locally only on
            // the direct-account path further down.
            map.put("password", MyUtil.encryptPwd(edtPwd.getText().toString()));
            // Sends the push registration id of this device with the credentials.
            map.put("registrationId", JPushInterface.getRegistrationID(mContext));
            // appVersion reads this stored type on the next launch to pick the automatic login
            // path.
            KvUtil.put("KV_LOGIN_TYPE", "1");
            JSONObject jsonObject = new JSONObject(map);

            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String data = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The code is compared as text through toString(), so a numeric
                                // 200 and a string "200" both count as success.
                                if (jsonObject.get("code").toString().equals("200")) {
                                    Gson gson = new Gson();
                                    // The same body is parsed twice: once as a JSONObject for code
                                    // and msg, and once by Gson into LoginBean for the data.
                                    LoginBean bean = gson.fromJson(response.body(), LoginBean.class);
                                    LoginBean.DataBean bd = bean.getData();
                                    //子账号
                                    if ("1".equals(bd.getIsQz())) {
                                        // No token is stored in this branch; a farmer record must
                                        // be chosen, and loginByFarmerid then fetches the session.
                                        List<LoginFarmers> datas = bean.getDataTwo();
                                        KvUtil.put("KV_PARENTG001", bd.getParentG001());
                                        KvUtil.put("KV_ISBANGJI_QIANZHANG", "1");
                                        KvUtil.put("KV_ACCOUNT", edtUsername.getText().toString());
                                        // With a null or empty list the user only gets a toast, no
                                        // navigation happens, and the progress dialog is closed
                                        // after the try block.
                                        if (NullUtil.isNull(datas)) {
                                            Toast.makeText(mActivity, "该账号下无绑定养户，请添加后再访问", Toast.LENGTH_SHORT).show();
                                        } else if (1 == datas.size()) {
                                            // If the only record's peopleType is not "1", its
                                            // jbr-prefixed verification, signing and signature URL
                                            // values are copied over the regular ones, so the keys
                                            // below store those linked values.
                                            if (!"1".equals(datas.get(0).getPeopleType())) {
                                                for (LoginFarmers loginFarmers : datas) {
                                                    loginFarmers.setIscheckreal(loginFarmers.getJbrischeckreal());
                                                    loginFarmers.setIscloudsign(loginFarmers.getJbriscloudsign());
                                                    loginFarmers.setCloudsignurl(loginFarmers.getJbrcloudsignurl());
                                                }
                                            }

                                            KvUtil.put("KV_FARMER_LIST", new Gson().toJson(datas));
                                            KvUtil.put("KV_FARMERID", datas.get(0).getId());
                                            KvUtil.put("KV_PEOPLE_TYPE", datas.get(0).getPeopleType());
                                            KvUtil.put("KV_OPERATOR_NAME", datas.get(0).getOperatorName());
                                            KvUtil.put("KV_OPERATOR_ID", datas.get(0).getOperatorId());
                                            KvUtil.put("KV_ATTRIBUTE", datas.get(0).getAttribute());
                                            // A missing flag is stored as "1", so later readers
                                            // never see an empty value for these two keys.
                                            KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(datas.get(0).getIscheckreal()) ? "1" : datas.get(0).getIscheckreal());
                                            KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(datas.get(0).getIscloudsign()) ? "1" : datas.get(0).getIscloudsign());
                                            KvUtil.put("KV_SIGNNAME_IMG", datas.get(0).getCloudsignurl());
                                            loginByFarmerid();
                                        } else {
                                            // For several records, only the first record's
                                            // peopleType decides whether the jbr values are copied
                                            // onto every record.
                                            if ("2".equals(datas.get(0).getPeopleType())) {
                                                for (LoginFarmers loginFarmers : datas) {
                                                    loginFarmers.setIscheckreal(loginFarmers.getJbrischeckreal());
                                                    loginFarmers.setIscloudsign(loginFarmers.getJbriscloudsign());
                                                    loginFarmers.setCloudsignurl(loginFarmers.getJbrcloudsignurl());
                                                }
                                            }

                                            KvUtil.put("KV_FARMER_LIST", new Gson().toJson(datas));
                                            // Each label keeps the index of its record, so the
                                            // picker position maps straight back to datas; for
                                            // example peopleType "3" and name A gives "A(家属)", and
                                            // an unknown type gives just the name.
                                            String[] name_arr = new String[datas.size()];
                                            for (int i = 0; i < datas.size(); i++) {
                                                if ("1".equals(datas.get(i).getPeopleType())) {
                                                    name_arr[i] = datas.get(i).getName() + "(养户)";
                                                } else if ("2".equals(datas.get(i).getPeopleType())) {
                                                    name_arr[i] = datas.get(i).getName() + "(经办人)";
                                                } else if ("3".equals(datas.get(i).getPeopleType())) {
                                                    name_arr[i] = datas.get(i).getName() + "(家属)";
                                                } else if ("4".equals(datas.get(i).getPeopleType())) {
                                                    name_arr[i] = datas.get(i).getName() + "(担保人)";
                                                } else {
                                                    name_arr[i] = datas.get(i).getName();
                                                }
                                            }

                                            // Picking an entry writes the same keys as the
                                            // single-record case and then calls loginByFarmerid;
                                            // closing the list without picking sends no further
                                            // request.
                                            new XPopup.Builder(mContext)
                                                    .isDestroyOnDismiss(true)
                                                    .asBottomList("请选择账号", name_arr, null, new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            KvUtil.put("KV_FARMERID", datas.get(position).getId());
                                                            KvUtil.put("KV_PEOPLE_TYPE", datas.get(position).getPeopleType());
                                                            KvUtil.put("KV_OPERATOR_NAME", datas.get(position).getOperatorName());
                                                            KvUtil.put("KV_OPERATOR_ID", datas.get(position).getOperatorId());
                                                            KvUtil.put("KV_ATTRIBUTE", datas.get(position).getAttribute());
                                                            KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(datas.get(position).getIscheckreal()) ? "1" : datas.get(position).getIscheckreal());
                                                            KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(datas.get(position).getIscloudsign()) ? "1" : datas.get(position).getIscloudsign());
                                                            KvUtil.put("KV_SIGNNAME_IMG", datas.get(position).getCloudsignurl());
                                                            loginByFarmerid();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    } else {
                                        // A direct account gets the full session from this one
                                        // response, with no second request.
                                        KvUtil.put("KV_ACCOUNT", edtUsername.getText().toString());
                                        // The plain password is stored so onCreate can refill the
                                        // field when the remember flag is set.
                                        KvUtil.put("KV_PASSWORD", edtPwd.getText().toString());
                                        KvUtil.put("KV_TOKEN", bd.getToken());
                                        KvUtil.put("KV_FARMERID", bd.getFarmerId());
                                        // The phone key takes the typed account text, not a value
                                        // from the response.
                                        KvUtil.put("KV_FARMERPHONE", edtUsername.getText().toString());
                                        KvUtil.put("KV_PARENTG001", bd.getParentG001());
                                        KvUtil.put("KV_FARMERNAME", bd.getFarmerName());
                                        KvUtil.put("KV_SHEDADDRESS", bd.getAddress());
                                        KvUtil.put("KV_OPERATOR_ID", bd.getOperateId());
                                        KvUtil.put("KV_OPERATOR_NAME", bd.getOperatorName());
                                        KvUtil.put("KV_ATTRIBUTE", bd.getAttribute());
                                        KvUtil.put("KV_PEOPLE_TYPE", bd.getPeopleType());
                                        KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(bd.getIscheckreal()) ? "1" : bd.getIscheckreal());
                                        KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(bd.getIscloudsign()) ? "1" : bd.getIscloudsign());
                                        KvUtil.put("KV_SIGNNAME_IMG", bd.getCloudsignurl());
                                        KvUtil.put("KV_USERNAME", bd.getUserName());
                                        KvUtil.put("KV_USERMOBILE", bd.getUserMobile());
                                        KvUtil.put("KV_USERID", bd.getUserId());
                                        // A null permission list is stored as an empty JSON array,
                                        // so readers always get a list.
                                        List<String> permission = new ArrayList<>();
                                        if (NullUtil.isNotNull(bd.getPermission())) {
                                            permission.addAll(bd.getPermission());
                                        }
                                        KvUtil.put("KV_PERMISSION", new Gson().toJson(permission));

                                        List<LoginBean.DataBean.BcListBean> bcList = new ArrayList<>();
                                        if (NullUtil.isNotNull(bd.getBcList())) {
                                            bcList.addAll(bd.getBcList());
                                        } else {
                                            MProgressDialog.dismissProgress();
                                            ToastUtil.showError(mContext, "该养户暂无合同批次");
                                            return;
                                        }
                                        KvUtil.put("KV_BCLIST", new Gson().toJson(bcList));

                                        // The batch chosen in an earlier session is kept if it is
                                        // still in the list; otherwise the first batch becomes
                                        // current. For example, stored C2 with list [C1, C2] stays
                                        // C2, while list [C1, C3] switches to C1.
                                        String oldBcId = KvUtil.getString("KV_BCID");
                                        Boolean beclistContainsOldBC = false;
                                        for (int i = 0; i < bcList.size(); i++) {
                                            if (bcList.get(i).getContractid().equals(oldBcId)) {
                                                beclistContainsOldBC = true;
                                            }
                                        }

                                        if (!beclistContainsOldBC) {
                                            if (NullUtil.isNotNull(bcList)) {
                                                KvUtil.put("KV_BCID", bcList.get(0).getContractid());
                                                KvUtil.put("KV_BATCHCODE", bcList.get(0).getBatchCode());
                                            } else {
                                                KvUtil.put("KV_BCID", "");
                                                KvUtil.put("KV_BATCHCODE", "");
                                            }
                                        }

                                        // The remember flag is saved only on success; onCreate and
                                        // appVersion read it on later launches.
                                        if (toggleButtonRememberPassword.isChecked()) {
                                            KvUtil.put("KV_REMEMBER_PWD", true);
                                        } else {
                                            KvUtil.put("KV_REMEMBER_PWD", false);
                                        }
                                        // finish() removes the login screen from the back stack,
                                        // so back from MainActivity does not return here.
                                        MProgressDialog.dismissProgress();
                                        IntentUtil.skipAnotherActivity(mActivity, MainActivity.class);
                                        toastSuccess("登录成功");
                                        finish();
                                    }
                                } else {
                                    // Clearing the token on a rejected login stops appVersion from
                                    // starting an automatic login on the next launch.
                                    KvUtil.put("KV_TOKEN", "");
                                    toast(jsonObject.get("msg").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            MProgressDialog.dismissProgress();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Network or HTTP failure: a fixed message is shown and no stored
                            // values change except the three cleared at the start.
                            toastError("连接出错");
                            MProgressDialog.dismissProgress();
                        }
                    });
        } else {
            // Code login needs g001, the account and the code typed in edtCode; no password is
            // sent.
            String url = KvUtil.getServerAddress() + "/farmerApp/loginController/loginByCode.do";
            map.put("g001", KvUtil.getG001());
            map.put("account", edtUsername.getText().toString());
            map.put("verifyCode", edtCode.getText().toString());
            map.put("registrationId", JPushInterface.getRegistrationID(mContext));
            // Stored before the response arrives, so even a failed code login sets type 2 for the
            // next launch.
            KvUtil.put("KV_LOGIN_TYPE", "2");
            JSONObject jsonObject = new JSONObject(map);
            OkGo.<HttpResultLoginFarmers>post(url)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new JSONCallBack<HttpResultLoginFarmers>(HttpResultLoginFarmers.class) {
                        @Override
                        public void onSuccess(Response<HttpResultLoginFarmers> response) {

                            HttpResultLoginFarmers bean = response.body();
                            // The record handling runs only when CheckHttpCodeUtil.checkCode
                            // accepts the code and msg.
                            if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                                // The records are handled the same way as in the sub-account
                                // branch of password mode: none gives a toast, one is chosen
                                // automatically, and several are shown in a picker.
                                List<LoginFarmers> datas = bean.getData();

                                // The account is saved even though this path stores no password.
                                KvUtil.put("KV_ACCOUNT", edtUsername.getText().toString());

                                if (NullUtil.isNull(datas)) {
                                    Toast.makeText(mActivity, "该账号下无绑定养户，请添加后再访问", Toast.LENGTH_SHORT).show();
                                } else if (1 == datas.size()) {
                                    if (!"1".equals(datas.get(0).getPeopleType())) {
                                        for (LoginFarmers loginFarmers : datas) {
                                            loginFarmers.setIscheckreal(loginFarmers.getJbrischeckreal());
                                            loginFarmers.setIscloudsign(loginFarmers.getJbriscloudsign());
                                            loginFarmers.setCloudsignurl(loginFarmers.getJbrcloudsignurl());
                                        }
                                    }

                                    KvUtil.put("KV_FARMER_LIST", new Gson().toJson(datas));
                                    KvUtil.put("KV_FARMERID", datas.get(0).getId());
                                    KvUtil.put("KV_PEOPLE_TYPE", datas.get(0).getPeopleType());
                                    KvUtil.put("KV_OPERATOR_NAME", datas.get(0).getOperatorName());
                                    KvUtil.put("KV_OPERATOR_ID", datas.get(0).getOperatorId());
                                    KvUtil.put("KV_ATTRIBUTE", datas.get(0).getAttribute());
                                    KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(datas.get(0).getIscheckreal()) ? "1" : datas.get(0).getIscheckreal());
                                    KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(datas.get(0).getIscloudsign()) ? "1" : datas.get(0).getIscloudsign());
                                    KvUtil.put("KV_SIGNNAME_IMG", datas.get(0).getCloudsignurl());
                                    loginByFarmerid();
                                } else {
                                    if ("2".equals(datas.get(0).getPeopleType())) {
                                        for (LoginFarmers loginFarmers : datas) {
                                            loginFarmers.setIscheckreal(loginFarmers.getJbrischeckreal());
                                            loginFarmers.setIscloudsign(loginFarmers.getJbriscloudsign());
                                            loginFarmers.setCloudsignurl(loginFarmers.getJbrcloudsignurl());
                                        }
                                    }

                                    KvUtil.put("KV_FARMER_LIST", new Gson().toJson(datas));
                                    String[] name_arr = new String[datas.size()];
                                    for (int i = 0; i < datas.size(); i++) {
                                        if ("1".equals(datas.get(i).getPeopleType())) {
                                            name_arr[i] = datas.get(i).getName() + "(养户)";
                                        } else if ("2".equals(datas.get(i).getPeopleType())) {
                                            name_arr[i] = datas.get(i).getName() + "(经办人)";
                                        } else if ("3".equals(datas.get(i).getPeopleType())) {
                                            name_arr[i] = datas.get(i).getName() + "(家属)";
                                        } else if ("4".equals(datas.get(i).getPeopleType())) {
                                            name_arr[i] = datas.get(i).getName() + "(担保人)";
                                        } else {
                                            name_arr[i] = datas.get(i).getName();
                                        }
                                    }

                                    new XPopup.Builder(mContext)
                                            .isDestroyOnDismiss(true)
                                            .asBottomList("请选择账号", name_arr, null, new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    KvUtil.put("KV_FARMERID", datas.get(position).getId());
                                                    KvUtil.put("KV_PEOPLE_TYPE", datas.get(position).getPeopleType());
                                                    KvUtil.put("KV_OPERATOR_NAME", datas.get(position).getOperatorName());
                                                    KvUtil.put("KV_OPERATOR_ID", datas.get(position).getOperatorId());
                                                    KvUtil.put("KV_ATTRIBUTE", datas.get(position).getAttribute());
                                                    KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(datas.get(position).getIscheckreal()) ? "1" : datas.get(position).getIscheckreal());
                                                    KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(datas.get(position).getIscloudsign()) ? "1" : datas.get(position).getIscloudsign());
                                                    KvUtil.put("KV_SIGNNAME_IMG", datas.get(position).getCloudsignurl());

                                                    loginByFarmerid();
                                                }
                                            })
                                            .show();
                                }
                            }
                            // Runs whether or not checkCode passed, so the dialog closes in both
                            // cases.
                            MProgressDialog.dismissProgress();
                        }

                        @Override
                        public void onError(Response<HttpResultLoginFarmers> response) {
                            super.onError(response);
                            // The error text comes from the response's message() and not from a
                            // fixed string.
                            ToastUtil.showError(mContext, response.message());
                            MProgressDialog.dismissProgress();
                        }
                    });
        }

    }

    /**
     * Swaps the farmer record selected earlier for a session token; callers must first write
     * KV_PEOPLE_TYPE, KV_OPERATOR_ID and KV_FARMERID, because the request body reads them back
     * from KvUtil.
     */
    private void loginByFarmerid() {
        showProgress("登录中...");
        Map<String, String> map = new HashMap<>();
        map.put("g001", KvUtil.getG001());
        map.put("verifyCode", KvUtil.getString("KV_PEOPLE_TYPE"));
        map.put("operateId", KvUtil.getString("KV_OPERATOR_ID"));
        map.put("farmerId", KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(map);
        // The URL gets KvUtil.getUrlTokenStr() appended, unlike the first login requests.
        String url = KvUtil.getServerAddress() + "/farmerApp/loginController/loginByFarmerid.do" + KvUtil.getUrlTokenStr();

        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Success is detected the same way as in login(): the code is compared
                            // as text with "200".
                            if (jsonObject.get("code").toString().equals("200")) {
                                Gson gson = new Gson();
                                LoginBean bean = gson.fromJson(response.body(), LoginBean.class);
                                LoginBean.DataBean bd = bean.getData();
                                KvUtil.put("KV_TOKEN", bd.getToken());
                                KvUtil.put("KV_FARMERID", bd.getFarmerId());
                                KvUtil.put("KV_FARMERPHONE", bd.getPhone());
                                KvUtil.put("KV_FARMERNAME", bd.getFarmerName());
                                KvUtil.put("KV_SHEDADDRESS", bd.getAddress());
                                // The people type from this response replaces the one stored by
                                // the caller and decides which set of flags is stored just below.
                                KvUtil.put("KV_PEOPLE_TYPE", bd.getPeopleType());
                                //养户  实名/签名/
                                //其他角色  查询关联养户获取（jbr关联养户）
                                if ("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                                    KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(bd.getIscheckreal()) ? "1" : bd.getIscheckreal());
                                    KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(bd.getIscloudsign()) ? "1" : bd.getIscloudsign());
                                    KvUtil.put("KV_SIGNNAME_IMG", bd.getCloudsignurl());
                                } else {
                                    // Roles other than "1" use the jbr-prefixed values, again
                                    // defaulting to "1" when a flag is missing.
                                    KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(bd.getJbrischeckreal()) ? "1" : bd.getJbrischeckreal());
                                    KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(bd.getJbriscloudsign()) ? "1" : bd.getJbriscloudsign());
                                    KvUtil.put("KV_SIGNNAME_IMG", bd.getJbrcloudsignurl());
                                }
                                KvUtil.put("KV_USERNAME", bd.getUserName());
                                KvUtil.put("KV_USERMOBILE", bd.getUserMobile());
                                KvUtil.put("KV_USERID", bd.getUserId());
                                List<String> permission = new ArrayList<>();
                                if (NullUtil.isNotNull(bd.getPermission())) {
                                    permission.addAll(bd.getPermission());
                                }
                                // A null permission list again becomes an empty JSON array.
                                KvUtil.put("KV_PERMISSION", new Gson().toJson(permission));

                                List<LoginBean.DataBean.BcListBean> bcList = new ArrayList<>();
                                if (NullUtil.isNotNull(bd.getBcList())) {
                                    bcList.addAll(bd.getBcList());
                                } else {
                                    // With no contract batches the user stays on the login screen,
                                    // while the token and farmer data stored above remain.
                                    MProgressDialog.dismissProgress();
                                    ToastUtil.showError(mContext, "该养户暂无合同批次");
                                    return;
                                }
                                KvUtil.put("KV_BCLIST", new Gson().toJson(bcList));

                                String oldBcId = KvUtil.getString("KV_BCID");

                                List<SetUserConfig> configList = bd.getConfigList();
                                // Stored as Gson gives it; a null config list is written as the
                                // JSON text null.
                                KvUtil.put("KV_USERCONFIG", new Gson().toJson(configList));

                                // Same rule as in login(): the stored batch id is kept only if
                                // some batch in the new list has that contract id.
                                Boolean beclistContainsOldBC = false;
                                for (int i = 0; i < bcList.size(); i++) {
                                    if (bcList.get(i).getContractid().equals(oldBcId)) {
                                        beclistContainsOldBC = true;
                                    }
                                }

                                if (!beclistContainsOldBC) {
                                    if (NullUtil.isNotNull(bcList)) {
                                        KvUtil.put("KV_BCID", bcList.get(0).getContractid());
                                        KvUtil.put("KV_BATCHCODE", bcList.get(0).getBatchCode());
                                    } else {
                                        KvUtil.put("KV_BCID", "");
                                        KvUtil.put("KV_BATCHCODE", "");
                                    }
                                }

                                if (toggleButtonRememberPassword.isChecked()) {
                                    KvUtil.put("KV_REMEMBER_PWD", true);
                                } else {
                                    KvUtil.put("KV_REMEMBER_PWD", false);
                                }

                                // Unlike the direct path in login(), the progress dialog is closed
                                // after navigation, on the line after this if-else.
                                IntentUtil.skipAnotherActivity(mActivity, MainActivity.class);
                                toastSuccess("登录成功");
                                finish();
                            } else {
                                KvUtil.put("KV_TOKEN", "");
                                toast(jsonObject.get("msg").toString());
                            }
                            MProgressDialog.dismissProgress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MProgressDialog.dismissProgress();
                            toastError("连接出错");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toastError("连接出错");
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * One handler serves six views; the shared Intent is used only by the cases that open another
     * screen.
     */
    @OnClick({R.id.tv_login_switch, R.id.ll_qiehuan, R.id.tv_settingapi, R.id.tv_findpwd, R.id.btn_login, R.id.btn_getcode})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login_switch:
                {
                    // Flips between 1 and 2; switchLoginType then updates the panels.
                    loginType = loginType == 1 ? 2 : 1;
                }
                switchLoginType(loginType);
                break;
            case R.id.ll_qiehuan:
                //切换版本
                {
                    KvUtil.setShiyong(!KvUtil.isShiyong());
                    refreshShiyong();
                }
                break;
            case R.id.tv_settingapi:
                //接口设置
                intent.setClass(mContext, SettingApiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_findpwd:
                intent.setClass(mContext, FindPWDActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Password mode checks the account and password before the configuration, and
                // trial mode skips the g001 check.
                if (1 == loginType) {
                    if (NullUtil.isNull(edtUsername.getText().toString())) {
                        ToastUtil.showError(mContext, "请输入登录账号");
                        return;
                    }
                    if (NullUtil.isNull(edtPwd.getText().toString())) {
                        ToastUtil.showError(mContext, "请输入登录密码");
                        return;
                    }

                    // In formal mode an empty g001 sends the user to the settings screen instead
                    // of logging in.
                    if (!KvUtil.isShiyong() && NullUtil.isNull(KvUtil.getG001())) {
                        ToastUtil.show(mContext, "正式版请先完善参数配置");
                        intent.setClass(mContext, SettingApiActivity.class);
                        startActivity(intent);
                        return;
                    }

                    login();
                } else {
                    // Code mode needs g001 no matter what the trial flag says, and checks it
                    // before the inputs.
                    if (NullUtil.isNull(KvUtil.getG001())) {
                        ToastUtil.showError(mContext, "正式版请先完善参数配置");
                        intent.setClass(mContext, SettingApiActivity.class);
                        startActivity(intent);
                        return;
                    }

                    if (NullUtil.isNull(edtUsername.getText().toString())) {
                        ToastUtil.showError(mContext, "请输入登录账号");
                        return;
                    }

                    if (NullUtil.isNull(edtCode.getText().toString())) {
                        ToastUtil.showError(mContext, "请输入验证码");
                        return;
                    }

                    login();
                }

                break;
            case R.id.btn_getcode:
                // The send-code request uses the account field as the phone number.
                if (NullUtil.isNull(edtUsername.getText().toString())) {
                    ToastUtil.showError(mContext, "请输入手机号");
                    return;
                }

                // Only the length is checked, and it must be exactly 11 characters; for example a
                // 10-character entry is rejected, and letters are not checked.
                if (11 != edtUsername.getText().toString().length()) {
                    ToastUtil.showError(mContext, "请输入正确的手机号");
                    return;
                }
                //获取验证码
                getCode();
                break;
        }
    }

    private void refreshShiyong() {
        KvUtil.setShiyong(false);
        // Trial mode hides the API settings entry; formal mode shows it, and the labels name the
        // current and the other version.
        if (KvUtil.isShiyong()) {
            tvDangqianbanben.setText("当前版本为试用版");
            tvQiehuan.setText("切换正式版");
            tvSettingapi.setVisibility(View.GONE);
        } else {
            tvDangqianbanben.setText("当前版本为正式版");
            tvQiehuan.setText("切换试用版");
            tvSettingapi.setVisibility(View.VISIBLE);
        }

        // Runs last, so the login mode is recomputed after every version label refresh.
        refreshLoginView();
    }

    /**
     * Type 1 shows the password panel and the remember option; type 2 shows the code panel; any
     * other value changes nothing.
     */
    private void switchLoginType(int type) {
        switch (type) {
            case 1:
                tvLoginSwitch.setText("切换验证码登录");
                llPassword.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                llJizhumima.setVisibility(View.VISIBLE);
                layoutRememberPassword.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Resumes the resend lock across mode switches and restarts: for example, a code
                // sent 20 s ago gives a gap of 20000 ms and a 40000 ms countdown. A gap of 0 or
                // less, or of 60 s or more, starts no timer.
                long oldTime = KvUtil.getLong("KV_SENDCODETIME");
                long gap = DateUtil.getLongTime() - oldTime;
                if (0 < gap && gap < 1000 * 60) {
                    setTimer(1000 * 60 - gap);
                }

                tvLoginSwitch.setText("切换密码登录");
                llCode.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                llPassword.setVisibility(View.GONE);
                llJizhumima.setVisibility(View.INVISIBLE);
                layoutRememberPassword.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The progress dialog is shown here with MProgressDialog and hidden with hideProgress in
        // both callbacks.
        MProgressDialog.showProgress(mContext, "获取验证码...");
        Map<String, String> map = new HashMap<>();
        map.put("g001", KvUtil.getG001());
        map.put("account", edtUsername.getText().toString());
        map.put("type", "loginByCode");
        JSONObject jsonObject = new JSONObject(map);
        String url = KvUtil.getServerAddress() + "/farmerApp/loginController/sendCode.do";

        OkGo.<HttpResultBean>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean bean = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                            // The send time is stored only after success, so a failed request does
                            // not lock the button on a later switch to code mode.
                            KvUtil.put("KV_SENDCODETIME", DateUtil.getLongTime());
                            ToastUtil.showSuccess(mContext, "验证码已发送，5分钟内有效");
                            // The resend lock lasts 60 s, which is shorter than the code validity
                            // named in the message.
                            setTimer(1000 * 60);
                        }
                        hideProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultBean> response) {
                        super.onError(response);
                        toast("连接出错");
                        hideProgress();
                    }
                });
    }

    private void setTimer(long gapMillis) {
        // The button is disabled before the countdown starts, so a second tap cannot send another
        // request during the wait.
        btnGetcode.setEnabled(false);
        btnGetcode.setFocusable(false);
        btnGetcode.setBackgroundResource(R.drawable.shape_unclickable_bg_circle5);

        // Stopping the old timer keeps two countdowns from writing to the same button label.
        if (NullUtil.isNotNull(mTimer)) {
            mTimer.stop();
        }

        // Ticks every 1000 ms for gapMillis in total.
        mTimer = new CountDownTimerSupport(gapMillis, 1000);

        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long time) {
                // Each tick shows the remaining time, converted by DateUtil.getGapTimeSecond, with
                // a trailing "s".
                btnGetcode.setText(DateUtil.getGapTimeSecond(time) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's state, background and label are restored
                // so a new code can be requested.
                btnGetcode.setEnabled(true);
                btnGetcode.setFocusable(true);
                btnGetcode.setBackgroundResource(R.drawable.shape_maincolor_bg_circle5);
                btnGetcode.setText("重新获取");
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer.start();
    }

    /**
     * Fetches the update feed, then either starts the update flow or tries an automatic login; no
     * automatic login is tried while a newer version is on offer or when the request fails.
     */
    private void appVersion() {
        showProgress("加载更新信息...");

        String urlString = "https://www.updates.example/app/apk/yanghustandard/check.jsp";
        // The feed URL is picked by a case-insensitive substring match on the stored server
        // address; with no match the default URL stays.
        if (KvUtil.getServerAddress().toLowerCase().contains("alpha.hostone")) {
            urlString = "https://www.updates.example/app/apk/yanghu/check.jsp";
        } else if (KvUtil.getServerAddress().toLowerCase().contains("beta.hostone")) {
            urlString = "https://www.updates.example/app/apk/yanghustandard/check.jsp";
        } else if (KvUtil.getServerAddress().toLowerCase().contains("gamma.hosttwo")) {
            urlString = "https://www.updates.example/app/apk/yanghustandard/check.jsp";
        } else if (KvUtil.getServerAddress().toLowerCase().contains("delta.hostthree")) {
            urlString = "https://www.updates.example/app/apk/yanghustandard/check.jsp";
        }

        OkGo.<String>post(urlString)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            version = jsonObject.optString("version_name");
                            // optInt gives 0 when version_code is missing, so the comparison below
                            // then finds no newer version.
                            version_code = jsonObject.optInt("version_code");
                            log = jsonObject.optString("log");
                            isForce = jsonObject.optBoolean("isForce");
                            downloadUrl = jsonObject.optString("apk_url");

                            // Only a strictly larger version_code starts the update dialog; an
                            // equal one counts as current.
                            if (MyUtils.getVersionCode(mContext) < version_code) {
                                initBuilder();
                                MProgressDialog.dismissProgress();
                            } else {
                                MProgressDialog.dismissProgress();
                                // Password auto-login needs both the remember flag and a stored
                                // token; login() then sends whatever the refilled fields hold and
                                // branches on the current loginType, not on this stored type.
                                if ("1".equals(KvUtil.getString("KV_LOGIN_TYPE"))) {
                                    if (KvUtil.getBoolean("KV_REMEMBER_PWD") && NullUtil.isNotNull(KvUtil.getString("KV_TOKEN"))) {
                                        //自动登录,判断token
                                        login();
                                    }
                                } else if ("2".equals(KvUtil.getString("KV_LOGIN_TYPE"))) {
                                    // Code-mode auto-login reuses the farmer, operator and
                                    // people-type ids saved in the last session.
                                    if (NullUtil.isNotNull(KvUtil.getString("KV_TOKEN"))) {
                                        //自动登录
                                        loginByFarmerid();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // An unreadable feed is only logged; the progress dialog closes and no
                            // automatic login runs.
                            e.printStackTrace();
                            MProgressDialog.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showWarning(mContext, "网络连接有问题");
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * Builds the download-only mission from the fields set in appVersion, attaches both custom
     * dialogs, and starts it; appVersion must fill those fields first.
     */
    private void initBuilder() {
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData());
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
        builder.executeMission(mContext);
    }

    private UIData crateUIData() {
        UIData uiData = UIData.create();
        // The title is "V" plus the feed's version name; the download URL and the update text also
        // come from the feed.
        uiData.setTitle("V" + version + "版本更新");
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(log);
        return uiData;
    }

    /**
     * The isForce value goes to BaseDialog; the title and content text come from the UIData built
     * in crateUIData.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout, isForce);
            TextView tvMsg = baseDialog.findViewById(R.id.tv_msg);
            TextView btnExit = baseDialog.findViewById(R.id.tv_title);
            tvMsg.setText(versionBundle.getContent());
            btnExit.setText(versionBundle.getTitle());

            baseDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            return baseDialog;
        };
    }

    private CustomDownloadingDialogListener createCustomDownloadingDialog() {

        return new CustomDownloadingDialogListener() {

            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                // The downloading dialog is always built with true as its last BaseDialog
                // argument, unlike the version dialog, which passes isForce.
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout, true);
                return baseDialog;
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                TextView tvProgress = dialog.findViewById(R.id.tv_progress);
                ProgressBar progressBar = dialog.findViewById(R.id.pb);
                progressBar.setProgress(progress);
                tvProgress.setText(getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so EventBus drops its reference to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        // Stopping the timer keeps ticks from updating the button of a destroyed screen.
        if (NullUtil.isNotNull(mTimer)) {
            mTimer.stop();
        }
    }

    @Subscribe
    public void onEvent(LoginFinishMessageEvent event) {
        this.finish();
    }
}
