/*
 * Keeps one process-wide HttpConfig: callers build it with newBuilder(...).build(), pass it to
 * init once, and later read it through getInstance. init stores the config before it calls
 * initialize, so code that runs during initialize and calls getInstance already finds the config.
 * Providers left unset on the builder are created from DefaultProviders the first time their
 * getter runs, and are then kept. A second init only logs a warning and is ignored. getInstance
 * before init logs a warning and returns null.
 */
package com.weltetia.jdsdk.http;

import android.app.Application;
import android.content.Context;

import com.jd.framework.network.NetworkManager;
import com.jd.framework.network.Network;
import com.jd.framework.network.sentry.FrameworkHelper;
import com.jd.framework.network.sentry.SentryManager;
import com.jd.framework.network.sentry.StatisticsManager;
import com.weltetia.common.lifecycle.AppLifecycleCallbacks;
import com.weltetia.jdsdk.http.config.BuildInIpDegradeSwitch;
import com.weltetia.jdsdk.http.config.Http2PingConfig;
import com.weltetia.jdsdk.http.core.CacheConfig;
import com.weltetia.jdsdk.http.core.Options;
import com.weltetia.jdsdk.http.provider.CacheOption;
import com.weltetia.jdsdk.http.provider.Codec;
import com.weltetia.jdsdk.http.provider.DefaultProviders;
import com.weltetia.jdsdk.http.provider.Dns;
import com.weltetia.jdsdk.http.provider.ExtraConfig;
import com.weltetia.jdsdk.http.provider.Gateway;
import com.weltetia.jdsdk.http.provider.Monitor;
import com.weltetia.jdsdk.http.provider.OptionValue;
import com.weltetia.jdsdk.http.provider.Proxy;
import com.weltetia.jdsdk.http.provider.Reporter;
import com.weltetia.jdsdk.http.provider.Security;
import com.weltetia.jdsdk.http.provider.Storage;
import com.weltetia.jdsdk.http.provider.Tracker;
import com.weltetia.sdk.oklog.OkLog;

import okhttp3.OkHttpClient;

public final class HttpToolkit {

    public static final String TAG = "a";
    /**
     * Set only by the first successful init; it is null until then and is never reset afterwards.
     */
    private static HttpConfig config;

	/**
	 * 初始化
	 * @param conf
	 */
    public static void init(HttpConfig conf) {
        // The first config wins: later calls neither replace it nor run initialize again.
        if (config != null) {
            OkLog.warn(TAG, "duplicate initialize!");
        } else {
            // Assigned before initialize so the ping and degrade objects, which call getInstance,
            // find a config if they are queried while NetworkManager is set up. conf must be
            // non-null, because initialize is called on it directly.
            config = conf;
            config.initialize();
        }
    }

    /**
     * This is the way for code outside this class to get a Builder, because the Builder
     * constructor is private. The context is kept, and initialize later checks whether it is an
     * Application.
     */
    public static HttpConfig.Builder newBuilder(Context context) {
        return new HttpConfig.Builder(context);
    }

    /**
     * Callers must handle null here if init may not have run; BuildInIpDegradeSwitch and
     * Http2PingConfig check for it.
     */
    public static HttpConfig getInstance() {
        if (config == null) {
            OkLog.warn(TAG, "JdHttpToolkit not initialized yet, please init first.");
        }
        return config;
    }


    /**
     * Settings and providers for the HTTP layer, copied from a Builder. Provider fields left null
     * are filled on first access. activityCallbacks and frameworkHelper stay null until initialize
     * runs.
     */
    public static class HttpConfig {

        /**
         * False unless setDebug(true) is called; initialize passes it to Network.Builder.debug.
         */
        boolean debug;
        /**
         * Defaults to true, because the Builder starts with enabled set to true.
         */
        boolean enabled;
        Context context;
        String appId;
        String appKey;

        // special callbacks for different tasks
        Codec codec;
        Reporter reporter;
        Gateway gateway;
        Proxy proxy;
        Tracker tracker;
        Dns dns;
        Storage storage;

