package com.nortalin.deathpig.content.code;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Hosts a pager with a single page, the upload list fragment given type "1", and hides the tab
 * strip above it.
 */
public class DCodeListActivity extends BaseActivity {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_code_list);
        ButterKnife.bind(this);
        setTitle("历史记录");
        viewpagertab.setVisibility(View.GONE);
        // The fragment reads "type" from its arguments in onCreateView and sends it as the request
        // remark, so this key must be present.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","1");
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("已上传", DCodeUnusedListFragment.class, bundle1)
                .create());
        viewpager.setAdapter(adapter);
        // The strip is attached to the pager even though it is hidden, so its tabs follow the
        // pages.
        viewpagertab.setViewPager(viewpager);
    }
}
