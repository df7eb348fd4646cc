// Stand-in for the JD HTTP SDK entry (JDHttpTookit): keeps the app's context, id and key.
package com.weltetia.jdsdk.network;

import android.content.Context;

public final class JDHttpTookit {
    private static Config config;

    private JDHttpTookit() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static void initialize(Config c) {
        config = c;
    }

    public static Config getConfig() {
        return config;
    }

    public static final class Config {
        public final Context context;
        public final String appId;
        public final String secretKey;

        Config(Builder b) {
            context = b.context;
            appId = b.appId;
            secretKey = b.secretKey;
        }
    }

    public static final class Builder {
        private final Context context;
        private String appId;
        private String secretKey;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
