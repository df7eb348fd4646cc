/*
 * Stores a resume offset per download url in a private SharedPreferences file, with the url string
 * as the key. Writes use apply, so they are committed in the background. A null context or url
 * makes each method a no-op, and getCache then returns 0.
 */
package com.jd.lib.arvrlib.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where a stopped download got to, per url, so the next run resumes there.
 */
public class BreakPointCache {
    private static final String NAME = "va_download_breakpoints";

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void addCache(Context context, String url, long position) {
        SharedPreferences sp = prefs(context);
        if (sp != null && url != null) {
            sp.edit().putLong(url, position).apply();
        }
    }

    public static long getCache(Context context, String url) {
        SharedPreferences sp = prefs(context);
        // A return of 0 also means no saved position, and VADownloadRequest treats 0 as a download
        // from the start.
        return sp == null || url == null ? 0 : sp.getLong(url, 0);
    }

    public static void removeCache(Context context, String url) {
        SharedPreferences sp = prefs(context);
        if (sp != null && url != null) {
            sp.edit().remove(url).apply();
        }
    }
}
