// Stand-in for the maker's operation SDK (JdOMSdk; an operations/marketing service): keeps the signed-in user id and
// is told when the app exits; it shows nothing.
package com.weltetia.lib.operation;

import android.app.Activity;

public final class JdOMSdk {

    private static final Config CONFIG = new Config();

    private JdOMSdk() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void onAppExiting(Activity activity) {
    }

    public static final class Config {
        private String userId = "";

        public void updateUserId(String userId) {
            this.userId = userId == null ? "" : userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
