// Stand-in for the JD HTTP SDK option table: named option values, kept for the process.
package com.weltetia.jdsdk.http.core;

import com.weltetia.jdsdk.http.provider.OptionValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Options {
    private static final Map<String, OptionValue> VALUES = new ConcurrentHashMap<>();

    private Options() {
    }

    public static void put(String key, OptionValue value) {
        if (key != null && value != null) {
            VALUES.put(key, value);
        }
    }

    public static OptionValue get(String key) {
        return VALUES.get(key);
    }
}
