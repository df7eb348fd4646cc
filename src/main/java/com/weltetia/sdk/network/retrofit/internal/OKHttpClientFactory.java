/*
 * Builds one OkHttpClient on first use and returns that same instance on later calls, so the
 * context passed to any later call is ignored. The parameter-rewriting interceptor is added before
 * the logging one, so logged URLs already carry the rewritten query. The client keeps a 10 MB
 * response cache in the app cache directory and uses 25-second connect and read timeouts.
 */
package com.weltetia.sdk.network.retrofit.internal;

import android.content.Context;

import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;
import com.weltetia.sdk.network.retrofit.HttpParameterCenter;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * OKHttpFactory
 */

public class OKHttpClientFactory {
    private static OkHttpClient instance = null;
    private static final long MAX_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIMEOUT_CONNECTION = 25;
    private static final int TIMEOUT_READ = 25;

    /**
     * 获取共享的OkHttpClient实例，首次调用时创建
     * @param context
     * @return
     */
    public static OkHttpClient getOkHttpClient(Context context) {
        if (instance == null) {
            // Create cache
            Cache cacheHttp = new Cache(context.getCacheDir(), MAX_CACHE_SIZE);
            instance = ((OkHttpClient.Builder) ShooterOkhttp3Instrumentation.builderInit(new OkHttpClient.Builder()))
                    .addInterceptor(new JdParmInterceptor(HttpParameterCenter.getInstance().getParameterString(),
                            HttpParameterCenter.getInstance().getSignature()))
                    .addInterceptor(new LogInterceptor())
                    .cache(cacheHttp)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                    .build();
        }
        return instance;
    }
}
