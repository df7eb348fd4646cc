// Stand-in for the Sentry APM error-code mapping: WebView error codes (negative) become positive report codes.
package com.jd.sentry.performance.network.instrumentation;

public final class ErrorCodeAdapter {
    private ErrorCodeAdapter() {
    }

    public static int getShooterWebviewErrorCode(int webViewErrorCode) {
        return webViewErrorCode < 0 ? 900 - webViewErrorCode : webViewErrorCode;
    }
}
