// Stand-in for the JD HTTP SDK storage hook: the remote settings the SDK reads (ping, degrade switches).
package com.weltetia.jdsdk.http.provider;

public interface Storage {
    /** The stored value of a setting, or null. */
    String getConfig(String key);
}
