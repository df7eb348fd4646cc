/*
 * Hosts a page in an X5 web view, taking its address, title and refresh flag from an AppToH5Bean
 * passed in the launching intent. initData reads the bean and adds a scheme where the url lacks
 * one. It then loads the page directly, or first fetches a jump-token address, which happens when
 * a logged-in user's bean asks for it and the host is under .store.example. The web view client
 * reports load errors back so a retry view can reload, and the chrome client drives the title and
 * the progress bar. Back steps through web history before it leaves the screen.
 */
package com.jd.galnoto.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.widget.X5WebView;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.widget.NoDataView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jd.fenlevo_sdk.common.listener.OnDataCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.ReqJumpTokenResp;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends MyBaseAcitivty implements PageNavigationClient.PageStateListener {


    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.webview_progress)
    ProgressBar webviewProgress;


    protected AppToH5Bean pageBean;

    public static void start(Activity cxt, AppToH5Bean bean) {
        Intent intent = new Intent(cxt, WebViewActivity.class);
        // The bean is stored under the key data, which initData reads back.
        intent.putExtra("data", bean);
        // If an instance is already on top, Android delivers the intent to onNewIntent, which
        // loads the new bean's page there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cxt.startActivity(intent);
    }

    /**
     * The same page under the name the newer screens call.
     */
    public static void launch(Activity cxt, AppToH5Bean bean) {
        start(cxt, bean);
    }


    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        super.initView();
        webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // This activity is passed as the page state listener, so load errors come back to
        // onReceivedError2.
        webview.setWebViewClient(new PageNavigationClient(this, this));
        webview.setWebChromeClient(chromeClient);
        String ua = webview.getSettings().getUserAgentString();
        // Appends "; storeapp" to the stock user agent, which requests from this web view then
        // carry.
        webview.getSettings().setUserAgentString(ua + "; storeapp");
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent or a bean there is nothing to show, so the screen closes.
        if (intent == null) {
            this.finish();
            return;
        }
        pageBean = (AppToH5Bean) intent.getSerializableExtra("data");
        if (pageBean == null) {
            this.finish();
            return;
        }

        if (!TextUtils.isEmpty(pageBean.getTitle())) {
            setNavigationTitle(pageBean.getTitle());
        }

        // An empty url only shows a toast; the screen stays open with nothing loaded.
        if (TextUtils.isEmpty(pageBean.getUrl())) {
            ToastUtils.showShort("url地址不能为空");
            return;
        }

        if (!pageBean.getUrl().startsWith("http")) {
            pageBean.setUrl("http://" + pageBean.getUrl());
        }

        // The jump token is requested only for a logged-in user, and only when the bean asks for
        // one and the host is own-site; every other case loads the url as is.
        if (LoginHelper.isLogin()) {
            if (pageBean.needJumpToken() && isOwnSiteUrl(pageBean.getUrl())) {
                loadWithJumpToken(pageBean.getUrl());
            } else {
                loadUrl(pageBean.getUrl());
            }
        } else {
            loadUrl(pageBean.getUrl());
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // start and launch reuse this instance when it is on top: show the page of the new bean
        setIntent(intent);
        // initData rereads getIntent, which is why setIntent has to come first.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload on return is skipped while the current page is on either of the two pay
        // hosts, and otherwise happens only when the bean's refresh flag is set.
        if (!TextUtils.isEmpty(webview.getUrl())) {
            Uri uri = Uri.parse(webview.getUrl());
            // 非支付页面返回时按需刷新页面
            if (uri == null || !(  "paybeta.m.store.example".equals(uri.getHost()) || "pay.m.store.example".equals(uri.getHost())) ) {
                if (pageBean.isRefresh()) {
                    webview.reload();
                }
            }

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    public void loadUrl(String url) {
        if (webview == null) {
            return;
        }
        // JavaScript and DOM storage are switched on before every load, whichever path called it.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.loadUrl(url);
        // the query may carry a login jump token, so it is kept out of the log
        String logUrl = url;
        if (logUrl != null && logUrl.indexOf('?') >= 0) {
            logUrl = logUrl.substring(0, logUrl.indexOf('?'));
        }
        Logger2.info(TAG, "url:" + logUrl);
    }




    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // A title from the bean wins, and the page's own title shows only when the bean had
            // none.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(pageBean.getTitle()))
                setNavigationTitle(title);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (webviewProgress == null)
                return;

            // At 100 the bar hides. Any lower value updates the bar and shows it again if it was
            // hidden, as when a new load starts after one finished.
            if (progress == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                webviewProgress.setProgress(progress);
                if (webviewProgress.getVisibility() == View.GONE)
                    webviewProgress.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webView, progress);


        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one, and leaves the screen only once
        // the history is used up.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void loadWithJumpToken(final String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", url);

            // On error or failure the plain url loads instead, so the page still opens without the
            // token.
            ClientUtils.getFenleVoHelper().reqJumpToken(jsonObject.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleJumpToken((ReqJumpTokenResp) t);
                }

                public void handleJumpToken(ReqJumpTokenResp resp) {
                    // A null response shows a toast and loads nothing, whereas error and failure
                    // fall back to the plain url.
                    if (resp == null) {
                        ToastUtils.showShort("跳转认证失败");
                        return;
                    }
                    try {
                        String jumpUrl = resp.getUrl() + "?wjmpkey=" + resp.getToken() + "&to=" + URLEncoder.encode(url, "utf-8");
                        loadUrl(jumpUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    loadUrl(url);

                }

                @Override
                public void onFail(FailResult failResult) {
                    loadUrl(url);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isOwnSiteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                // The host is lowercased with the root locale before matching, so mixed case still
                // counts. A host of exactly store.example, with no leading dot, does not match.
                if (host != null && host.toLowerCase(java.util.Locale.ROOT).endsWith(".store.example")) {
                    return true;
                }
            } catch (MalformedURLException e) {
                // A url that java.net.URL cannot parse counts as not own-site.
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public void onPageFinished2(WebView view, String url) {

    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
        // This runs only when a no-data view is present: the view switches to error mode, and its
        // retry reloads the web view.
        if (noDataView != null) {
            noDataView.setErrorMode(true);
            noDataView.setViewInterface(new NoDataView.OnRetryListener() {
                @Override
                public void onRetry() {
                    webview.reload();
                }
            });
            showNoData();
        }

    }


}
