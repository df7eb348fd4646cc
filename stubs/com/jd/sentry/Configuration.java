// Stand-in for the maker's Sentry APM SDK (com.jd.sentry): shared constants.
package com.jd.sentry;

public final class Configuration {

    /** Name of the JavaScript object the WebView monitoring script talks to. */
    public static final String JAVASCRIPT_OBJECT_NAME = "JDSentryBridge";

    private Configuration() {
    }
}
