// Stand-in for the maker's crash report SDK: its settings.
package com.weltetia.sdk.jdcrashreport;

import android.content.Context;

public class JDCrashReportConfig {

    final Context context;
    final String appId;
    final String partner;

    private JDCrashReportConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        partner = builder.partner;
    }

    public static class Builder {
        private Context context;
        private String appId;
        private String partner;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPartner(String partner) {
            this.partner = partner;
            return this;
        }

        public JDCrashReportConfig build() {
            return new JDCrashReportConfig(this);
        }
    }
}
