/*
 * Hooks a WebView's page and error callbacks to gather page timing and load failures. On KitKat or
 * later, when WebView instrumentation is on in the Sentry config, onPageStarted prepares a view
 * whose tag is still null (JavaScript on, bridge object added, tag set). It also records one
 * WebViewTransactionData per URL in the shared ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.
 * onPageFinished then runs a script that passes window.performance.timing back through
 * shooterJsb.logJsResult. Each error callback turns its failure into a code and hands it to
 * ActionDataReporter, keyed by URL.
 */
package com.jd.sentry.performance.network.instrumentation.x5webview;

import android.graphics.Bitmap;
import android.os.Build;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.ErrorCodeAdapter;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterJavaScriptBridge;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebviewInstrumentation;
import com.jd.sentry.util.Log;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * WebViewClient wrapper。
 */
public class ShooterX5WebViewClient extends WebViewClient {
    public static final String TAG = "ShooterX5WebViewClient";

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW) {
            Log.d("onPageFinished :" + url + " progress" + view.getProgress());
        }
        try {
            // The script is injected only once progress reaches 100, so a finish event at, say,
            // progress 80 injects nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && view.getProgress() >= 100 && Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                if (Log.LOGSWITCH && Log.LOGSWICTH_WEBVIEW)
                    Log.d("ShooterWebViewClient==>x5 webview注入js脚本");
                // The URL goes through toJsStringLiteral so that quotes, backslashes or percent
                // signs in it cannot break the generated script.
                view.loadUrl("javascript:shooterJsb.logJsResult(" + toJsStringLiteral(view.getUrl())
                        + ",JSON.stringify(window.performance.timing),'Webview');");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Start Transaction.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                // A null tag marks a view not yet prepared, so settings and the bridge are applied
                // once per view rather than on every navigation.
                if (view.getTag() == null) {
                    view.getSettings().setAllowFileAccess(false);
                    view.getSettings().setSavePassword(false);
                    // The injected script in onPageFinished can only run with JavaScript on.
                    view.getSettings().setJavaScriptEnabled(true);
                    // 注册一个JS调用的接口类，使页面脚本可以调用到我们自己的java代码，参数1是Android接口类对象，参数2是映射JS里的对象名
                    view.addJavascriptInterface(new ShooterJavaScriptBridge(),
                            Configuration.JAVASCRIPT_OBJECT_NAME);
                    // 设置一个标记位，这样在下一个页面跳转的时候，可以通过判断这个标记位是否存在，来处理对应的逻辑
                    view.setTag(String.valueOf("webview_tag"));
                }
                // Only the first start for a URL creates an entry; a reload or a redirect back to
                // the same URL keeps the existing record.
                if (ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP
                        .get(url) == null) {
                    WebViewTransactionData transactionData = new WebViewTransactionData(
                            url);
                    transactionData.setLibType(HttpLibType.X5Webview);
                    ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.put(url,
                            transactionData);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This form carries no request object, so the failing URL and the code translated by
        // ErrorCodeAdapter are reported directly.
        ActionDataReporter.updateErrorMessage(failingUrl, ErrorCodeAdapter.getShooterWebviewErrorCode(errorCode));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The request-based error is handled only from API 23 (M) on; earlier devices return
        // without reporting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (request == null || request.getUrl() == null) {
            return;
        }
        ActionDataReporter.updateErrorMessage(request.getUrl().toString(), ErrorCodeAdapter.getShooterWebviewErrorCode(error.getErrorCode()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // The raw HTTP status (e.g. 404) is reported as is, without going through
        // ErrorCodeAdapter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (request == null || request.getUrl() == null) {
            return;
        }
        ActionDataReporter.updateErrorMessage(request.getUrl().toString(), errorResponse.getStatusCode());

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // 906: SSL error code reported for the page
        ActionDataReporter.updateErrorMessage(view.getUrl(), 906);
    }

    /**
     * String.valueOf turns null into the text null, which JSONObject.quote wraps and escapes as a
     * JS string. Each % then becomes %25, so a%20b becomes "a%2520b", which decodes back to
     * "a%20b" before the script runs.
     */
    private static String toJsStringLiteral(String value) {
        // javascript: URLs are percent-decoded before evaluation, so keep '%' literal
        return JSONObject.quote(String.valueOf(value)).replace("%", "%25");
    }

}
