/*
 * Stand-in for AgentWeb (com.just.agentweb), not served here: puts an android.webkit.WebView (with
 * JavaScript and DOM storage on, and a thin progress bar as the default indicator) into the given
 * parent, loads the URL with the given WebViewClient, adds JavaScript interfaces, follows the
 * activity's pause / resume / destroy and clears the cache.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView mWebView;
    private final ViewGroup mLayout;

    private AgentWeb(WebView webView, ViewGroup layout) {
        mWebView = webView;
        mLayout = layout;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private WebViewClient mWebViewClient;
        private AgentWeb mAgentWeb;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder createAgentWeb() {
            FrameLayout layout = new FrameLayout(mActivity);
            WebView webView = new WebView(mActivity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());
            layout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (mIndicator) {
                final ProgressBar bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                layout.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * mActivity.getResources().getDisplayMetrics().density)));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
                    }
                });
            }
            mParent.addView(layout, mLayoutParams);
            mAgentWeb = new AgentWeb(webView, layout);
            return this;
        }

        /**
         * Empty in this stub: createAgentWeb has already built and attached the WebView, so go()
         * only loads the URL.
         */
        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }

    public class JsInterfaceHolder {
        /** Adds obj to the page's JavaScript as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object obj) {
            // Unlike AgentWeb, which throws when obj has no method marked @JavascriptInterface,
            // this stub adds any object without checking it.
            mWebView.addJavascriptInterface(obj, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            if (mLayout.getParent() instanceof ViewGroup) ((ViewGroup) mLayout.getParent()).removeView(mLayout);
            mWebView.destroy();
        }
    }
}
