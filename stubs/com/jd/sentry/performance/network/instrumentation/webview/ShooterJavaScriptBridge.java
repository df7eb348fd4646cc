// Stand-in for the Sentry APM JavaScript bridge: the page's timing script posts its data here.
package com.jd.sentry.performance.network.instrumentation.webview;

import android.webkit.JavascriptInterface;

public class ShooterJavaScriptBridge {
    private volatile String lastData;

    @JavascriptInterface
    public void sendData(String data) {
        lastData = data;
    }

    public String getLastData() {
        return lastData;
    }
}
