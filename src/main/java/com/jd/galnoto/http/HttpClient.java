/*
 * Builds and caches three Retrofit-backed HttpService proxies. The live-host service adds the
 * shared parameter interceptor. The API-host service does not. The third also uses the API host
 * but decodes bodies with PingouResponseConverterFactory. LiveConstants.isSharing picks the beta
 * or non-beta host only when a service is first built, and changePreApi rebuilds just the live one
 * from the current flag. Every OkHttpClient gets the same header, log, JDGOK3 and retry
 * interceptors, one shared 50 MB disk cache and 60-second connect, read and write timeouts.
 */
package com.jd.galnoto.http;

import app.live.config.LiveConstants;
import com.jd.galnoto.http.interceptor.HeaderInterceptor;
import com.jd.galnoto.http.interceptor.JDGOK3Interceptor;
import com.jd.galnoto.http.interceptor.RetryNoEncInterceptor;
import com.jd.galnoto.http.jdhttp.BackendHost;
import com.weltetia.sdk.network.retrofit.internal.LogInterceptor;
import com.jd.galnoto.http.interceptor.ParametInterceptor;
import com.jd.galnoto.http.transformer.PingouResponseConverterFactory;
import com.jd.galnoto.http.transformer.ResponseConverterFactory;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 *  功能:网络请求

 */
public class HttpClient {
    /**
     * Live service and its Retrofit; getHttpService and changePreApi replace both together.
     */
    private static HttpService httpService;
    private static volatile Retrofit defaultRetrofit;
    /**
     * One instance shared by every live-host client, created lazily by the service getters and
     * added by createRetrofit when isLiveUrl is true.
     */
    private static ParametInterceptor parametInterceptor;


    /**
     * API-host service built with ResponseConverterFactory and without the parameter interceptor.
     */
    private static HttpService httpServiceColor;
    private static volatile Retrofit defaultRetrofitColor;


    /**
     * API-host service built by the one-argument createRetrofit, whose last converter is
     * PingouResponseConverterFactory.
     */
    private static HttpService httpServiceWithoutParam;
    private static volatile Retrofit defaultRetrofitWithoutParam;


    private static HttpClient instance;

    /**
     * Shared by all clients so each build does not open its own Cache over the same directory.
     */
    private static Cache sharedCache;

    /**
     * The object holds no state of its own; it only reaches the private Retrofit builders, all of
     * which write static fields.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }
    //基础接口服务
    public static HttpService getHttpServiceColor() {
        if (httpServiceColor == null) {
            httpServiceColor = HttpClient.getInstance().getDefaultRetrofitColor().create(HttpService.class);
        }
        return httpServiceColor;
    }
    //基础接口服务
    public static HttpService getHttpServiceWithOutPara() {
        // Created here even though this service's client never adds it, so a later live build
        // finds it set.
        if (parametInterceptor == null) {
            parametInterceptor = new ParametInterceptor();
        }
        if (httpServiceWithoutParam == null) {
            httpServiceWithoutParam = HttpClient.getInstance().getDefaultRetrofitWithoutParam().create(HttpService.class);
        }
        return httpServiceWithoutParam;
    }
    //直播接口
    public static HttpService getHttpService() {
        if (parametInterceptor == null) {
            parametInterceptor = new ParametInterceptor();
        }
        // Built once and then reused; isSharing is read only here, so switching hosts later needs
        // changePreApi.
        if (httpService == null) {
            if (LiveConstants.isSharing) {
                defaultRetrofit = HttpClient.getInstance().createRetrofit(BackendHost.url("https://beta-live.example/"), true);
            }else{
                defaultRetrofit = HttpClient.getInstance().createRetrofit(BackendHost.url("https://live.example/"), true);
            }
            httpService = defaultRetrofit.create(HttpService.class);
        }
        return httpService;
    }
    /**
     * Rebuilds the live Retrofit and service from the current isSharing value; callers still
     * holding the old HttpService keep using the old host. Relies on parametInterceptor being set,
     * since the live build adds it.
     */
    public void changePreApi() {
        if (LiveConstants.isSharing) {
            defaultRetrofit = HttpClient.getInstance().createRetrofit(BackendHost.url("https://beta-live.example/"), true);
            httpService = defaultRetrofit.create(HttpService.class);
        }else{
            defaultRetrofit = HttpClient.getInstance().createRetrofit(BackendHost.url("https://live.example/"), true);
            httpService = defaultRetrofit.create(HttpService.class);
        }
    }