        /**
         * Never null: the Builder creates it in its constructor, and this class takes that same
         * object by reference.
         */
        CacheConfig cacheConfig;
        Security security;
        ExtraConfig extraConfig;
        Monitor monitor;
        AppLifecycleCallbacks activityCallbacks;
        /**
         * Handed to NetworkManager as its sentry interceptor client; it is null if setClient was
         * never called.
         */
        OkHttpClient client;
        
        FrameworkHelper frameworkHelper;

        /**
         * Reached only through Builder.build. It copies every builder field by reference and
         * creates nothing, so defaults appear later in the getters.
         */
        private HttpConfig(Builder builder) {
            this.context = builder.context;

            this.extraConfig = builder.extraConfig;
            this.debug = builder.debug;
            this.enabled = builder.enabled;
            this.appId = builder.appId;
            this.appKey = builder.appKey;

            this.client = builder.client;

            // special callbacks for different tasks
            this.storage = builder.storage;
            this.dns = builder.dns;
            this.monitor = builder.monitor;
            this.security = builder.security;
            this.cacheConfig = builder.cacheConfig;
            this.reporter = builder.reporter;
            this.tracker = builder.tracker;
            this.codec = builder.codec;
            this.proxy = builder.proxy;
            this.gateway = builder.gateway;
        }
        
        /**
         * Run by HttpToolkit.init for the first config only. It sets up NetworkManager first, then
         * the lifecycle callbacks, then the FrameworkHelper.
         */
        public void initialize() {
        	// The ping and degrade objects read Storage through getInstance each time they are
        	// asked, so changed stored values take effect without building a new config.
        	NetworkManager.init(Network.Builder.create(context).debug(this.debug).http2PingSpec(new Http2PingConfig()).sentryConfig(new BuildInIpDegradeSwitch()).sentryInterceptor(client).build());
             activityCallbacks = new AppLifecycleCallbacks();
            // With any other Context, such as an Activity, the callbacks object is still created
            // and returned by getActivityCallbacks, but it is not registered here.
            if (context instanceof Application) {
				((Application) context).registerActivityLifecycleCallbacks(activityCallbacks);
			}
            
            // Registers the sentry and statistics singletons with a helper built on the same
            // context, which getFrameworkHelper returns afterwards.
            frameworkHelper = new FrameworkHelper(context);
            frameworkHelper.register(SentryManager.getInstance());
            frameworkHelper.register(StatisticsManager.getInstance());
        }
        
        public Context getContext() {
            return context;
        }

        public String getAppId() {
            return appId;
        }
        
        public String getAppKey() {
        	return appKey;
        }

        public boolean isDebug() {
            return debug;
        }

        /**
         * Null until initialize has run, and so is getFrameworkHelper.
         */
        public AppLifecycleCallbacks getActivityCallbacks() {
			return activityCallbacks;
		}


        public boolean isEnabled() {
            return enabled;
        }

        /**
         * The first call without a builder-supplied Storage creates one through DefaultProviders
         * and keeps it. Later calls, including the config reads in this package, share that
         * instance.
         */
        public Storage getStorage() {
            if (storage == null) {
                storage = DefaultProviders.createStorage();
            }
            return storage;
        }

        public Dns getDns() {
            if (dns == null) {
                dns = DefaultProviders.createDns();
            }
            return dns;
        }

        public Monitor getMonitor() {
            if (this.monitor == null) {
                monitor = DefaultProviders.createMonitor();
            }
            return monitor;
        }

        public Security getSecurity() {
            if (security == null) {
                security = DefaultProviders.createSecurity();
            }
            return security;
        }

        /**
         * Unlike the other getters, the CacheConfig itself always exists, so only its option gets
         * a default. This changes the same object the Builder holds.
         */
        public CacheConfig getCacheConfig() {
            if (cacheConfig.option == null) {
                this.cacheConfig.setOption(DefaultProviders.createCacheOption());
            }
            return cacheConfig;
        }

        public Reporter getReporter() {
            if (reporter == null) {
                this.reporter = DefaultProviders.createReporter();
            }
            return reporter;
        }

