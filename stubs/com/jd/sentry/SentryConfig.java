// Stand-in for the maker's Sentry APM SDK (com.jd.sentry): the settings the app starts monitoring with.
package com.jd.sentry;

import android.content.Context;

import com.jd.amon.sdk.JdBaseReporter.config.ReportConfig;

import java.util.UUID;

public class SentryConfig {

    private final Context context;
    private final String appId;
    private final ReportConfig.AccountIdConfig accountIdConfig;
    private final NetWorkContext netWorkContext = new NetWorkContext();

    private SentryConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.accountIdConfig = builder.accountIdConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** WebView monitoring script injection: off, as nothing collects its data here. */
    public boolean isEnableWebViewInstrument() {
        return false;
    }

    public NetWorkContext getNetWorkContext() {
        return netWorkContext;
    }

    /** Network tracing context: one trace id per app run, sent with each request. */
    public static class NetWorkContext {
        private final String opTraceId = UUID.randomUUID().toString();

        public String getOpTraceId() {
            return opTraceId;
        }
    }

    public static class Builder {
        private final Context context;
        private String appId;
        private ReportConfig.AccountIdConfig accountIdConfig;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAccountIdConfig(ReportConfig.AccountIdConfig accountIdConfig) {
            this.accountIdConfig = accountIdConfig;
            return this;
        }

        public SentryConfig build() {
            return new SentryConfig(this);
        }
    }
}
