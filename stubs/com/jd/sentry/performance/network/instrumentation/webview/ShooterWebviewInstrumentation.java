// Stand-in for the Sentry APM WebView hook: installs the client and keeps the page-load records.
package com.jd.sentry.performance.network.instrumentation.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShooterWebviewInstrumentation {
    public static final Map<String, WebViewTransactionData> WEBVIEW_DATA_MAP = new ConcurrentHashMap<>();

    private ShooterWebviewInstrumentation() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }
}
