/*
 * Appends the query parameter ef, holding the current UrlConfig.BEF value, to every request URL
 * before passing the request on.
 */
package com.jd.galnoto.http.interceptor;

import com.jd.galnoto.http.jdhttp.UrlConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//ef parameter in url
public class EncParametInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // BEF is read on each request, so a value that RetryNoEncInterceptor sets after an earlier
        // response takes effect on the next call.
        HttpUrl modifiedUrl = originalRequest.url().newBuilder()
                .addQueryParameter("ef", UrlConfig.BEF)
                .build();

        // Request customization: replace the url
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .url(modifiedUrl);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
