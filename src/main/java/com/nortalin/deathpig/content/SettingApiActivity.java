/*
 * Edits the two values that other screens read from the key-value store: the server address and
 * the company number. The fields are filled from the store, both values are required, and they are
 * written together only when both are present.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;

/**
 * 接口设置: the server address (KV serverAddress) and the company number (KV_G001). Started from
 * the splash with extra type=1 it goes on to login; from login it just closes.
 */
public class SettingApiActivity extends BaseActivity {
    private EditText edtServerAddress;
    private EditText edtG001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_api);
        setTitle("接口设置");
        edtServerAddress = findViewById(R.id.edt_server_address);
        edtG001 = findViewById(R.id.edt_g001);
        // nullToStr keeps a first run, when nothing is stored yet, from putting null into the
        // field.
        edtServerAddress.setText(NullUtil.nullToStr(KvUtil.getString("serverAddress")));
        edtG001.setText(NullUtil.nullToStr(KvUtil.getString("KV_G001")));
        findViewById(R.id.btn_save_api).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed first, so input made only of spaces counts as empty and surrounding spaces are
        // never stored.
        String address = edtServerAddress.getText().toString().trim();
        String g001 = edtG001.getText().toString().trim();
        // The address is checked before the company number, so only one error shows at a time.
        if (!NullUtil.isNotNull(address)) {
            ToastUtil.showError(mContext, "请输入服务器地址");
            return;
        }
        if (!NullUtil.isNotNull(g001)) {
            ToastUtil.showError(mContext, "请输入公司编号");
            return;
        }
        // Neither value is written unless both passed, so the store never holds just one new
        // value.
        KvUtil.putString("serverAddress", address);
        KvUtil.putString("KV_G001", g001);
        ToastUtil.showSuccess(mContext, "保存成功");
        // type defaults to 0 when absent, so only a caller that passes 1 goes on to login.
        if (getIntent().getIntExtra("type", 0) == 1) {
            startActivity(new Intent(mContext, LoginActivity.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
        // Finished in both cases, so Back does not return to this screen after saving.
        finish();
    }
}
