/*
 * Activity that shows the activity_tbs_test layout and binds its root RelativeLayout through
 * ButterKnife. The bind call must follow setContentView so the view exists to be found.
 */
package com.nortalin.deathpig;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.content.BaseActivity;

import java.io.File;

public class TbsTestActivity extends BaseActivity {

    @BindView(R.id.rl_document)
    RelativeLayout mFlRoot;

    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_test);
        ButterKnife.bind(this);
    }
}
