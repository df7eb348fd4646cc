/*
 * Rewrites requests and responses so that OkHttp's cache serves requests while offline. With no
 * connection the request is forced to the cache, and each response's Cache-Control header is
 * overwritten.
 */
package com.jd.galnoto.http.interceptor;

import com.jd.jdvideoplayer.network.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request origin = chain.request();

        if (!NetworkUtils.isConnected())
        {
            origin = origin.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        // 拦截OkHttp的Response在用缓存数据，还是请求后的新数据；
        Response originResponse = chain.proceed(origin);
        // Connectivity is checked again after proceeding because it can change during the call.
        // Online responses get max-age 0, so a later online request revalidates them instead of
        // reusing them.
        if (NetworkUtils.isConnected())
        {
            int maxAge = 0;
            // 这里需要注意server端对于cache-control的作用就是让客户端直接使用缓存，而不会再次请求服务器
            originResponse = originResponse.newBuilder().header("Cache-Control",
                    "public, max-age=" + maxAge).removeHeader("Retrofit").build();

        } else {
            // 60*60*24*28 = 2,419,200 seconds, that is 28 days during which a stale cached copy
            // stays usable offline.
            int maxStale = 60 * 60 * 24 * 28; // 离线时缓存保存4周
            originResponse = originResponse.newBuilder().header("Cache-Control",
                    "public, only-if-cached, max-stale=" + maxStale).removeHeader("Dev-Tag").build();
        }
        return originResponse;
    }
}
