/*
 * Builds Retrofit instances around an application context that init stores once in a static field.
 * Each createCommonRetrofit call pairs an OkHttp client from OKHttpClientFactory with the given
 * base URL, a JSON converter and an RxJava call adapter. Call init first; until then the client
 * factory receives a null context.
 */
package com.weltetia.sdk.network.retrofit;

import android.content.Context;

import com.weltetia.sdk.network.retrofit.internal.OKHttpClientFactory;
import com.weltetia.sdk.network.retrofit.internal.convertor.JdJsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {
    private static Context mApplicationContext;

    /**
     * 初始化
     *
     * @param context 用于获取ApplicationContext
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context in the static field instead of the caller's context, and
        // falls back to the given context when that is null.
        mApplicationContext = context.getApplicationContext();
        if (mApplicationContext == null) {
            mApplicationContext = context;
        }
    }

    /**
     * Returns null for a null base URL, and builds a new Retrofit on every call.
     */
    public synchronized static Retrofit createCommonRetrofit(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(OKHttpClientFactory.getOkHttpClient(mApplicationContext))
                .baseUrl(baseUrl)
                .addConverterFactory(JdJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }
}
