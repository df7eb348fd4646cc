package remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the remote switch configuration (module / key / sub-key -> value). The configuration
 * server is not part of this program: nothing is fetched, so every lookup answers the caller's
 * default unless a value was kept for it. The signed-in pin and the user id are kept for the
 * lookups; clear() forgets every kept value.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private final Map<String, String> values = new HashMap<>();
    private String pin = "";
    private String userId = "";

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private static String key(String module, String name, String sub) {
        return module + "/" + name + "/" + sub;
    }

    public synchronized String getConfig(String module, String name, String sub, String def) {
        String value = values.get(key(module, name, sub));
        return value == null ? def : value;
    }

    public String getString(String module, String name, String sub, String def) {
        return getConfig(module, name, sub, def);
    }

    public String getConfigValue(String module, String name, String sub, String def) {
        return getConfig(module, name, sub, def);
    }

    public String getValue(String module, String name, String sub, String def) {
        return getConfig(module, name, sub, def);
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Loads the configuration for the current pin; with no server there is nothing to load. */
    public void load() {
    }

    public void refresh() {
        load();
    }

    public synchronized void clear() {
        values.clear();
    }
}
