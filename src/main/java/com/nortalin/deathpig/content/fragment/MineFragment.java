/*
 * Shows the account screen for the signed-in farm account and lets the user switch between linked
 * accounts, open the signature pages, log out, call the technician and open the agreement pages.
 * onCreateView fills the labels from KvUtil storage and picks which rows show from
 * MyUtil.isHefeng(), the stored people type and KV_ISBANGJI_QIANZHANG, and the
 * UploadUserInfoMessageEvent handler repeats that row logic later. A switch starts in onSelect,
 * which saves the current farmer id, operator id and people type into the prev fields and stores
 * the chosen ones; loginByFarmerid then posts them to the server. On success the response
 * overwrites the stored session and MainActivity is started again, while a failed switch has
 * restorePreviousAccount put the saved ids back. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView, so both event handlers only run while the bound
 * views exist.
 */
package com.nortalin.deathpig.content.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.UploadPwdMessageEvent;
import com.nortalin.deathpig.callback.UploadUserInfoMessageEvent;
import com.nortalin.deathpig.content.ChangePwdActivity;
import com.nortalin.deathpig.content.LoginActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.PaintMainActivity;
import com.nortalin.deathpig.content.PaintViewMainActivity;
import com.nortalin.deathpig.content.WebActivity;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.model.LoginFarmers;
import com.nortalin.deathpig.model.SetUserConfig;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.MyUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MineFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the host; ButterKnife binds the annotated
     * fields against it.
     */
    private View view;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so the bound fields
     * are only usable between onCreateView and onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * The views below are filled by ButterKnife.bind in onCreateView, and both event handlers
     * write to them, which works because EventBus registration has the same lifetime as the
     * binding.
     */
    @BindView(R.id.tv_farmername)
    TextView tvFarmerrname;
    @BindView(R.id.tv_farmeraddress)
    TextView tvFarmeraddress;
    @BindView(R.id.tv_techname)
    TextView tvTechname;
    @BindView(R.id.tv_techphone)
    TextView tvTechphone;
    @BindView(R.id.edt_username)
    TextView edtUsername;

    @BindView(R.id.edt_usernumber)
    TextView edtUsernumber;
    @BindView(R.id.img_call)
    ImageView imgCall;
    @BindView(R.id.tv_banbenhao)
    TextView tvBanBenhao;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_changepwd)
    LinearLayout llChangepwd;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_banbenhao)
    LinearLayout llBanbenhao;
    @BindView(R.id.ll_fuwuxieyi)
    LinearLayout llFuwuxieyi;
    @BindView(R.id.ll_yinsi)
    LinearLayout llYinsi;
    @BindView(R.id.ll_shenfenxinxi)
    LinearLayout llShenfenxinxi;
    @BindView(R.id.ll_yunqianming)
    LinearLayout llYunqianming;
    @BindView(R.id.tv_shenfenxinxi)
    TextView tvShenfenxinxi;
    /**
     * Signature status text, paired with the red marker below, which is visible only while
     * KV_ISSIGNNAME is "2".
     */
    @BindView(R.id.edt_yunjianming)
    TextView edtYunjianming;
    /**
     * Account chooser; it is shown only when the stored farmer list holds more than one entry, and
     * a click on it opens the bottom list in onViewClicked.
     */
    @BindView(R.id.tv_choosefarmer)
    TextView tv_choosefarmer;
    @BindView(R.id.v_red_yunqianming)
    View vRedYunqianming;
    /**
     * Account identity saved in onSelect just before the chosen account is stored, so
     * restorePreviousAccount can roll back a failed switch; these stay null until the first
     * selection.
     */
    private String prevFarmerId;
    private String prevOperatorId;
    private String prevPeopleType;

    /**
     * Inflates and binds first, registers for events, then fills the labels from storage; the
     * farmer name is stored once and shown in two views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration comes after binding because an event delivered from now on writes to bound
        // views; EventBus throws if the same object registers twice, so the unregister in
        // onDestroyView is needed before the view is created again.
        EventBus.getDefault().register(this);//接收消息传递事件,主要用于修改密码返回登录界面
        tvFarmerrname.setText(KvUtil.getString("KV_FARMERNAME"));
        tvFarmeraddress.setText(KvUtil.getString("KV_SHEDADDRESS"));
        tvTechname.setText("专职技术："+KvUtil.getString("KV_USERNAME"));
        tvTechphone.setText(KvUtil.getString("KV_USERMOBILE"));
        edtUsername.setText(KvUtil.getString("KV_FARMERNAME"));
        edtUsernumber.setText(KvUtil.getString("KV_FARMERPHONE"));
        // The version label comes from MyUtils.getVersionName for the host activity, not from
        // storage.
        tvBanBenhao.setText(MyUtils.getVersionName(getActivity()));
        //设置界面显示
        if(MyUtil.isHefeng()){
            llShenfenxinxi.setVisibility(View.VISIBLE);
            //只有养户和经办人可以签电子签名
            if("1".equals(KvUtil.getString("KV_PEOPLE_TYPE")) || "2".equals(KvUtil.getString("KV_PEOPLE_TYPE"))){
                llYunqianming.setVisibility(View.VISIBLE);
            }else {
                llYunqianming.setVisibility(View.GONE);
            }
            //是否实名认证：1：已认证，2：未认证
            if("2".equals(KvUtil.getString("KV_ISREALNAMEAUTH"))){
                tvShenfenxinxi.setText("未认证");
            }else{
                tvShenfenxinxi.setText("已认证");
            }
            //是否添加电子签名 1：已添加，2：未添加
            if("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                vRedYunqianming.setVisibility(View.VISIBLE);
                edtYunjianming.setText("未添加");
            }else{
                vRedYunqianming.setVisibility(View.GONE);
                edtYunjianming.setText("已添加");
            }
            llChangepwd.setVisibility(View.GONE);
            // If NullUtil finds no stored list, farmers stays empty and the chooser is hidden.
            // With two stored accounts size is 2 > 1, so the chooser shows, while one account
            // hides it.
            List<LoginFarmers> farmers = new ArrayList<>();
            String jsonList = KvUtil.getString("KV_FARMER_LIST");
            if(NullUtil.isNotNull(jsonList)){
                farmers = new Gson().fromJson(jsonList, new TypeToken<List<LoginFarmers>>(){}.getType());
            }
            if(farmers.size() > 1){
                tv_choosefarmer.setVisibility(View.VISIBLE);
            }else {
                tv_choosefarmer.setVisibility(View.GONE);
            }
        }else{
            // Outside the isHefeng branch, KV_ISBANGJI_QIANZHANG equal to "1" shows the identity
            // row and applies the chooser rule, while the signature row stays hidden; any other
            // value hides the identity row, the signature row and the chooser.
            if("1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"))){
                llShenfenxinxi.setVisibility(View.VISIBLE);
                llYunqianming.setVisibility(View.GONE);
                //是否实名认证：1：已认证，2：未认证
                if("2".equals(KvUtil.getString("KV_ISREALNAMEAUTH"))){
                    tvShenfenxinxi.setText("未认证");
                }else{
                    tvShenfenxinxi.setText("已认证");
                }
                //是否添加电子签名 1：已添加，2：未添加
                if("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                    vRedYunqianming.setVisibility(View.VISIBLE);
                    edtYunjianming.setText("未添加");
                }else{
                    vRedYunqianming.setVisibility(View.GONE);
                    edtYunjianming.setText("已添加");
                }
                llChangepwd.setVisibility(View.VISIBLE);
                List<LoginFarmers> farmers = new ArrayList<>();
                String jsonList = KvUtil.getString("KV_FARMER_LIST");
                if(NullUtil.isNotNull(jsonList)){
                    farmers = new Gson().fromJson(jsonList, new TypeToken<List<LoginFarmers>>(){}.getType());
                }
                if(farmers.size() > 1){
                    tv_choosefarmer.setVisibility(View.VISIBLE);
                }else {
                    tv_choosefarmer.setVisibility(View.GONE);
                }
            }else{
                llShenfenxinxi.setVisibility(View.GONE);
                llYunqianming.setVisibility(View.GONE);
                llChangepwd.setVisibility(View.VISIBLE);
                tv_choosefarmer.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Undoes what onCreateView set up, in the same pairing: bindings released and the EventBus
     * subscription removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();//解除视图绑定
        EventBus.getDefault().unregister(this);//取消消息传递事件
    }

    /**
     * One Intent is shared by all branches, and each branch that starts an activity sets its
     * target class before startActivity.
     */
    @OnClick({R.id.btn_submit, R.id.img_call, R.id.ll_changepwd, R.id.ll_clear, R.id.ll_fuwuxieyi
            , R.id.ll_yinsi,R.id.ll_yunqianming,R.id.tv_choosefarmer})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Parses the stored account list again, so the menu always matches storage at the time
            // of the click.
            case R.id.tv_choosefarmer:
                List<LoginFarmers> farmers = new ArrayList<>();
                String jsonList = KvUtil.getString("KV_FARMER_LIST");
                if(NullUtil.isNotNull(jsonList)){
                    farmers = new Gson().fromJson(jsonList, new TypeToken<List<LoginFarmers>>(){}.getType());
                }
                // Writes the parsed list back as JSON; when nothing was stored, the empty list is
                // saved as "[]", and the menu below has no entries.
                KvUtil.put("KV_FARMER_LIST",new Gson().toJson(farmers));
                // names[i] belongs to farmers[i], so the position passed to onSelect indexes the
                // same account.
                String[] names = new String[farmers.size()];
                // Adds a role label to each name by people type: a farmer named A with type "2"
                // appears as "A(经办人)", and an unknown type shows the bare name.
                for (int i = 0; i < farmers.size(); i++) {
                    if("1".equals(farmers.get(i).getPeopleType())){
                        names[i] = farmers.get(i).getName() + "(养户)";
                    }else if("2".equals(farmers.get(i).getPeopleType())){
                        names[i] = farmers.get(i).getName() + "(经办人)";
                    }else if("3".equals(farmers.get(i).getPeopleType())){
                        names[i] = farmers.get(i).getName() + "(家属)";
                    }else if("4".equals(farmers.get(i).getPeopleType())){
                        names[i] = farmers.get(i).getName() + "(担保人)";
                    }else{
                        names[i] = farmers.get(i).getName();
                    }
                }
                // The anonymous listener needs an effectively final reference, and farmers is
                // reassigned above.
                List<LoginFarmers> finalFarmers = farmers;
                // The popup is destroyed on dismiss, so a new one is built on every click; the
                // selected position is used to index finalFarmers.
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asBottomList("请选择账号", names,
                                null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The old values must be read before the three puts below,
                                        // since those overwrite the same keys and
                                        // restorePreviousAccount depends on the saved copies.
                                        prevFarmerId = KvUtil.getString("KV_FARMERID");
                                        prevOperatorId = KvUtil.getString("KV_OPERATOR_ID");
                                        prevPeopleType = KvUtil.getString("KV_PEOPLE_TYPE");
                                        KvUtil.put("KV_FARMERID",finalFarmers.get(position).getId());//存放farmerId
                                        KvUtil.put("KV_OPERATOR_ID",finalFarmers.get(position).getOperatorId());//存放operatorId
                                        KvUtil.put("KV_PEOPLE_TYPE",finalFarmers.get(position).getPeopleType());//存放peopleType
                                        // loginByFarmerid reads the farmer id, operator id and
                                        // people type back from storage, so they must be stored
                                        // before this call.
                                        loginByFarmerid();
                                    }
                                })
                        .show();
                break;
            // KV_ISSIGNNAME "2" opens PaintMainActivity; any other value, including an unset key,
            // opens PaintViewMainActivity.
            case R.id.ll_yunqianming:
                //是否签名 1：已添加，2：未添加
                if("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                    intent.setClass(getActivity(), PaintMainActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(), PaintViewMainActivity.class);
                    startActivity(intent);
                }
                break;
            // Logout asks first; only the OK button acts, sending the user to the login screen and
            // then finishing the host activity.
            case R.id.btn_submit://退出登录
                MessageDialog.show((AppCompatActivity) getActivity(), "温馨提示", "您是否要退出APP？", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // goToLogin gets the activity before it is finished on the next
                                // line.
                                CheckHttpCodeUtil.goToLogin(getActivity());
                                getActivity().finish();
                                return false;
                            }
                        });
                break;
            // The number comes from the displayed technician phone text, set from KV_USERMOBILE in
            // onCreateView, not from a fresh read of storage.
            case R.id.img_call://拨打电话
                if (NullUtil.isNotNull(tvTechphone.getText().toString())) {
                    MyUtils.callPhone(getActivity(), tvTechphone.getText().toString());
                } else {
                    ToastUtil.showError(getActivity(), "技术员电话为空");
                }
                break;
            case R.id.ll_changepwd://修改密码
                intent.setClass(getActivity(), ChangePwdActivity.class);
                startActivity(intent);
                break;
            // Only the confirm button has a listener, which shows the success toast; the cancel
            // listener is null.
            case R.id.ll_clear://清除缓存
                new XPopup.Builder(getActivity())
                        .navigationBarColor(getResources().getColor(R.color.maincolor))//设置导航栏背景色
                        .hasBlurBg(true)
                        .asConfirm("清除缓存", "您确定要清除缓存吗？", "取消", "确定"
                                , new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        ToastUtil.showSuccess(getActivity(), "清除成功！");
                                    }
                                }, null, false)
                        .show();
                break;
            // Both agreement rows open WebActivity and pass the page title and address as the
            // "title" and "url" extras.
            case R.id.ll_fuwuxieyi://服务协议
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("title", "使用协议");
                intent.putExtra("url", "http://www.app-vendor.example/yh/sy.html");
                startActivity(intent);
                break;
            case R.id.ll_yinsi://隐私政策
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://www.app-vendor.example/yh/ys.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Writes back the identity saved in onSelect; it must only run after onSelect, or it stores
     * the null initial values.
     */
    private void restorePreviousAccount(){
        KvUtil.put("KV_FARMERID",prevFarmerId);
        KvUtil.put("KV_OPERATOR_ID",prevOperatorId);
        KvUtil.put("KV_PEOPLE_TYPE",prevPeopleType);
    }

    /**
     * 根据farmerid进行登录
     */
    private void loginByFarmerid(){
        // Every path of the callbacks below dismisses this progress dialog.
        MProgressDialog.showProgress(getActivity(),"切换中...");
        // verifyCode carries the stored people type, and operateId and farmerId carry the ids just
        // stored by onSelect; g001 comes from KvUtil.getG001.
        Map<String,String> param = new HashMap<>();
        param.put("g001",KvUtil.getG001());
        param.put("verifyCode",KvUtil.getString("KV_PEOPLE_TYPE"));
        param.put("operateId",KvUtil.getString("KV_OPERATOR_ID"));
        param.put("farmerId",KvUtil.getString("KV_FARMERID"));
        JSONObject jsonObject = new JSONObject(param);
        // The request still carries the current session token from KvUtil.getUrlTokenStr, since
        // the new token is only stored after a successful response.
        OkGo.<String>post(KvUtil.getServerAddress() + "/farmerApp/loginController/loginByFarmerid.do" + KvUtil.getUrlTokenStr())
                .upJson(jsonObject)
                .tag(this)//加入到TAG以便管理
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseStr = response.body();
                        try {
                            JSONObject jObject = new JSONObject(responseStr);
                            // The code is compared as text, so a numeric 200 and "200" both match.
                            // A body that isn't JSON or lacks "code" throws JSONException, caught
                            // below, which dismisses the dialog and shows a failure toast.
                            if (jObject.get("code").toString().equals("200")) {
                                    // On code 200 the body is parsed again into LoginBean and
                                    // every session key is overwritten; people type "1" takes the
                                    // farmer status fields and other types take the operator ones,
                                    // with null status defaulting to "1", so a missing signature
                                    // flag shows as added.
                                    LoginBean loginBean = new Gson().fromJson(response.body(), LoginBean.class);
                                    KvUtil.put("KV_TOKEN", loginBean.getData().getToken());//存放token
                                    KvUtil.put("KV_FARMERID", loginBean.getData().getFarmerId());//存放farmerId
                                    KvUtil.put("KV_FARMERPHONE", loginBean.getData().getPhone());//存放farmerphone
                                    KvUtil.put("KV_FARMERNAME", loginBean.getData().getFarmerName());//存放farmername
                                    KvUtil.put("KV_SHEDADDRESS", loginBean.getData().getAddress());//存放shedaddress
                                    //当前人身份  1：养户，2：经办人，3：家属，4：担保人
                                    KvUtil.put("KV_PEOPLE_TYPE", loginBean.getData().getPeopleType());
                                    //登录人的身份是养户：peopleType =1的存到养户的标识位中
                                    if("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))){
                                        //是否实名认证：1：已认证，2：未认证
                                        KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(loginBean.getData().getIscheckreal())?"1":loginBean.getData().getIscheckreal());
                                        //是否添加电子签名 1：已添加，2：未添加
                                        KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(loginBean.getData().getIscloudsign())?"1":loginBean.getData().getIscloudsign());
                                        //存放电子签名图片地址
                                        KvUtil.put("KV_SIGNNAME_IMG", loginBean.getData().getCloudsignurl());
                                    }else{
                                        //登录人的身份是其他：经办人，担保人，家属的存到经办人的标识位中
                                        //是否实名认证：1：已认证，2：未认证
                                        KvUtil.put("KV_ISREALNAMEAUTH", NullUtil.isNull(loginBean.getData().getJbrischeckreal())?"1":loginBean.getData().getJbrischeckreal());
                                        //是否添加电子签名 1：已添加，2：未添加
                                        KvUtil.put("KV_ISSIGNNAME", NullUtil.isNull(loginBean.getData().getJbriscloudsign())?"1":loginBean.getData().getJbriscloudsign());
                                        //存放电子签名图片地址
                                        KvUtil.put("KV_SIGNNAME_IMG", loginBean.getData().getJbrcloudsignurl());
                                    }
                                    KvUtil.put("KV_USERNAME", loginBean.getData().getUserName());//存放username
                                    KvUtil.put("KV_USERMOBILE", loginBean.getData().getUserMobile());//存放usermobile
                                    KvUtil.put("KV_USERID", loginBean.getData().getUserId());//存放userId
                                    // A null permission list is stored as "[]", so later readers
                                    // always find valid JSON; the batch list below is handled the
                                    // same way.
                                    List<String> permission = new ArrayList<>();
                                    if (NullUtil.isNotNull(loginBean.getData().getPermission())) {
                                        permission.addAll(loginBean.getData().getPermission());
                                    }
                                    KvUtil.put("KV_PERMISSION", new Gson().toJson(permission));//存放权限信息的JSON
                                    List<LoginBean.DataBean.BcListBean> bcList = new ArrayList<>();
                                    if (NullUtil.isNotNull(loginBean.getData().getBcList())) {
                                        bcList.addAll(loginBean.getData().getBcList());
                                    }
                                    KvUtil.put("KV_BCLIST", new Gson().toJson(bcList));//存放批次信息的JSON
                                    // The previous batch id is read before the loop so the current
                                    // batch can be kept if it still exists under the new account.
                                    String kvBCId = KvUtil.getString("KV_BCID");//上一个批次id
                                    List<SetUserConfig> configList = loginBean.getData().getConfigList();//用户配置信息
                                    KvUtil.put("KV_USERCONFIG",new Gson().toJson(configList));//存放配置信息的JSON
                                    Boolean isExistence = false;//上一个批次是否存在
                                    // Checks every batch for the previous contract id; with
                                    // previous "B2" and batches B1, B2 the flag becomes true.
                                    for (int i = 0; i < bcList.size(); i++) {
                                        if (bcList.get(i).getContractid().equals(kvBCId)) {
                                            isExistence = true;
                                        }
                                    }
                                    // A found batch leaves KV_BCID and KV_BATCHCODE untouched;
                                    // otherwise the first batch is chosen, or both keys become
                                    // empty strings when there are no batches.
                                    if (isExistence) {
                                    } else {
                                        if (NullUtil.isNotNull(bcList)) {
                                            KvUtil.put("KV_BCID", bcList.get(0).getContractid());//存放批次id
                                            KvUtil.put("KV_BATCHCODE", bcList.get(0).getBatchCode());//存放批次名称
                                        } else {
                                            KvUtil.put("KV_BCID", "");//存放批次id
                                            KvUtil.put("KV_BATCHCODE", "");//存放批次名称
                                        }
                                    }
                                    // Remember-password is turned off for the switched session.
                                    KvUtil.put("KV_REMEMBER_PWD", false);//是否记住密码
                                // The dialog is dismissed before the activity check, so it is
                                // closed even when the fragment has been detached.
                                MProgressDialog.dismissProgress();
                                if (getActivity() == null) return;
                                // MainActivity is started again and the current one finished, so
                                // its screens are rebuilt for the new account.
                                IntentUtil.skipAnotherActivity(getActivity(), MainActivity.class);
                                ToastUtil.show(getActivity(), "登录成功");
                                getActivity().finish();
                            } else {
                                // On a rejection the token is cleared and the ids restored before
                                // the user is sent to the login screen with the server's msg; a
                                // missing msg throws JSONException and ends in the catch below.
                                KvUtil.put("KV_TOKEN", "");
                                restorePreviousAccount();
                                MProgressDialog.dismissProgress();
                                if (getActivity() == null) return;
                                ToastUtil.show(getActivity(), jObject.get("msg").toString());
                                CheckHttpCodeUtil.goToLogin(getActivity());
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            // On a parse failure the old ids are restored and the user stays
                            // logged in under the previous account, with a failure toast if the
                            // fragment is still attached.
                            e.printStackTrace();
                            restorePreviousAccount();
                            MProgressDialog.dismissProgress();
                            if (getActivity() != null) ToastUtil.show(getActivity(), "切换失败");
                        }
                    }

                    // Network or server errors restore the saved ids, then show the error toast
                    // and close the dialog.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The account is not switched, so the farmer id, operator id and people
                        // type written by onSelect are put back.
                        restorePreviousAccount();
                        ToastUtil.show(getActivity(), "连接出错");
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * 接收修改密码界面返回的Event，实现事件传递
     */
    @Subscribe
    public void onEvent(UploadPwdMessageEvent event){
        // Sent after a password change; it opens LoginActivity and finishes the host so the user
        // signs in again.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 接收信息更新的Event，实现事件传递
     */
    @Subscribe
    public void onEvent(UploadUserInfoMessageEvent event){
        //设置界面显示
        if(MyUtil.isHefeng()){
            // Like onCreateView, only people types 1 and 2 see the signature row; this branch
            // leaves the chooser's visibility as it was.
            llShenfenxinxi.setVisibility(View.VISIBLE);
            // Shows the signature row only for people types "1" and "2", the same rule
            // onCreateView applies.
            llYunqianming.setVisibility(("1".equals(KvUtil.getString("KV_PEOPLE_TYPE")) || "2".equals(KvUtil.getString("KV_PEOPLE_TYPE")))?View.VISIBLE:View.GONE);
            //是否实名认证：1：已认证，2：未认证
            if("2".equals(KvUtil.getString("KV_ISREALNAMEAUTH"))){
                tvShenfenxinxi.setText("未认证");
            }else{
                tvShenfenxinxi.setText("已认证");
            }
            //是否添加电子签名 1：已添加，2：未添加
            if("2".equals(KvUtil.getString("KV_ISSIGNNAME"))){
                vRedYunqianming.setVisibility(View.VISIBLE);
                edtYunjianming.setText("未添加");
            }else{
                vRedYunqianming.setVisibility(View.GONE);
                edtYunjianming.setText("已添加");
            }
            llChangepwd.setVisibility(View.GONE);
        }else{
            // Like onCreateView, the identity row shows only when KV_ISBANGJI_QIANZHANG is "1",
            // and the chooser is hidden otherwise; the signature row stays hidden.
            boolean bangji = "1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"));
            // The identity text is refreshed here, but in this branch the signature status and its
            // red marker are left as they were.
            llShenfenxinxi.setVisibility(bangji?View.VISIBLE:View.GONE);
            tvShenfenxinxi.setText("2".equals(KvUtil.getString("KV_ISREALNAMEAUTH"))?"未认证":"已认证");
            llYunqianming.setVisibility(View.GONE);
            llChangepwd.setVisibility(View.VISIBLE);
            // When bangji is true, the chooser keeps the visibility set in onCreateView.
            if(!bangji){
                tv_choosefarmer.setVisibility(View.GONE);
            }
        }
    }
}
