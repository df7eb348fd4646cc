/*
 * Puts a read-through layer over the shared DataCache in front of another source. On a hit, the
 * cached list goes straight to the callback. On a miss, the request goes to the wrapped source,
 * and its result is stored before being passed on. clearCache empties the whole shared cache, not
 * just the entries this wrapper stored.
 */
package com.jd.lib.un.basewidget.widget.multi.source;

import com.jd.lib.un.basewidget.widget.multi.cache.DataCache;

import java.util.List;

public class CachingDataSource implements DataSource {

    private DataSource source;

    private volatile boolean enabled = true;

    public CachingDataSource(DataSource source) {
        this.source = source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void load(int type, String resultID, Callback2 callback) {
        if (callback == null) {
            return;
        }
        if (source == null) {
            callback.onLoaded(null);
            return;
        }
        List<String> cached = null;
        if (this.enabled) {
            cached = DataCache.getInstance().get(type, resultID);
        }
        if (cached == null) {
            source.load(type, resultID, new Callback2() {
                @Override
                public void onLoaded(List<String> result) {
                    // The volatile flag is read again here, so turning caching off while a load is
                    // running keeps that result out of the cache. A null result is never stored,
                    // because put ignores null, so the next load asks the source again.
                    if (CachingDataSource.this.enabled) {
                        DataCache.getInstance().put(type, resultID, result);
                    }
                    callback.onLoaded(result);
                }
            });
        } else {
            callback.onLoaded(cached);
        }
    }

    public void clearCache() {
        DataCache.getInstance().clearAll();
    }
}
