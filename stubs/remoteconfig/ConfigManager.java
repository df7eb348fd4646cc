// Stand-in for the remote switch configuration SDK: keeps the switches (module / name / sub-key -> value) its service
// hands out, fetched from the backend stand-in (function "remoteconfig_list", records {module, name, sub, value}) when
// the app is pointed at one; lookups answer the kept value or the caller's default.
package remoteconfig;

import com.jd.galnoto.http.jdhttp.BackendHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static ConfigManager instance;
    private Map<String, String> values = new HashMap<>();
    private String pin = "";
    private String userId = "";
    /** Counts loads and clears: only the answer of the latest load is kept. */
    private int generation;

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

    /**
     * Fetches the switches for the current pin and user on a background thread (callers are on the main thread) and
     * keeps them when they arrive; a failed fetch keeps the values held. Without a backend nothing is fetched.
     */
    public void load() {
        if (BackendHost.backend() == null) {
            return;
        }
        final int load;
        final String url;
        synchronized (this) {
            load = ++generation;
            try {
                JSONObject body = new JSONObject().put("pin", pin == null ? "" : pin).put("userId", userId == null ? "" : userId);
                url = BackendHost.url("https://config.example/api?functionId=remoteconfig_list&body=")
                        + URLEncoder.encode(body.toString(), "UTF-8");
            } catch (Exception e) {
                return;
            }
        }
        new Thread(() -> {
            Map<String, String> fetched = fetch(url);
            synchronized (ConfigManager.this) {
                if (fetched != null && load == generation) {
                    values = fetched;
                }
            }
        }, "remote-config").start();
    }

    private static Map<String, String> fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONArray records = new JSONObject(out.toString("UTF-8")).optJSONArray("data");
            if (records == null) {
                return null;
            }
            Map<String, String> fetched = new HashMap<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                fetched.put(key(r.optString("module"), r.optString("name"), r.optString("sub")), r.optString("value"));
            }
            return fetched;
        } catch (Exception e) {
            return null;
        }
    }

    public void refresh() {
        load();
    }

    /** Forgets every kept value (sign-out); a load still under way is not kept. */
    public synchronized void clear() {
        generation++;
        values = new HashMap<>();
    }
}
