package com.jd.galnoto.http.jdhttp;

import android.text.TextUtils;

/**
 * The backend address setting. The code names placeholder hosts (live.example, api.m.example,
 * ...); when the system property "galnoto.backend" holds a base URL (the local stand-in the run
 * command and the tests start), every request goes there instead, with the original host kept as
 * the first path segment: https://live.example/api becomes {backend}/live.example/api.
 */
public final class BackendHost {
    public static final String PROPERTY = "galnoto.backend";

    private BackendHost() {
    }

    /** The configured backend base URL without a trailing '/', or null when none is set. */
    public static String backend() {
        String value = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /** Maps a URL on one of the code's hosts to the configured backend; unchanged when none is set. */
    public static String url(String url) {
        String backend = backend();
        if (backend == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        return backend + "/" + url.substring(scheme + 3);
    }
}
