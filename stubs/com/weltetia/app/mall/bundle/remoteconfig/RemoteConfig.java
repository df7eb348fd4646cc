// Stand-in for the maker's remote configuration SDK (mall bundle "remoteconfig"): set up with the user and app ids;
// the user id goes to the remoteconfig.ConfigManager stand-in, which answers the lookups.
package com.weltetia.app.mall.bundle.remoteconfig;

import android.content.Context;

import remoteconfig.ConfigManager;

public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public void init(Builder builder) {
        if (builder.userId != null) ConfigManager.getInstance().setUserId(builder.userId);
        ConfigManager.getInstance().load();
    }

    public static class Builder {
        final Context context;
        String userId;
        String deviceId;
        String appId;
        boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