        public Tracker getTracker() {
            if (tracker == null) {
                this.tracker = DefaultProviders.createTracker();
            }
            return tracker;
        }

        public Codec getCodec() {
            if (codec == null) {
                this.codec = DefaultProviders.createCodec();
            }
            return codec;
        }

        public Proxy getProxy() {
            if (proxy == null) {
                this.proxy = DefaultProviders.createProxy();
            }
            return proxy;
        }

        public Gateway getGateway() {
            if (gateway == null) {
                this.gateway = DefaultProviders.createGateway();
            }
            return gateway;
        }

        public ExtraConfig getExtraConfig() {
            if (this.extraConfig == null) {
                this.extraConfig = DefaultProviders.createExtraConfig();
            }
            return extraConfig;
        }

        public FrameworkHelper getFrameworkHelper() {
			return frameworkHelper;
		}

        /**
         * Setters return this for chaining. Provider setters only store a reference, and unset
         * providers stay null until the matching HttpConfig getter supplies a default.
         */
        public static final class Builder {
        	Context context;
            boolean debug;
            /**
             * Stays enabled unless setEnabled(false) is called, while debug defaults to false.
             */
            boolean enabled = true;
            String appId;
            String appKey;

            OkHttpClient client;

            // special callbacks for different tasks
            Codec codec;
            Reporter reporter;
            Gateway gateway;
            Proxy proxy;
            Tracker tracker;
            Dns dns;
            Storage storage;

            Security security;
            CacheConfig cacheConfig;
            ExtraConfig extraConfig;
            Monitor monitor;

            private Builder(Context context) {
                this.context = context;

                // Created eagerly so addCacheOption always has an object to write into, and
                // HttpConfig.getCacheConfig can read its option without first checking the config
                // for null.
                cacheConfig = new CacheConfig();
            }
            
            public Builder setDebug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }
            
            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }
            
            public Builder setAppKey(String appKey) {
            	this.appKey = appKey;
            	return this;
            }

            /** The app's name is its id towards the gateway. */
            public Builder setAppName(String appName) {
                // Writes the same field as setAppId, so whichever of the two runs last sets the
                // id.
                return setAppId(appName);
            }

            /** The secret is the app key the requests are signed with. */
            public Builder setSecretKey(String secretKey) {
                // Writes the same field as setAppKey, so the last call of either one wins.
                return setAppKey(secretKey);
            }

            public Builder setClient(OkHttpClient client) {
                this.client = client;
                return this;
            }

            public Builder setStorage(Storage storage) {
                this.storage = storage;
                return this;
            }
            
            public Builder setDns(Dns dns) {
                this.dns = dns;
                return this;
            }

            public Builder setMonitor(Monitor monitor) {
                this.monitor = monitor;
                return this;
            }

            public Builder setSecurity(Security security) {
                this.security = security;
                return this;
            }

            public Builder addCacheOption(CacheOption cacheOption) {
                // Writes into the CacheConfig that the built HttpConfig shares by reference, so a
                // call made after build still reaches that config.
                this.cacheConfig.setOption(cacheOption);
                return this;
            }

            public Builder setReporter(Reporter reporter) {
                this.reporter = reporter;
                return this;
            }
            
            public Builder setTracker(Tracker tracker) {
                this.tracker = tracker;
                return this;
            }
            
            public Builder setCodec(Codec codec) {
                this.codec = codec;
                return this;
            }

            public Builder setProxy(Proxy proxy) {
                this.proxy = proxy;
                return this;
            }

            public Builder setGateway(Gateway gateway) {
                this.gateway = gateway;
                return this;
            }

            public Builder setExtraConfig(ExtraConfig extraConfig) {
                this.extraConfig = extraConfig;
                return this;
            }


            public Builder putOption(String key, OptionValue value) {
                // Not held on the builder: the static Options.put runs at once, so the option is
                // recorded even if build is never called, and it is shared by every builder.
                Options.put(key, value);
                return this;
            }

            public HttpConfig build() {
                // Each call makes a new HttpConfig that shares this builder's CacheConfig and
                // provider objects.
                return new HttpConfig(this);
            }
        }
    }

}
