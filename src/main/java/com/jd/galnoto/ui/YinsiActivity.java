/*
 * Displays a web page described by an AppToH5Bean passed in the intent under "data". initData
 * reads the bean, sets the title, normalizes the URL and loads it; onNewIntent runs initData
 * again, so a second launch onto an existing instance swaps the page. The WebView keeps every link
 * navigation inside itself and shows a progress bar while loading. It takes its title from the
 * page when the bean has none, and back walks the web history before leaving.
 */
package com.jd.galnoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebViewClient;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebviewInstrumentation;

public class YinsiActivity extends MyBaseAcitivty {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_progress)
    ProgressBar webviewProgress;


    /**
     * Set in initData and read by onReceivedTitle; it is replaced on every new intent.
     */
    protected AppToH5Bean appToH5Bean;

    public static void startActivity(Activity activity, AppToH5Bean appToH5Bean) {
        Intent intent = new Intent(activity, YinsiActivity.class);
        intent.putExtra("data", appToH5Bean);
        // CLEAR_TOP together with SINGLE_TOP makes an existing instance in the task receive
        // onNewIntent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.YinsiActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebChromeClient(mWebChromeClient);
        // JavaScript and DOM storage are turned on for every page this screen loads.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        ShooterWebviewInstrumentation.setWebViewClient(webview,new ShooterWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });


    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title replaces the navigation title only when the bean's title is empty, so a
            // title given by the caller is never overwritten.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(appToH5Bean.getTitle())) {
                setNavigationTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webviewProgress == null) {
                return;
            }
            // At 100 the bar is hidden. Any other value updates the bar and shows it again if it
            // was hidden, so a load that starts after a finished one brings the bar back.
            if (newProgress == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                webviewProgress.setProgress(newProgress);
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // startActivity reuses this instance when it is on top: show the page of the new bean
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing intent or bean closes the screen at once.
        if (intent == null) {
            finish();
            return;
        }
        appToH5Bean = (AppToH5Bean) intent.getSerializableExtra("data");
        if (appToH5Bean == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(appToH5Bean.getTitle())) {
            setNavigationTitle(appToH5Bean.getTitle());
        }
        // An empty URL only shows a toast; the screen stays open with whatever the WebView already
        // held.
        if (TextUtils.isEmpty(appToH5Bean.getUrl())) {
            ToastUtils.showShort("url地址不能为空");
        } else {
            if (!appToH5Bean.getUrl().startsWith("http")) {
                appToH5Bean.setUrl("http://" + appToH5Bean.getUrl());
            }
            webview.loadUrl(appToH5Bean.getUrl());

        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_yinsi;
    }
}
