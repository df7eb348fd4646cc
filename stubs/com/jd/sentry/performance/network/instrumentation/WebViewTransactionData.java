// Stand-in for the Sentry APM record of one page load.
package com.jd.sentry.performance.network.instrumentation;

import com.jd.sentry.performance.network.HttpLibType;

/**
 * The start time is wall-clock milliseconds taken at construction, and libType stays null until
 * set.
 */
public class WebViewTransactionData {
    private final String url;
    private final long startTime = System.currentTimeMillis();
    private HttpLibType libType;

    public WebViewTransactionData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public HttpLibType getLibType() {
        return libType;
    }

    public void setLibType(HttpLibType libType) {
        this.libType = libType;
    }
}
