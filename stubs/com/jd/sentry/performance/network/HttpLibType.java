// Stand-in for the Sentry APM network library kinds.
package com.jd.sentry.performance.network;

public enum HttpLibType {
    OkHttp, HttpClient, UrlConnection, Webview, X5Webview
}
