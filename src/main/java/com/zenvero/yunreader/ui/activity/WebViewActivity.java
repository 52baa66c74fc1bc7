/*
 * Loads the URL from the "url" extra into a web view and keeps link navigation inside the screen.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvero.yunreader.R;

/**
 * 网页：打开广告banner的链接（extra "url"）
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        // With a plain WebViewClient set, the web view follows clicked links itself instead of
        // passing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
