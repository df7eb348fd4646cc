/*
 * Creates request clients and sends requests through them: sendRequest builds a new client with
 * newClient, adds the request to it and returns that client so the caller can cancel or stop what
 * it started. The Builder collects the context, debug switch, cache checker and cache switch.
 * Building through it sets Volley's static debug flag, installs the checker on the CacheConfig
 * singleton and records whether caching is on. These two settings are global, so each later build
 * overwrites what an earlier factory set.
 */
package app.cache.impl;

import android.content.Context;

import com.android.volley.VolleyLog;

import app.cache.ClientFactory;
import app.cache.RequestClient;
import app.cache.config.CacheConfig;
import app.cache.request.BaseRequest;

/**
 * 请求客户端工厂
 */
public class CacheClientFactory implements ClientFactory {
    /**
     * Context passed to every client this factory creates.
     */
    public final Context context;

    /**
     * Only the Builder constructor assigns this, so a factory made with the two-argument
     * constructor reports false even though the Builder defaults it to true.
     */
    public boolean cacheEnabled;

    @Override
    public RequestClient newClient() {
        // A new client is made on every call, and none is kept or reused by the factory.
        RequestClient client = new VolleyRequestClient(context);
        return client;
    }

    @Override
    public RequestClient sendRequest(final BaseRequest<?> request) {
        // The returned client is the only handle to this request's client, so keep it if you need
        // cancelAll or stop later.
        RequestClient requestClient = newClient();
        requestClient.addRequest(request);

        return requestClient;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public CacheClientFactory(Context context, boolean debug) {
        this.context = context;
        // Writes a static field, so the debug switch applies to all Volley logging in the process,
        // not only to this factory.
        VolleyLog.DEBUG = debug;
    }

    public CacheClientFactory(Builder builder) {
        this(Builder.getContext(builder), Builder.isDebug(builder));
        // The checker goes to a shared singleton as given, including null when none was set,
        // replacing any checker installed before.
        CacheConfig.getInstance().setCacheChecker(Builder.getCacheChecker(builder));
        cacheEnabled = Builder.isCacheEnabled(builder);
    }


    /**
     * Defaults are cacheEnabled true, debug false and no cache checker.
     */
    public static class Builder {
        /**
         * app全局的上下文
         */
        public Context context;

        /**
         * 是否用缓存
         */
        public boolean cacheEnabled = true;

        /**
         * 是否debug模式
         */
        public boolean debug;

        /**
         * 缓存校验器
         */
        public CacheConfig.CacheChecker cacheChecker;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static CacheConfig.CacheChecker getCacheChecker(Builder builder) {
            return builder.cacheChecker;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static Builder newBuilder(Context context) {
            return new Builder(context);
        }

        /**
         * Each call creates a new factory and applies the debug flag and cache checker again.
         */
        public CacheClientFactory build() {
            return new CacheClientFactory(this);
        }

        public Builder setCacheChecker(CacheConfig.CacheChecker cacheChecker) {
            this.cacheChecker = cacheChecker;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }
    }
}
