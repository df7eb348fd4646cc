// Stand-in for the maker's Sentry APM SDK (com.jd.sentry; a monitoring service): keeps the configuration it was
// started with; nothing is reported.
package com.jd.sentry;

import android.app.Application;

public final class Sentry {

    private static volatile SentryConfig sentryConfig;
    private static Application application;

    private Sentry() {
    }

    public static void initLifecycle(Application app) {
        application = app;
    }

    public static void initialize(SentryConfig config) {
        sentryConfig = config;
    }

    /** The configuration given to initialize, or a default one before that. */
    public static SentryConfig getSentryConfig() {
        SentryConfig config = sentryConfig;
        return config != null ? config : SentryConfig.newBuilder(application).build();
    }
}
