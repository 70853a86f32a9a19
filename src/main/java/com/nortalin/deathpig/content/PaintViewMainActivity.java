package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.utils.KvUtil;

/**
 * Shows the stored e-signature (KV_SIGNNAME_IMG: the server's URL or the file PaintMainActivity
 * saved) and offers signing again.
 */
public class PaintViewMainActivity extends BaseActivity {
    private ImageView imgSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_view_main);
        setTitle("电子签名");
        imgSign = findViewById(R.id.img_sign);
        findViewById(R.id.btn_sign_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PaintMainActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every return, so a new signature shows at once.
        Glide.with(this).load(KvUtil.getString("KV_SIGNNAME_IMG")).into(imgSign);
    }
}
