// Stand-in for the Sentry APM OkHttp timing hook: an interceptor that times each call of its client.
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class TimingEventListener implements Interceptor {
    private OkHttpClient client;
    private volatile long lastCallMillis;

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Duration of the last call that went through this client. */
    public long getLastCallMillis() {
        return lastCallMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        try {
            return chain.proceed(chain.request());
        } finally {
            lastCallMillis = System.currentTimeMillis() - start;
        }
    }
}
