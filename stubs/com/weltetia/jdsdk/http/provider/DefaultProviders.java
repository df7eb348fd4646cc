// Stand-in for the JD HTTP SDK's default providers: plain objects of each hook (storage keeps settings in memory).
package com.weltetia.jdsdk.http.provider;

public final class DefaultProviders {
    private DefaultProviders() {
    }

    public static CacheOption createCacheOption() { return new CacheOption() { }; }
    public static Codec createCodec() { return new Codec() { }; }
    public static Dns createDns() { return new Dns() { }; }
    public static ExtraConfig createExtraConfig() { return new ExtraConfig() { }; }
    public static Gateway createGateway() { return new Gateway() { }; }
    public static Monitor createMonitor() { return new Monitor() { }; }
    public static Proxy createProxy() { return new Proxy() { }; }
    public static Reporter createReporter() { return new Reporter() { }; }
    public static Security createSecurity() { return new Security() { }; }
    /** Settings kept in memory; none are set until the app stores them. */
    public static Storage createStorage() {
        final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();
        return new Storage() {
            @Override
            public String getConfig(String key) {
                return key == null ? null : values.get(key);
            }
        };
    }
    public static Tracker createTracker() { return new Tracker() { }; }
}
