/*
 * Groups string key constants for a succeeded-request counter, a total-request counter and a UUID
 * entry.
 */
package com.weltetia.sdk.jdhttpdns.config;

/**
 * 常用常量
 */

public final class ConstantData {
    public final static String KEY_SUCCEED_HTTPDNS_REQUEST_COUNT = "succeedHttpDNSRequestCount";

    public final static String KEY_TOTAL_HTTPDNS_REQUEST_COUNT = "totalHttpDNSCount";

    public final static String KEY_UUID = "KEY_UUID";
}
