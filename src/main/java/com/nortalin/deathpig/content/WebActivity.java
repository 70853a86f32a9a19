/*
 * Shows a WebView loading the "url" extra under the "title" extra as the screen title. When url is
 * missing or empty it falls back to a fixed home address.
 */
package com.nortalin.deathpig.content;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.utils.NullUtil;

public class WebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String toolbar = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        setTitle(toolbar);
        if(NullUtil.isNull(url)){
            url="https://app-home.example/";
        }
        // JavaScript runs and file pages may load, but scripts in file URLs may not read other
        // file URLs or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.loadUrl(url);
    }
}
