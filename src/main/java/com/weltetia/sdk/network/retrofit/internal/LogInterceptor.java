/*
 * Logs the URL of each request under the NetworkLog tag when OKLog debug output is on, then passes
 * the request on unchanged.
 */
package com.weltetia.sdk.network.retrofit.internal;

import com.weltetia.sdk.oklog.OKLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志
 */
public final class LogInterceptor implements Interceptor {
    private static String TAG = "NetworkLog";
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (OKLog.D) {
            OKLog.d(TAG, request.url().toString());
        }
        return chain.proceed(request);
    }
}
