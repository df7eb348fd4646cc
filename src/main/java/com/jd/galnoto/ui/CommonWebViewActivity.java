/*
 * Opens a web page inside the app, with the title and address taken from the starting intent's
 * extras "title" and "webUrl". With no extras at all the activity finishes at once; an empty
 * address leaves the page blank. Link taps stay inside the WebView, and a load error swaps the
 * WebView for the network-error layout until a later navigation swaps them back.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.BaseActivity;

/**
 * 通用的webview界面
 */
public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.header_back_iv)
    ImageView header_back_iv;
    @BindView(R.id.header_center_tv)
    TextView header_center_tv;
    @BindView(R.id.common_wv)
    WebView common_wv;
    @BindView(R.id.common_net_error_rl)
    RelativeLayout common_net_error_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            header_back_iv.setVisibility(View.VISIBLE);
            // Falls back to the broadcast_h5 string when no title is given.
            String title = bundle.getString("title", getResources().getString(R.string.broadcast_h5));
            header_center_tv.setText(title);

            String webUrl = bundle.getString("webUrl", "");
            if (!TextUtils.isEmpty(webUrl) && !webUrl.contains("http")) { // 没有协议时补上https
                webUrl = "https://" + webUrl;
            }
            if (!TextUtils.isEmpty(webUrl)) {
                showPrivacyWebView(webUrl);
            }
        }
    }

    @OnClick({R.id.header_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
        }
    }

    /**
     * Blocks file-URL pages from reading other files or origins, turns on JavaScript and DOM
     * storage, and removes three named JavaScript interfaces before the first load.
     */
    private void showPrivacyWebView(String privacyURL) {
        WebSettings webSettings = common_wv.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        common_wv.removeJavascriptInterface("searchBoxJavaBridge_");
        common_wv.removeJavascriptInterface("accessibility");
        common_wv.removeJavascriptInterface("accessibilityTraversal");
        common_wv.loadUrl(privacyURL);
        //设置此方法可在WebView中打开链接，反之用浏览器打开
        common_wv.setWebViewClient(new WebViewClient() {
            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The fields are checked because unbind nulls them and a WebView callback can
                // arrive afterwards.
                if (common_wv != null && common_net_error_rl != null) {
                    common_wv.setVisibility(View.VISIBLE);
                    common_net_error_rl.setVisibility(View.GONE);
                }
                view.loadUrl(url);
                // Returning true after loading the URL here keeps every link inside this WebView
                // instead of an external browser.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (common_wv != null && common_net_error_rl != null) {
                    common_wv.setVisibility(View.GONE);
                    common_net_error_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
