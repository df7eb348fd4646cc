/*
 * Keeps lists of strings in one process-wide LRU cache, keyed by an int type plus a result ID.
 * Every public method builds the same composite key and is synchronized on the single instance, so
 * all threads share one consistent map. Each entry is weighed at two bytes per character, and
 * least recently used entries are evicted once the total passes an eighth of the heap limit.
 */
package com.jd.lib.un.basewidget.widget.multi.cache;

import android.util.LruCache;

import java.util.List;

public class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    private LruCache<String, List<String>> cache;

    public static DataCache getInstance() {
        return INSTANCE;
    }

    private DataCache() {
        //default cache is the max memory / 8
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8L);
        cache = new LruCache<String, List<String>>(maxMemory) {
            @Override
            protected int sizeOf(String key, List<String> value) {
                // Weighs the key and every non-null string. For example, key "1@a@MultiDataCache"
                // is 18 chars, so with the value ["ab"] the entry weighs 36 + 4 = 40.
                int size = key.length() * 2;
                for (String s : value) {
                    if (s != null) {
                        size += s.length() * 2;
                    }
                }
                return size;
            }
        };
    }

    public synchronized void clearAll() {
        cache.evictAll();
    }

    public synchronized void put(int type, String resultID, List<String> data) {
        //验证传递进来的数据是否为空
        if (data == null) {
            return;
        }
        String keystring = type + "@" + resultID + "@MultiDataCache";
        cache.put(keystring, data);
    }

    public synchronized void remove(int type, String resultID) {
        String keystring = type + "@" + resultID + "@MultiDataCache";
        cache.remove(keystring);
    }

    public synchronized List<String> get(int type, String resultID) {
        String keystring = type + "@" + resultID + "@MultiDataCache";
        return cache.get(keystring);
    }
}
