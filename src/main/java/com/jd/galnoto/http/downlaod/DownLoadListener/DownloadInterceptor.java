/*
 * OkHttp interceptor that lets the request proceed unchanged, then returns a copy of the response
 * whose body is wrapped in a DownloadResponseBody, so the listener hears progress as the body is
 * read.
 */
package com.jd.galnoto.http.downlaod.DownLoadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    private DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body(), listener)).build();
    }
}
