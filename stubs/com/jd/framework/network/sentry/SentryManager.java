// Stand-in for the maker's network framework (com.jd.framework.network): its network monitoring part (a monitoring
// service; nothing is reported).
package com.jd.framework.network.sentry;

public final class SentryManager {

    private static final SentryManager INSTANCE = new SentryManager();

    /** Whether built-in IP fallback may be switched off. */
    public interface DegradeConfig {
        boolean isDegradeEnabled();
    }

    private SentryManager() {
    }

    public static SentryManager getInstance() {
        return INSTANCE;
    }
}
