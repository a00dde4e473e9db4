package com.common.lib.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.lib.support.FileChooserChromeClient;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

/**
 * Web page screen (pay pages, customer service, agreements) for the Intent extra "url". The title
 * bar's back closes it; the back key steps back through the page history first.
 */
public class WebActivity extends BaseActivity {

    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleText;
    private FileChooserChromeClient chromeClient;

    @Override
    protected void immpGetExtraParams() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("harbouredlanterns");
    }

    @Override
    protected void findViewById() {
        webView = (WebView) findViewById("web_webview");
        progressBar = (ProgressBar) findViewById("web_progress");
        titleText = (TextView) findViewById("tvTitle");
    }

    @Override
    protected void immpSetListener() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void immpProcessLogic() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Links open in this view, not in the browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Progress, page title and the image chooser of the work order page
        chromeClient = new FileChooserChromeClient(this, progressBar, titleText);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
