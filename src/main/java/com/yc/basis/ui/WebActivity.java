/*
 * Shows one page in a WebView built in code. initView hands the WebView to setContentView so it
 * sits inside the base shell. initData sets the title and loads the url from the extras, and skips
 * loading when no url is given.
 */
package com.yc.basis.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yc.basis.base.BasisBaseActivity;

/**
 * 显示一个网页(协议等)，extras: url、title
 */
public class WebActivity extends BasisBaseActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    private WebView webView;

    @Override
    protected void initView() {
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    @Override
    protected void initData() {
        setTitleText(getIntent().getStringExtra(TITLE));
        String url = getIntent().getStringExtra(URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void baseClick(View v) {
    }
}
