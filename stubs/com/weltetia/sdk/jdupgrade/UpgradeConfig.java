// Stand-in for the maker's upgrade SDK: its settings.
package com.weltetia.sdk.jdupgrade;

public class UpgradeConfig {

    final boolean logEnable;
    final boolean autoCheckUpgrade;
    final boolean autoDownloadWithWifi;
    final String userId;

    private UpgradeConfig(Builder builder) {
        logEnable = builder.logEnable;
        autoCheckUpgrade = builder.autoCheckUpgrade;
        autoDownloadWithWifi = builder.autoDownloadWithWifi;
        userId = builder.userId;
    }

    public static class Builder {
        private boolean logEnable;
        private boolean autoCheckUpgrade;
        private boolean autoDownloadWithWifi;
        private String userId;

        public Builder setLogEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder setAutoCheckUpgrade(boolean autoCheckUpgrade) {
            this.autoCheckUpgrade = autoCheckUpgrade;
            return this;
        }

        public Builder setAutoDownloadWithWifi(boolean autoDownloadWithWifi) {
            this.autoDownloadWithWifi = autoDownloadWithWifi;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
