/*
 * Lets a logged-in user change the password. A submit click is checked locally first: the old
 * password must be present, the new one must pass MyUtil.checkPwd, and both new entries must be
 * equal. Only then does upload post the three encrypted passwords and the stored token as JSON. On
 * a success code from CheckHttpCodeUtil it shows a toast, posts an UploadPwdMessageEvent on the
 * default EventBus and finishes. The progress dialog is hidden in both the success and the error
 * callback.
 */
package com.nortalin.deathpig.content;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.UploadPwdMessageEvent;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.edt_oldpwd)
    EditText edtOldpwd;
    @BindView(R.id.edt_newpwd)
    EditText edtNewpwd;
    @BindView(R.id.edt_newpwd2)
    EditText edtNewpwd2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_pwd);
        // Binding must follow setContentView so the views exist; it fills the four @BindView
        // fields that upload and onViewClicked read.
        ButterKnife.bind(this);
        //显示标题
        this.setTitle("修改密码");
    }

    //上传
    private void upload() {
        //显示进度弹框
        MProgressDialog.showProgress(mContext, "修改密码中...");
        //入参
        Map<String, Object> map = new HashMap<>();
        // The token is sent twice: once in the JSON body here and once appended to the URL through
        // KvUtil.getUrlTokenStr().
        map.put("token", KvUtil.getToken());// 公共入参
        map.put("oldPassword", MyUtil.encryptPwd(edtOldpwd.getText().toString()));
        map.put("password", MyUtil.encryptPwd(edtNewpwd.getText().toString()));
        // The confirmation is sent encrypted as well; it equals the new password because
        // onViewClicked compared the plain texts before calling upload.
        map.put("confirmPassword", MyUtil.encryptPwd(edtNewpwd2.getText().toString()));
        //map结构的json
        JSONObject jsonObject = new JSONObject(map);
        //使用post方式组装请求
        PostRequest postRequest = OkGo.post(KvUtil.getServerAddress() + "/farmerApp/loginController/updatePassword.do" + KvUtil.getUrlTokenStr()).tag(this).upJson(jsonObject);
        //发送请求
        postRequest.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                //获取访问结果
                HttpResultBean result = response.body();
                //检查code
                if (CheckHttpCodeUtil.checkCode(mContext, result.getCode(), result.getMsg())) {
                    //密码修改成功
                    ToastUtil.showSuccess(mContext, "密码修改成功！");
                    // Posted before finish so that subscribers to UploadPwdMessageEvent can react
                    // to the changed password.
                    EventBus.getDefault().post(new UploadPwdMessageEvent());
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

    //按钮点击事件
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure, so only one error toast appears; for
        // example, an empty old password together with mismatched new ones reports only the
        // missing old password.
        if (NullUtil.isNull(edtOldpwd.getText().toString())) {
            ToastUtil.showError(mContext, "请输入旧密码");
        } else if (!MyUtil.checkPwd(edtNewpwd.getText().toString())) {
            ToastUtil.showError(mContext, "新密码请输入6-16位字母、数字组合");
        } else if (!edtNewpwd.getText().toString().equals(edtNewpwd2.getText().toString())) {
            ToastUtil.showError(mContext, "两次密码输入不一致");
        } else {
            upload();
        }
    }
}
