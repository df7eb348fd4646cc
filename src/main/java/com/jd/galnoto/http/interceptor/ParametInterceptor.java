/*
 * Appends common query parameters to every request: end=1 always, param with the login A2 value
 * when it is non-empty, and the app id when it is positive.
 */
package com.jd.galnoto.http.interceptor;

import android.text.TextUtils;

import com.jd.galnoto.module.login.helper.LoginHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParametInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        HttpUrl.Builder httpBuilder = originalRequest.url().newBuilder();
        httpBuilder.addQueryParameter("end", "1");
        //增加统一参数在这里
        if(!TextUtils.isEmpty(LoginHelper.getA2()))
            httpBuilder.addQueryParameter("param", LoginHelper.getA2());
        // Both spellings are added, so an app id of 5 yields appId=5&appid=5. An id of 0 or less
        // adds neither parameter.
        if (LoginHelper.getAppId() > 0) {
            httpBuilder.addQueryParameter("appId", ""+ LoginHelper.getAppId());
            httpBuilder.addQueryParameter("appid", ""+ LoginHelper.getAppId());
        }
        HttpUrl modifiedUrl = httpBuilder.build();
        Request wlRequest = originalRequest.newBuilder().url(modifiedUrl)
                .build();

        return chain.proceed(wlRequest);
    }
}
