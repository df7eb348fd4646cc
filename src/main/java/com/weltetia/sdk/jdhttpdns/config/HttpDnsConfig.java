/*
 * Collects the URL schemes, resolver host names, the fixed resolver address and tuning values that
 * the request code builds its addresses from.
 */
package com.weltetia.sdk.jdhttpdns.config;

/**
 * 配置
 */
public class HttpDnsConfig {
    public final static String SCHEMA_HTTP = "http://";

    public final static String SCHEMA_HTTPS = "https://";

    public final static String DNS_DOMAIN = "resolver.example";

    /**
     * Unlike its neighbours this is not final, so it can be reassigned at runtime. RequestWrapper
     * reads it each time it builds a first-attempt URL, so a change applies to later requests.
     */
    public static String DNS_VIP = "203.0.113.10";

    // app for third party
    public final static String DNS_DOMAIN_THIRD_PARTY = "partner-resolver.example";

    public final static float TTL_RATIO = 0.75f;

    /**
     * When the queried host equals this value, RequestWrapper uses the "/p/" path instead of
     * "/d?dn=".
     */
    public final static String PREDOWNLOAD_HOST = "cmomobile";
}