    /**
     * Returns the one Cache over the "cache" directory under the app cache dir, created on first call.
     */
    private static synchronized Cache createCache() {
        if (sharedCache != null) {
            return sharedCache;
        }
        // Directory named "cache" under the app cache dir, so the application context must be
        // available by the first request.
        File cacheFile = new File(MyBaseApplication.getContext().getCacheDir(), "cache");
        //50M缓存
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        sharedCache = cache;
        return cache;
    }

    /**
     * Lazily builds the live Retrofit under the class lock, against the non-beta live host
     * whatever isSharing holds.
     */
    private Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            synchronized (HttpClient.class) {
                if (defaultRetrofit == null) {
                    defaultRetrofit = createRetrofit(BackendHost.url("https://live.example/"), true);
                }
            }
        }
        return defaultRetrofit;
    }

    /**
     * Double-checked lazy build with isLiveUrl false, so no parameter interceptor is added.
     */
    private Retrofit getDefaultRetrofitColor() {
        if (defaultRetrofitColor == null) {
            synchronized (HttpClient.class) {
                if (defaultRetrofitColor == null) {
                    if (LiveConstants.isSharing) {
                        defaultRetrofitColor = createRetrofit(BackendHost.url("https://beta-api.m.example/"), false);
                    }else{
                        defaultRetrofitColor = createRetrofit(BackendHost.url("https://api.m.example/"), false);
                    }

                }
            }
        }
        return defaultRetrofitColor;
    }

    /**
     * Double-checked lazy build through the one-argument overload, on the beta or non-beta API
     * host per isSharing.
     */
    private Retrofit getDefaultRetrofitWithoutParam() {
        if (defaultRetrofitWithoutParam == null) {
            synchronized (HttpClient.class) {
                if (defaultRetrofitWithoutParam == null) {
                    if (LiveConstants.isSharing) {
                        defaultRetrofitWithoutParam = createRetrofit(BackendHost.url("https://beta-api.m.example/"));
                    }else{
                        defaultRetrofitWithoutParam = createRetrofit(BackendHost.url("https://api.m.example/"));
                    }
                }
            }
        }
        return defaultRetrofitWithoutParam;
    }

    /**
     * Application interceptors see the request in the order added, so parametInterceptor, added
     * last, runs after the header, log, JDGOK3 and retry interceptors.
     */
    private Retrofit createRetrofit(String host, boolean isLiveUrl) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The hook returns the builder to use, so everything below configures that returned
        // builder.
        httpClient = ShooterOkhttp3Instrumentation.builderInit(httpClient);
        httpClient.addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new JDGOK3Interceptor())
                .addInterceptor(new RetryNoEncInterceptor())
                .cache(createCache())
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (isLiveUrl) {
            httpClient.addInterceptor(parametInterceptor);
        }
        // Retrofit tries converter factories in order: ScalarsConverterFactory takes String and
        // primitive types, and any other type falls through to ResponseConverterFactory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        return retrofit;
    }



    /**
     * Same client setup as the two-argument overload minus the parameter interceptor; only the
     * last converter factory differs.
     */
    private Retrofit createRetrofit(String host) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient = ShooterOkhttp3Instrumentation.builderInit(httpClient);
        httpClient.addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new JDGOK3Interceptor())
                .addInterceptor(new RetryNoEncInterceptor())
                .cache(createCache())
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(PingouResponseConverterFactory.create())
                .build();
        return retrofit;
    }


}
