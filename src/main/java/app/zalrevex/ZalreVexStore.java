/*
 * Static shared state: a log tag, the cloned fetched script, and the script whose resource
 * download finished.
 */
package app.zalrevex;

import com.jd.virtualengine.lib.entity.ZalreVexEntity;

public class ZalreVexStore {
    public static final String LOG_TAG = "LiveData";
    public static ZalreVexEntity currentScript;
    public static ZalreVexEntity downloadedScript;

    public static ZalreVexEntity getCurrentScript() {
        return currentScript;
    }
}
