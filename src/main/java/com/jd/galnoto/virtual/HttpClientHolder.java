/*
 * Lazily builds and caches one OkHttpClient, passed through the performance instrumentation
 * builder and given 30-second connect, read and write timeouts; every ZalreVexApi request shares
 * it.
 */
package com.jd.galnoto.virtual;

import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = ShooterOkhttp3Instrumentation.builderInit(new OkHttpClient.Builder()).
                    connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        return client;
    }


}
