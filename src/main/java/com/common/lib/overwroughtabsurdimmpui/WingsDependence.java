/*
 * Shows a notice page in a full-screen WebView and closes when the user taps the close image or
 * its surrounding layout. findViewById binds the views and builds the page URL from the stored
 * token, the chosen language, the app's package name and the current time, then loads it.
 * JavaScript, DOM storage and caching are enabled. After each page finishes, the page's HTML is
 * passed to a bridge object whose handler does nothing with it.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

public class WingsDependence extends BaseActivity {

    /**
     * The activity itself serves as the context for preference reads and view-id lookups.
     */
    private Context context = this;
    private ImageView closeImage;
    private RelativeLayout cloneLayout;

    private WebView webView;
    private String token, language, appId;
    private long timestamp;

    /**
     * This default is overwritten in findViewById before anything is loaded.
     */
    private String url = "http://test-www.notice-host.example/notice?token=TOKEN_PLACEHOLDER&language=en_US";

    @Override
    protected void immpLoadViewLayout() {
        setContentView("startledcontemptible");
    }

    @Override
    protected void findViewById() {
        // These fields are assigned here, so this method must run before immpSetListener uses
        // closeImage and cloneLayout.
        closeImage = (ImageView) findViewById("announcemt_clone");
        webView = (WebView) findViewById("announcemt_webview");
        cloneLayout = (RelativeLayout) findViewById("announcemt_clone_rl");

        // With no stored token the URL carries an empty value, as in "token=&language=...".
        token = (String) Prefs.get(context, "token", "");
        // Appended as the time parameter, so each opening of the screen requests a distinct URL.
        timestamp = System.currentTimeMillis();
        appId = DataStore.getInstance().getContext().getPackageName();
        // Only "en" is widened to "en_US"; other stored codes such as "zh" pass through unchanged.
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
            language = LanguageHelper.getDefaultLanguage();
        } else {
            language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
            Logger.logDebug("EightdRoughtAnnouncementActivity", "post:language " + language);
        }
        // Produces a URL of the form base?token=T&language=L&app_id=PACKAGE&time=MILLIS.
        url = DataStore.getInstance().getUrlData().getSdkNoticeUrl() + "?token=" + token + "&language=" + language + "&app_id=" + appId + "&time=" + timestamp;

        // the token is masked so it does not end up in the log
        Logger.logDebug("EightdRoughtAnnouncementActivity", "findViewById: 公告 URL ----  >    " + url.replace("token=" + token, "token=***"));
        loadAnnouncement(webView, url);
    }

    @Override
    protected void immpSetListener() {
        closeImage.setOnClickListener(this);
        cloneLayout.setOnClickListener(this);
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by resource name at click time, and either view closes the screen.
        if (v.getId() == ResourceLookup.getViewId(context, "announcemt_clone") || v.getId() == ResourceLookup.getViewId(context, "announcemt_clone_rl")) {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadAnnouncement(WebView webView, String url) {

//需要进行对网页的一些设置
        WebSettings webSettings = webView.getSettings();
//设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The second call wins, so network images end up loading.
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        //是否允许js代码打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置放大缩小页面
        //允许缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);

        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lays the page out at its own width, then scales it to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        //开启cache
        webSettings.setAppCacheEnabled(true);
        //设置本地存储开启
        webSettings.setDomStorageEnabled(true);

        // Mixed-content modes exist only from Lollipop; on older versions this setting is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes JsBridge to page scripts as window.local_obj.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Sends the page's html innerHTML, wrapped in head tags, to local_obj.showSource
                // after every finished load.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
//加载页面
                view.loadUrl(url);
                // Returning true after loading the URL here keeps every link navigation inside
                // this WebView instead of handing it to another app.
                return true;
            }
        });

        //加载公告的网址
        webView.loadUrl(url);
    }

    /**
     * Target of the showSource call made in onPageFinished; the handler body is empty.
     */
    final class JsBridge {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void showSource(String html) {

        }
    }

    /**
     * Logs the call and closes the screen; showData is not read.
     */
    @JavascriptInterface
    public void sdkBack(String showData) {
        Logger.logDebug("sdkBack--->", "sdkBack");
        finish();
    }

}
