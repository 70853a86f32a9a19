/*
 * Hosts the main tab screen. It shows a row of tab buttons and swaps one content fragment per tab
 * in and out of R.id.id_content. In onCreate, stored flags from KvUtil and permission strings from
 * MyUtil decide which tabs are visible and which is selected first. onCreate also starts three
 * network calls: a sign-url check that may raise a blocking auth popup, a server-time sync, and an
 * update check. onStart and a ContractRefreshMessageEvent both refresh a count badge on tab 2
 * through getAffirmNum. An AuthSuccessMessageEvent closes the auth popup through the handler.
 * Pressing back twice within 1500 ms finishes the activity.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.AuthSuccessMessageEvent;
import com.nortalin.deathpig.callback.ContractRefreshMessageEvent;
import com.nortalin.deathpig.content.daxiangdeath.HomeDaxiangFragment;
import com.nortalin.deathpig.content.fragment.AffirmFragment;
import com.nortalin.deathpig.content.fragment.BatchFragment;
import com.nortalin.deathpig.content.fragment.BillFragment;
import com.nortalin.deathpig.content.fragment.HomeNewFragment;
import com.nortalin.deathpig.content.fragment.MineFragment;
import com.nortalin.deathpig.content.liyuandeath.HomeLiyuanFragment;
import com.nortalin.deathpig.model.HttpResultAffirmNum;
import com.nortalin.deathpig.model.HttpResultServerTimeBean;
import com.nortalin.deathpig.model.HttpResultStringBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.Arith;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MTimeManager;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.MyUtils;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.PopupAuth;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all seven tab rows, so every tab switch goes through onClick
 * and then setSelect.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity for the anonymous network and dialog callbacks, where this would refer
     * to the callback object instead.
     */
    private MainActivity mContext;
    /**
     * Seven tab rows. setSelect addresses them as -1 for the daxiang tab, then 0 to 5 for ll_tab0
     * through ll_tab5.
     */
    private LinearLayout ll_tab0daxiang, ll_tab0, ll_tab1, ll_tab2, ll_tab3, ll_tab4, ll_tab5;
    private ImageButton img_tab0daxiang, img_tab0, img_tab1, img_tab2, img_tab3, img_tab4, img_tab5;
    /**
     * tv_affirm_num is the badge on tab 2. getAffirmNum sets its text and visibility.
     */
    private TextView tv_tab0daxiang, tv_tab0, tv_tab1, tv_tab2, tv_tab3, tv_tab4, tv_tab5, tv_affirm_num;

    /**
     * Set only inside the sign-url callbacks. The handler dismisses authPopupView when an
     * AuthSuccessMessageEvent arrives.
     */
    private PopupAuth popupAuth;
    private BasePopupView authPopupView;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast instead of finishing.
     */
    private long exitTime = 0;

    /**
     * Each fragment stays null until setSelect first creates it or onAttachFragment picks up a
     * fragment the system re-attached. After that it is only hidden or shown, never replaced.
     */
    Fragment mTab0Daxiang, mTab00, mTab01, mTab02, mTab03, mTab04, mTab05;

    /**
     * Created during construction on the main thread, so the dismissal runs on that thread even
     * when the event subscriber posts from elsewhere. Only what == 1 is acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    authPopupView.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy. Without that pairing the bus
        // would keep delivering events to a dead activity.
        EventBus.getDefault().register(this);
        mContext = this;

        ll_tab0daxiang = (LinearLayout) findViewById(R.id.ll_tab0daxiang);
        ll_tab0 = (LinearLayout) findViewById(R.id.ll_tab0);
        ll_tab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        ll_tab2 = (LinearLayout) findViewById(R.id.ll_tab2);
        ll_tab3 = (LinearLayout) findViewById(R.id.ll_tab3);
        ll_tab4 = (LinearLayout) findViewById(R.id.ll_tab4);
        ll_tab5 = (LinearLayout) findViewById(R.id.ll_tab5);
        ll_tab0daxiang.setOnClickListener(this);
        ll_tab0.setOnClickListener(this);
        ll_tab1.setOnClickListener(this);
        ll_tab2.setOnClickListener(this);
        ll_tab3.setOnClickListener(this);
        ll_tab4.setOnClickListener(this);
        ll_tab5.setOnClickListener(this);

        img_tab0daxiang = (ImageButton) findViewById(R.id.img_tab0daxiang);
        img_tab0 = (ImageButton) findViewById(R.id.img_tab0);
        img_tab1 = (ImageButton) findViewById(R.id.img_tab1);
        img_tab2 = (ImageButton) findViewById(R.id.img_tab2);
        img_tab3 = (ImageButton) findViewById(R.id.img_tab3);
        img_tab4 = (ImageButton) findViewById(R.id.img_tab4);
        img_tab5 = (ImageButton) findViewById(R.id.img_tab5);

        tv_tab0daxiang = (TextView) findViewById(R.id.tv_tab0daxiang);
        tv_tab0 = (TextView) findViewById(R.id.tv_tab0);
        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);
        tv_tab5 = (TextView) findViewById(R.id.tv_tab5);
        tv_affirm_num = (TextView) findViewById(R.id.tv_affirm_num);
        // The badge starts hidden and becomes visible only when getAffirmNum computes a non-zero
        // total.
        tv_affirm_num.setVisibility(View.GONE);

        // The three home tabs share one label. The branches below make exactly one of them
        // visible.
        tv_tab0daxiang.setText("死淘上报");
        tv_tab0.setText("死淘上报");
        tv_tab1.setText("死淘上报");
        appVersion();
        // Every tab except tab 5 is hidden first, and the branches below reveal only what applies.
        // Tab 2's final visibility is decided again in onStart.
        ll_tab0daxiang.setVisibility(View.GONE);
        ll_tab0.setVisibility(View.GONE);
        ll_tab1.setVisibility(View.GONE);
        ll_tab2.setVisibility(View.GONE);
        ll_tab3.setVisibility(View.GONE);
        ll_tab4.setVisibility(View.GONE);
        ll_tab5.setVisibility(View.VISIBLE);

        // When the isShiyong flag is set, the first home tab (tab 1) and tabs 2 to 4 are shown
        // without permission checks. onClick still refuses tabs 2 to 4 with a toast in that state.
        if (KvUtil.isShiyong()) {//是否试用
            setSelect(1);
            ll_tab1.setVisibility(View.VISIBLE);
            ll_tab2.setVisibility(View.VISIBLE);
            ll_tab3.setVisibility(View.VISIBLE);
            ll_tab4.setVisibility(View.VISIBLE);
        } else {
            // Order matters: if both isLiyuan and isDaxiang held, the Liyuan home tab would win,
            // because it is checked first.
            if (MyUtil.isLiyuan()) {
                setSelect(0);
                ll_tab0.setVisibility(View.VISIBLE);
            } else if (MyUtil.isDaxiang()) {
                setSelect(-1);
                ll_tab0daxiang.setVisibility(View.VISIBLE);
            } else {
                setSelect(1);
                ll_tab1.setVisibility(View.VISIBLE);
            }
            // Tabs 3 and 4 depend on permission strings only on this path. Tab 2 is handled in
            // onStart.
            if (MyUtil.checkPermission("STAppMainMenuBreedingBills")) {
                ll_tab3.setVisibility(View.VISIBLE);
            }
            if (MyUtil.checkPermission("STAppMainMenuContractHistory")) {
                ll_tab4.setVisibility(View.VISIBLE);
            }
        }
        //是否帮集签约的用户
        if ((MyUtil.isHefeng() || "1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"))) && "2".equals(KvUtil.getString("KV_ISREALNAMEAUTH"))) {
            // This block runs only when (isHefeng or KV_ISBANGJI_QIANZHANG is "1") and
            // KV_ISREALNAMEAUTH is "2". It asks the server whether the user must still complete
            // authentication.
            Map<String, Object> map = new HashMap<>();
            map.put("token", KvUtil.getToken());
            // For people type "1" the farmer id is sent. Otherwise the people type itself goes as
            // verifyCode and the operator id is sent under the farmerId key.
            if ("1".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                map.put("farmerId", KvUtil.getString("KV_FARMERID"));
            } else {
                map.put("verifyCode", KvUtil.getString("KV_PEOPLE_TYPE"));
                map.put("farmerId", KvUtil.getString("KV_OPERATOR_ID"));
            }
            map.put("g001", KvUtil.getG001());
            JSONObject jsonObject = new JSONObject(map);

            // Default endpoint. When KV_ISBANGJI_QIANZHANG is "1" it is swapped for one under the
            // parent g001 path.
            String signUrl = KvUtil.getServerAddress() + "/farmerApp/loginController/signUrl.do" + KvUtil.getUrlTokenStr();
            if ("1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"))) {//是否帮集签章
                signUrl = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/signUrlCheckReal.do" + KvUtil.getUrlTokenStr();
            }
            OkGo.<HttpResultStringBean>post(signUrl)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new JSONCallBack<HttpResultStringBean>(HttpResultStringBean.class) {
                        @Override
                        public void onSuccess(Response<HttpResultStringBean> response) {
                            HttpResultStringBean obj = response.body();
                            // A passing code means authentication is still needed. The popup
                            // blocks back and outside touches, so only the handler closes it.
                            if (CheckHttpCodeUtil.checkCode(mContext, obj.getCode(), obj.getMsg())) {
                                popupAuth = new PopupAuth(mContext);
                                authPopupView = new XPopup.Builder(mContext)
                                        .isDestroyOnDismiss(true)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(popupAuth);
                                authPopupView.show();
                            } else {
                                // Code 2001008 rewrites KV_ISREALNAMEAUTH to "1". Because the
                                // check at the top requires "2", the next onCreate skips this
                                // request entirely.
                                if (2001008 == obj.getCode()) {
                                    KvUtil.put("KV_ISREALNAMEAUTH", "1");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<HttpResultStringBean> response) {
                            super.onError(response);
                            // A network failure also raises the blocking popup, so the user cannot
                            // reach the tabs until an AuthSuccessMessageEvent closes it.
                            popupAuth = new PopupAuth(mContext);
                            authPopupView = new XPopup.Builder(mContext)
                                    .isDestroyOnDismiss(true)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(popupAuth);
                            authPopupView.show();
                        }
                    });
        }

        // Runs after the auth request has been queued. Neither request waits for the other.
        getServerTime();

    }

    private void getServerTime() {
        // The progress dialog shown here is not dismissed by this method's callbacks. It is only
        // closed in appVersion's success, parse-failure and error paths.
        MProgressDialog.showProgress(mContext, "获取验证码...");
        Map<String, Object> map2 = new HashMap<>();
        // The map is empty, so the request body is an empty JSON object.
        JSONObject jsonObject = new JSONObject(map2);
        OkGo.<HttpResultServerTimeBean>post(KvUtil.getServerAddress() + "/mobileController/getSysTime.do")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultServerTimeBean>(HttpResultServerTimeBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultServerTimeBean> response) {
                        HttpResultServerTimeBean obj = response.body();
                        if (CheckHttpCodeUtil.checkCode(mContext, obj.getErrorCode(), obj.getErrorDesc())) {
                            List<Long> serverTime = obj.getData();
                            // Only the first element of the returned list is used as the server
                            // time for MTimeManager. An empty or null list leaves MTimeManager
                            // untouched.
                            if (NullUtil.isNotNull(serverTime)) {
                                MTimeManager.init(mContext.getApplicationContext(), serverTime.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultServerTimeBean> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Runs on every return to the screen, so tab 2's visibility and badge are re-evaluated each
     * time. With the isShiyong flag set, tab 2 is shown but no count is fetched.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (KvUtil.isShiyong()) {
            ll_tab2.setVisibility(View.VISIBLE);
        } else {
            if (MyUtil.checkPermission("STAppMainMenuConfirm")) {
                ll_tab2.setVisibility(View.VISIBLE);
                getAffirmNum();
            } else {
                ll_tab2.setVisibility(View.GONE);
            }
        }
    }

    private void getAffirmNum() {
        Map<String, Object> map = new HashMap<>();

        // Uses the stored contract, company and operator ids, sent under the keys the server
        // expects.
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));

        JSONObject jsonObject = new JSONObject(map);
        String url = KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectToConfirmData.do" + KvUtil.getUrlTokenStr();
        OkGo.<HttpResultAffirmNum>post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultAffirmNum>(HttpResultAffirmNum.class) {
                    @Override
                    public void onSuccess(Response<HttpResultAffirmNum> response) {
                        HttpResultAffirmNum obj = response.body();
                        // Starts at zero, so a failed code check leaves the total at zero and the
                        // badge is hidden below.
                        double affirmNum = 0d;
                        if (CheckHttpCodeUtil.checkCode(mContext, obj.getCode(), obj.getMsg())) {
                            HttpResultAffirmNum.DataDTO data = obj.getData();
                            List<HttpResultAffirmNum.DataDTO.DataListDTO> dataList = data.getDataList();

                            // Each confirm-category permission is read once per response, then
                            // reused for every list item.
                            Boolean contractPermission = MyUtil.checkPermission("STAppConfirmMenuContract");
                            Boolean receiveFeedsPermission = MyUtil.checkPermission("STAppConfirmMenuReceiveFeeds");
                            Boolean remainFeedsPermission = MyUtil.checkPermission("STAppConfirmMenuRemainFeeds");
                            Boolean receiveMiaoPermission = MyUtil.checkPermission("STAppConfirmMenuReceiveMiao");
                            Boolean receiveDrugPermission = MyUtil.checkPermission("STAppConfirmMenuReceiveDrug");
                            Boolean sellPermission = MyUtil.checkPermission("STAppConfirmMenuSell");
                            Boolean breedingCostPermission = MyUtil.checkPermission("STAppConfirmMenuBreedingCost");
                            Boolean monthBillPermission = MyUtil.checkPermission("STAppConfirmMenuMonthBill");
                            Boolean otherMaterialGetPermission = MyUtil.checkPermission("STAppConfirmMenuOtherMaterialGet");
                            Boolean authorizedAgentPermission = MyUtil.checkPermission("STAppConfirmMenuAuthorizedAgent");
                            Boolean returnDrugPermission = MyUtil.checkPermission("STAppConfirmMenuReturnDrug");
                            Boolean otherMaterialReturnPermission = MyUtil.checkPermission("STAppConfirmMenuOtherMaterialReturn");

                            // Each item adds its num only when its type has a matching permission;
                            // types such as "11" are never counted. Example: items (type "2", num
                            // "3"), (type "6", num "1.5") and (type "11", num "4"), with both
                            // permissions held, give 3 + 1.5 = 4.5.
                            for (HttpResultAffirmNum.DataDTO.DataListDTO dataListDTO : dataList) {
                                if ("1".equals(dataListDTO.getType()) && contractPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("2".equals(dataListDTO.getType()) && receiveFeedsPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("3".equals(dataListDTO.getType()) && remainFeedsPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("4".equals(dataListDTO.getType()) && receiveMiaoPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("5".equals(dataListDTO.getType()) && receiveDrugPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("6".equals(dataListDTO.getType()) && sellPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("7".equals(dataListDTO.getType()) && breedingCostPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("8".equals(dataListDTO.getType()) && monthBillPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("9".equals(dataListDTO.getType()) && otherMaterialGetPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("10".equals(dataListDTO.getType()) && authorizedAgentPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("12".equals(dataListDTO.getType()) && returnDrugPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                                if ("13".equals(dataListDTO.getType()) && otherMaterialReturnPermission) {
                                    affirmNum = Arith.add(affirmNum, ConvertUtil.strToDouble(dataListDTO.getNum()));
                                }
                            }
                        }
                        // The badge is hidden when the formatted total is "0". Otherwise it shows
                        // the formatted total.
                        if ("0".equals(ConvertUtil.doubleToStr_noReserve(affirmNum))) {
                            tv_affirm_num.setVisibility(View.GONE);
                        } else {
                            tv_affirm_num.setText(ConvertUtil.doubleToStr_noReserve(affirmNum));
                            tv_affirm_num.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<HttpResultAffirmNum> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Unlike onStart, this handler never checks the isShiyong flag. It also never hides tab 2 when
     * the permission is missing; it only shows the tab and refreshes the count when the permission
     * holds.
     */
    @Subscribe
    public void onEvent(ContractRefreshMessageEvent event) {
        if (MyUtil.checkPermission("STAppMainMenuConfirm")) {
            ll_tab2.setVisibility(View.VISIBLE);
            getAffirmNum();
        }
    }

    /**
     * Sends what == 1 so the handler dismisses authPopupView.
     */
    @Subscribe
    public void onEvent(AuthSuccessMessageEvent event) {
        //发一个消息关闭认证弹窗
        handler.sendEmptyMessage(1);
    }

    /**
     * Accepts -1 to 5. Every existing fragment is hidden first and the chosen one is added or
     * shown in the same transaction, so only one is visible after the commit. The chosen tab's
     * icon and text are highlighted here, but other tabs are not un-highlighted, so onClick calls
     * resetImg first. An index outside -1 to 5 only hides everything.
     */
    public void setSelect(int i) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // 先隐藏所有的Fragment
        hideFragment(fragmentManager);
        //每个tab页对应的fragment，标签，以及菜单文字信息都不相同
        switch (i) {
            // A fragment is added to id_content only the first time. Later selections show the
            // cached instance, which keeps its state.
            case -1:
                if (null == mTab0Daxiang) {
                    mTab0Daxiang = new HomeDaxiangFragment();
                    fragmentManager.add(R.id.id_content, mTab0Daxiang);
                } else {
                    fragmentManager.show(mTab0Daxiang);
                }
                img_tab0daxiang.setImageResource(R.mipmap.tab_1_s);
                tv_tab0daxiang.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 0:
                if (null == mTab00) {
                    mTab00 = new HomeLiyuanFragment();
                    fragmentManager.add(R.id.id_content, mTab00);
                } else {
                    fragmentManager.show(mTab00);
                }
                img_tab0.setImageResource(R.mipmap.tab_1_s);
                tv_tab0.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 1:
                if (null == mTab01) {
                    mTab01 = new HomeNewFragment();
                    fragmentManager.add(R.id.id_content, mTab01);
                } else {
                    fragmentManager.show(mTab01);
                }
                img_tab1.setImageResource(R.mipmap.tab_1_s);
                tv_tab1.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 2:
                if (null == mTab02) {
                    mTab02 = new AffirmFragment();
                    fragmentManager.add(R.id.id_content, mTab02);
                } else {
                    fragmentManager.show(mTab02);
                }
                img_tab2.setImageResource(R.mipmap.tab_2_s);
                tv_tab2.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 3:
                if (null == mTab03) {
                    mTab03 = new BillFragment();
                    fragmentManager.add(R.id.id_content, mTab03);
                } else {
                    fragmentManager.show(mTab03);
                }
                img_tab3.setImageResource(R.mipmap.tab_3_s);
                tv_tab3.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 4:
                if (null == mTab04) {
                    mTab04 = new BatchFragment();
                    fragmentManager.add(R.id.id_content, mTab04);
                } else {
                    fragmentManager.show(mTab04);
                }
                img_tab4.setImageResource(R.mipmap.tab_4_s);
                tv_tab4.setTextColor(getResources().getColor(R.color.tabblue));
                break;
            case 5:
                if (null == mTab05) {
                    mTab05 = new MineFragment();
                    fragmentManager.add(R.id.id_content, mTab05);
                } else {
                    fragmentManager.show(mTab05);
                }
                img_tab5.setImageResource(R.mipmap.tab_5_s);
                tv_tab5.setTextColor(getResources().getColor(R.color.tabblue));
                break;
        }
        // Applying the hides, the add or show, and the highlight together means the user never
        // sees two tab contents at once.
        fragmentManager.commit();
    }

    // 隐藏所有的Fragment
    private void hideFragment(FragmentTransaction fragmentManager) {
        // Null fields are skipped because those fragments were never created or re-attached.
        if (null != mTab0Daxiang) {
            fragmentManager.hide(mTab0Daxiang);
        }
        if (null != mTab00) {
            fragmentManager.hide(mTab00);
        }
        if (null != mTab01) {
            fragmentManager.hide(mTab01);
        }
        if (null != mTab02) {
            fragmentManager.hide(mTab02);
        }
        if (null != mTab03) {
            fragmentManager.hide(mTab03);
        }
        if (null != mTab04) {
            fragmentManager.hide(mTab04);
        }
        if (null != mTab05) {
            fragmentManager.hide(mTab05);
        }
    }

    /**
     * Restores every tab to its unselected icon and grey text. The three home tabs share the tab_1
     * images.
     */
    public void resetImg() {
        // 全部恢复成暗色的图片
        img_tab0daxiang.setImageResource(R.mipmap.tab_1_n);
        img_tab0.setImageResource(R.mipmap.tab_1_n);
        img_tab1.setImageResource(R.mipmap.tab_1_n);
        img_tab2.setImageResource(R.mipmap.tab_2_n);
        img_tab3.setImageResource(R.mipmap.tab_3_n);
        img_tab4.setImageResource(R.mipmap.tab_4_n);
        img_tab5.setImageResource(R.mipmap.tab_5_n);
        tv_tab0daxiang.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab0.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab1.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab2.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab3.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab4.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
        tv_tab5.setTextColor(getResources().getColor(R.color.color_text_tabgrey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery. Cancelling by this tag stops pending requests that
        // were tagged with this activity, so their callbacks do not run against a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * When the system re-attaches previously added fragments, they are captured into the empty
     * fields. setSelect then shows them instead of adding duplicates. Fields that are already set
     * are never overwritten.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (null == mTab0Daxiang && fragment instanceof HomeDaxiangFragment) {
            mTab0Daxiang = fragment;
        }
        if (null == mTab00 && fragment instanceof HomeLiyuanFragment) {
            mTab00 = fragment;
        }
        if (null == mTab01 && fragment instanceof HomeNewFragment) {
            mTab01 = fragment;
        }
        if (null == mTab02 && fragment instanceof AffirmFragment) {
            mTab02 = fragment;
        }
        if (null == mTab03 && fragment instanceof BillFragment) {
            mTab03 = fragment;
        }
        if (null == mTab04 && fragment instanceof BatchFragment) {
            mTab04 = fragment;
        }
        if (null == mTab05 && fragment instanceof MineFragment) {
            mTab05 = fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs 2 to 4 refuse to switch while the isShiyong flag is set and show the
        // shiyongbukeyong string instead. The other tabs always switch.
        switch (v.getId()) {
            case R.id.ll_tab0daxiang:
                resetImg();
                setSelect(-1);
                break;
            case R.id.ll_tab0:
                resetImg();
                setSelect(0);
                break;
            case R.id.ll_tab1:
                resetImg();
                setSelect(1);
                break;
            case R.id.ll_tab2:
                if (KvUtil.isShiyong()) {
                    ToastUtil.show(mContext,getString(R.string.shiyongbukeyong));
                } else {
                    resetImg();
                    setSelect(2);
                }
                break;
            case R.id.ll_tab3:
                if (KvUtil.isShiyong()) {
                    ToastUtil.show(mContext,getString(R.string.shiyongbukeyong));
                } else {
                    resetImg();
                    setSelect(3);
                }
                break;
            case R.id.ll_tab4:
                if (KvUtil.isShiyong()) {
                    ToastUtil.show(mContext,getString(R.string.shiyongbukeyong));
                } else {
                    resetImg();
                    setSelect(4);
                }
                break;
            case R.id.ll_tab5:
                resetImg();
                setSelect(5);
                break;
        }
    }

    private void appVersion() {
        String url = "";
        // The update-check URL is chosen by matching the lower-cased server address against known
        // host substrings. One host maps to one check page and three others to a second.
        if (KvUtil.getServerAddress().toLowerCase().contains("alpha.serverhost")) {
            url = "https://www.update-host.example/app/apk/yanghu/check.jsp";
        } else if (KvUtil.getServerAddress().toLowerCase().contains("beta.serverhost")
                || KvUtil.getServerAddress().toLowerCase().contains("gamma.pighost")
                || KvUtil.getServerAddress().toLowerCase().contains("delta.hosthub")) {
            url = "https://www.update-host.example/app/apk/yanghustandard/check.jsp";
        }
        OkGo.<String>post(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    // optInt yields 0 and optBoolean yields false when a key is absent, so a
                    // response without version_code never triggers the dialog.
                    Integer version_code = jsonObject.optInt("version_code");
                    Boolean isForce = jsonObject.optBoolean("isForce");
                    // Only a newer version with isForce true shows a dialog. A newer non-forced
                    // version is ignored. The dialog cannot be cancelled; its button clears the
                    // stored token and restarts at LoginActivity in a fresh task.
                    if (MyUtils.getVersionCode(mContext) < version_code) {
                        if (isForce) {
                            MessageDialog.show(mContext, "温馨提示", "当前应用版本过低，请升级", "确定").setCancelable(false).setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    KvUtil.put("KV_TOKEN", "");
                                    Intent intent = new Intent(mContext, LoginActivity.class);//跳转到LoginActivity页面
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    return false;
                                }
                            });
                        }
                    }

                    // Also closes the progress dialog that getServerTime opened.
                    MProgressDialog.dismissProgress();

                } catch (JSONException e) {
                    e.printStackTrace();
                    MProgressDialog.dismissProgress();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
            }

        });
    }

    /**
     * Back is intercepted and super is not called, so the default back handling is skipped and
     * exit() decides whether to finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: exitTime 0 and a press at 10000 gives 10000 > 1500, so the toast shows and
        // exitTime becomes 10000. A press at 11200 gives 1200, so the activity finishes. A press
        // at 11600 instead gives 1600, so the toast shows again.
        if ((System.currentTimeMillis() - exitTime) > 1500) {
            Toast.makeText(getApplicationContext(), "再次返回退出养户不愁APP", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
