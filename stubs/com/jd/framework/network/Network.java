// Stand-in for the maker's network framework (com.jd.framework.network): the settings of its HTTP stack. The
// project's HTTP goes through its own OkHttp/Retrofit clients, so these settings are only kept.
package com.jd.framework.network;

import android.content.Context;

import com.jd.framework.network.sentry.SentryManager;

public class Network {

    final Context context;
    final boolean debug;
    final Object http2PingSpec;
    final SentryManager.DegradeConfig degradeConfig;
    final Object sentryInterceptor;

    private Network(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        http2PingSpec = builder.http2PingSpec;
        degradeConfig = builder.degradeConfig;
        sentryInterceptor = builder.sentryInterceptor;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private Object http2PingSpec;
        private SentryManager.DegradeConfig degradeConfig;
        private Object sentryInterceptor;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** HTTP/2 ping settings object of the caller's HTTP client. */
        public Builder http2PingSpec(Object spec) {
            this.http2PingSpec = spec;
            return this;
        }

        public Builder sentryConfig(SentryManager.DegradeConfig config) {
            this.degradeConfig = config;
            return this;
        }

        /** The caller's HTTP client (or interceptor) the monitoring hooks into. */
        public Builder sentryInterceptor(Object interceptor) {
            this.sentryInterceptor = interceptor;
            return this;
        }

        public Network build() {
            return new Network(this);
        }
    }
}
