/*
 * Recovers a forgotten password in two server calls. The get-code button checks the enterprise
 * number and an 11-character phone number, then getCode asks the server to send a verification
 * code. The submit button runs checkParam, which calls findpwd to post the code and the encrypted
 * new password once every check passes. After each successful send, a 60-second countdown disables
 * the get-code button. The send time is saved under KV_SENDCODETIME so onCreate can resume the
 * remaining countdown if the screen is reopened within the minute, and onDestroy stops the timer.
 */
package com.nortalin.deathpig.content;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DateUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindPWDActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.edt_newpwd)
    EditText edtNewpwd;
    @BindView(R.id.edt_newpwd2)
    EditText edtNewpwd2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.edt_g001)
    EditText edtG001;
    //定时器
    private CountDownTimerSupport mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_p_w_d);
        ButterKnife.bind(this);
        //显示标题
        this.setTitle("找回密码");

        // Example: a code sent at t and the screen reopened at t + 20 000 ms gives time = 20 000,
        // so the countdown resumes with 40 000 ms left; a time of zero or less, or of a minute or
        // more, leaves the button enabled.
        Long temp = KvUtil.getLong("KV_SENDCODETIME");
        long time = DateUtil.getLongTime() - temp;
        //小于1分钟
        if (0 < time && time < 60 * 1000) {
            setTimer(60 * 1000 - time);
        }
    }

    //获取验证码
    private void getCode() {
        //显示进度弹框
        MProgressDialog.showProgress(mContext, "获取验证码...");
        //入参
        Map<String, Object> map = new HashMap<>();
        map.put("g001", edtG001.getText().toString());
        map.put("account", edtPhone.getText().toString());
        // Marks this sendCode request as one made for password recovery.
        map.put("type", "findPassword");
        //map结构的json
        JSONObject jsonObject = new JSONObject(map);
        //使用post方式组装请求
        PostRequest postRequest = OkGo.post(KvUtil.getServerAddress() + "/farmerApp/loginController/sendCode.do").tag(this).upJson(jsonObject);
        //发送请求
        postRequest.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                //获取访问结果
                HttpResultBean result = response.body();
                //检查code
                if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg())) {
                    //存储时间到本地，考虑退出app后检查获取验证码时间
                    KvUtil.put("KV_SENDCODETIME", DateUtil.getLongTime());
                    //tip
                    ToastUtil.showSuccess(mContext, "验证码已发送，5分钟内有效");
                    // The button is locked for one minute even though the toast says the code
                    // stays valid for five.
                    setTimer(60 * 1000);
                }
                //关闭进度弹框
                hideProgress();
            }

            @Override
            public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                //tip
                toast("连接出错");
                //关闭进度弹框
                hideProgress();
            }

        });
    }

    //提交前数据校验
    private void checkParam() {
        // The order of the checks decides which single error is shown, and findpwd runs only when
        // all of them pass. The phone length is not checked again here, only that the field is
        // non-empty.
        if (NullUtil.isNull(edtG001.getText().toString())) {
            ToastUtil.showError(mContext, "企业号不可为空");
        } else if (NullUtil.isNull(edtPhone.getText().toString())) {
            ToastUtil.showError(mContext, "手机号不可为空");
        } else if (NullUtil.isNull(edtCode.getText().toString())) {
            ToastUtil.showError(mContext, "验证码不可为空");
        } else if (!MyUtil.checkPwd(edtNewpwd.getText().toString())) {
            ToastUtil.showError(mContext, "密码请输入6-16位字母、数字组合");
        } else if (!edtNewpwd.getText().toString().equals(edtNewpwd2.getText().toString())) {
            ToastUtil.showError(mContext, "两次密码输入不一致");
        } else {
            findpwd();
        }
    }

    //找回密码
    private void findpwd() {
        //显示进度弹框
        MProgressDialog.showProgress(mContext, "找回密码中...");
        //入参
        Map<String, Object> map = new HashMap<>();
        map.put("g001", edtG001.getText().toString());
        map.put("account", edtPhone.getText().toString());
        map.put("verifyCode", edtCode.getText().toString());
        // Both password fields are encrypted with MyUtil.encryptPwd before sending, while the
        // account and the code go as typed.
        map.put("password", MyUtil.encryptPwd(edtNewpwd.getText().toString()));
        map.put("confirmPassword", MyUtil.encryptPwd(edtNewpwd2.getText().toString()));
        //map结构的json
        JSONObject jsonObject = new JSONObject(map);
        //使用post方式组装请求
        PostRequest postRequest = OkGo.post(KvUtil.getServerAddress() + "/farmerApp/loginController/findPassword.do").tag(this).upJson(jsonObject);
        //发送请求
        postRequest.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                //获取访问结果
                HttpResultBean result = response.body();
                //检查code
                if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg())) {
                    //密码找回成功
                    ToastUtil.showSuccess(mContext, "密码找回成功！");
                    // finish does not stop this callback, so the next line still hides the
                    // progress dialog.
                    finish();
                }
                //关闭进度弹框
                hideProgress();
            }

            @Override
            public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                //tip
                toast("连接出错");
                //关闭进度弹框
                hideProgress();
            }

        });
    }

    //验证码倒计时
    private void setTimer(long time) {
        //禁用按钮
        btnGetcode.setEnabled(false);
        // Disabling the button and giving it the unclickable background show the lock to the user;
        // onFinish restores both and changes the label.
        btnGetcode.setFocusable(false);
        btnGetcode.setBackgroundResource(R.drawable.shape_unclickable_bg_circle5);
        //先判断定时器
        if (NullUtil.isNotNull(mTimer)) {
            // Stopping the old timer keeps two countdowns from driving the same button.
            mTimer.stop();
        }
        //创建倒计时
        mTimer = new CountDownTimerSupport(time, 1000);
        //设置监听
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //一秒执行一次，显示剩余时间
                btnGetcode.setText(DateUtil.getGapTimeSecond(millisUntilFinished) + "s");
            }

            @Override
            public void onFinish() {
                //启用按钮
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

    //按钮点击事件
    @OnClick({R.id.btn_getcode, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.btn_getcode:
                if (NullUtil.isNull(edtG001.getText().toString())) {
                    ToastUtil.showError(mContext, "请输入企业号");
                } else if (NullUtil.isNull(edtPhone.getText().toString())) {
                    ToastUtil.showError(mContext, "请输入手机号");
                } else if (11 != edtPhone.getText().toString().length()) {
                    ToastUtil.showError(mContext, "请输入正确的手机号");
                } else {
                    getCode();
                }
                break;
            case R.id.btn_submit:
                checkParam();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //停止倒计时
        if (NullUtil.isNotNull(mTimer)) {
            // Stopping the timer here keeps onTick and onFinish from touching the button after the
            // activity is gone.
            mTimer.stop();
        }
        super.onDestroy();
    }

}
