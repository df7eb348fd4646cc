// Stand-in for the JD HTTP SDK cache settings: holds the cache option the app sets.
package com.weltetia.jdsdk.http.core;

import com.weltetia.jdsdk.http.provider.CacheOption;

public class CacheConfig {
    public CacheOption option;

    private final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();

    public void setOption(CacheOption option) {
        this.option = option;
    }

    /** Keeps a cached setting. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public String get(String key) {
        return key == null ? null : values.get(key);
    }
}
