/*
 * WebViewClient that measures page loads and reports WebView errors. On KITKAT and later, when
 * WebView instrumentation is enabled in the Sentry config, onPageStarted configures the view once
 * and registers the JavaScript bridge. It also creates one WebViewTransactionData per URL in the
 * shared ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP. onPageFinished then runs a script that
 * sends the page URL and window.performance.timing as JSON back through that bridge. The error
 * callbacks report a code per URL to ActionDataReporter, and each override calls super first so
 * default WebView behaviour is kept.
 */
package com.jd.sentry.performance.network.instrumentation.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.ErrorCodeAdapter;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.util.Log;

/**
 * WebViewClient Instrumentation
 * 1.添加javascript调用JAVA回调对象
 * 2.监听页面加载完成事件，注入JS
 *
 */
public class ShooterWebViewClient extends WebViewClient {
    public static final String TAG = "ShooterWebViewClient";

    public ShooterWebViewClient() {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
            Log.d("onPageFinished :" + url + " progress" + view.getProgress());
        }
        try {
            // evaluateJavascript exists from KITKAT on. Injection happens only once progress
            // reports 100; finish callbacks fired before that are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.getProgress() >= 100) {
                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                    if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
                        Log.d("ShooterWebViewClient==>Android原生webview注入js脚本");
                    }
                    // The script calls shooterJsb, so it reaches the bridge only if
                    // Configuration.JAVASCRIPT_OBJECT_NAME registers it under that name.
                    // String.valueOf turns a null URL into the text null before escaping.
                    view.evaluateJavascript("shooterJsb.logJsResult(" + toJsStringLiteral(String.valueOf(view.getUrl())) + ",JSON.stringify(window.performance.timing),'Webview');", null);
                }
            }
        } catch (Throwable e) {
            // pass
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                    // The tag serves as a configured-once marker; any non-null tag, including one
                    // set by other code, skips this setup.
                    if (null == view.getTag()) { // 尚未配置过, 则进行webview支持的配置
                        view.getSettings().setAllowFileAccess(false);
                        view.getSettings().setSavePassword(false);
                        view.getSettings().setJavaScriptEnabled(true);
                        // 响应javascript回调
                        view.addJavascriptInterface(new ShooterJavaScriptBridge(), Configuration.JAVASCRIPT_OBJECT_NAME);
                        view.setTag(String.valueOf("webview_tag"));
                    }

                    // Entries are keyed by URL, and an existing entry is kept, so starting the
                    // same URL again does not reset its data.
                    if (ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(url) == null) {
                        WebViewTransactionData data = new WebViewTransactionData(url);
                        data.setLibType(HttpLibType.Webview);
                        ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.put(url, data);
                    }


                }
            }
        } catch (Throwable e) {
            // pass
        }

    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
            Log.d("onReceivedError below23\n webview url : " + view.getUrl() + "\n errorcode:" + errorCode + "\n description:" + description + "\n failingUrl:" + failingUrl);
        }
        // Pre-23 callback, which reports by failing URL with the WebView error code mapped through
        // ErrorCodeAdapter.
        ActionDataReporter.updateErrorMessage(failingUrl, ErrorCodeAdapter.getShooterWebviewErrorCode(errorCode));
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
                Log.d("onReceivedError up 23 \n webview url : " + view.getUrl() + "\n Resource url : " + request.getUrl().toString() + "\n errorcode:" + error.getErrorCode());
            }
            // Resource errors without a request URL are dropped, since the report is keyed by URL.
            if (request == null || request.getUrl() == null) {
                return;
            }
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), ErrorCodeAdapter.getShooterWebviewErrorCode(error.getErrorCode()));
        }

    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
                Log.d("onReceivedHttpError up 21 \n webview url : " + view.getUrl() + "\n Resource url : " + request.getUrl().toString() + "\n errorcode:" + errorResponse.getStatusCode());
            }
            if (request == null || request.getUrl() == null) {
                return;
            }
            // The raw HTTP status code is reported here without going through ErrorCodeAdapter,
            // unlike the two onReceivedError callbacks.
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), errorResponse.getStatusCode());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if(Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
            Log.d("onReceivedSslError up 23");
        }
        // SSL errors are reported with the fixed code 906 against the current page URL, not the
        // failing resource.
        ActionDataReporter.updateErrorMessage(view.getUrl(), 906);
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

}
