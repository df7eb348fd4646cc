// Stand-in for the maker's mobile configuration SDK (mall bundle "mobileConfig"): same switch lookups, handed on to
// the remoteconfig.ConfigManager stand-in.
package com.weltetia.app.mall.bundle.mobileConfig;

import remoteconfig.ConfigManager;

public final class JDMobileConfig {

    private static final JDMobileConfig INSTANCE = new JDMobileConfig();

    private JDMobileConfig() {
    }

    public static JDMobileConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String module, String name, String sub, String def) {
        return ConfigManager.getInstance().getConfig(module, name, sub, def);
    }

    public void forceCheckUpdate() {
        ConfigManager.getInstance().refresh();
    }

    public void updateUserId(String userId) {
        ConfigManager.getInstance().setUserId(userId);
    }
}
