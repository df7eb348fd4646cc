// Stand-in for the maker's remote switch configuration (mall bundle "config"): lookups by module / name / sub-key
// with a default; hands on to the remoteconfig.ConfigManager stand-in.
package com.weltetia.app.mall.bundle.config;

import remoteconfig.ConfigManager;

public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String module, String name, String sub, String def) {
        return ConfigManager.getInstance().getConfig(module, name, sub, def);
    }

    public void setPin(String pin) {
        ConfigManager.getInstance().setPin(pin);
    }

    /** Reloads the switches for the current pin. */
    public void refresh() {
        ConfigManager.getInstance().refresh();
    }

    public String getValue(String module, String name, String sub, String def) {
        return getConfig(module, name, sub, def);
    }
}
