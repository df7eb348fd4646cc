// Stand-in for the HTTP/2 ping settings hook of the JD-patched OkHttp the JD HTTP SDK ships
// (upstream OkHttp has none): whether to ping, the interval, and storing a pushed setting.
package com.weltetia.jdsdk.http.config;

public interface Http2PingSpec {
    /** Whether HTTP/2 connections are pinged. */
    boolean a();

    /** Ping interval in milliseconds. */
    long b();

    /** Keeps a setting pushed by the server. */
    void a(String key, String value);
}
