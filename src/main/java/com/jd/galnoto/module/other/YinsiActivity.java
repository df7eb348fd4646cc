/*
 * In-app web page screen driven by an AppToH5Bean passed in the intent. startYinsiPage puts the
 * bean under the key data. initData reads it, sets the title, completes the address and loads it,
 * and it runs again from onNewIntent when the screen is reused. initView sets up the WebView so
 * that link taps stay inside it and wires chromeClient, which drives the progress bar and can take
 * the page's own title. Back steps through the WebView history before it leaves the screen.
 */
package com.jd.galnoto.module.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.base.BasePresenter;

public class YinsiActivity extends BaseActivity2 {

    public AppToH5Bean pageData;

    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewProgress;

    public static void startYinsiPage(Activity activity, AppToH5Bean  data) {
        Intent intent = new Intent(activity, YinsiActivity.class);
        intent.putExtra("data", data);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of this screen and closes
        // any activities above it, so the new bean arrives through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // startYinsiPage reuses this instance when it is on top: show the page of the new bean
        setIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        // Without a bean there is nothing to show, so the screen closes rather than staying blank.
        pageData = (AppToH5Bean) intent.getSerializableExtra("data");
        if (pageData == null) {
            this.finish();
            return;
        }
        // An empty bean title leaves the current title in place, so onReceivedTitle can fill it
        // from the page later.
        if (!TextUtils.isEmpty(pageData.getTitle())) {
            getTitleView().setNavigationTitle(pageData.getTitle());
        }

        // An empty address shows a toast and leaves the screen open without loading anything.
        if (TextUtils.isEmpty(pageData.getUrl())) {
            ToastUtils.showShort("url地址不能为空");
            return;
        } else if (!pageData.getUrl().startsWith("http")) {
            pageData.setUrl("http://" + pageData.getUrl());
        }

        webview.loadUrl(pageData.getUrl());
    }

    @Override
    public void initView() {
        // 去掉滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // chromeClient is a field initialised when the activity object is constructed, so it is
        // already set when initView runs.
        webview.setWebChromeClient(chromeClient);
        // 支持JS交互
        webview.getSettings().setJavaScriptEnabled(true);
        // 支持本地存储
        webview.getSettings().setDomStorageEnabled(true);
        //支持在内部打开链接
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });


    }

    @Override
    public void onBackPressed() {
        //如果webview 可以返回到之前页面，则执行返回操作
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onProgressChanged(WebView view, int percent) {
            if (webviewProgress == null) return;

            //网页加载到100%，则隐藏加载条
            if (percent == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                webviewProgress.setProgress(percent);
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
            }

            super.onProgressChanged(view, percent);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //如果pagedata 的titlie为空，则使用页面的title
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(pageData.getTitle())) {
                getTitleView().setNavigationTitle(title);
            }
        }

    };
}
