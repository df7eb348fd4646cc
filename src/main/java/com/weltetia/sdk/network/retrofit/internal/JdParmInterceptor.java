/*
 * Rewrites each outgoing request's URL before it is sent: ParameterParser rebuilds the query from
 * the original query, the fixed extra parameters and an optional signature, and the rebuilt
 * request is passed on down the chain.
 */
package com.weltetia.sdk.network.retrofit.internal;

import com.weltetia.sdk.network.retrofit.HttpParameterCenter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求参数拦截器
 */
public final class JdParmInterceptor implements Interceptor {
    private final String mExtraparam;
    private final HttpParameterCenter.Signature mSignature;

    /**
     * 参数为业务所需要的参数
     * @param extraParam
     */
    public JdParmInterceptor(String extraParam, HttpParameterCenter.Signature signature){
        this.mExtraparam = extraParam;
        this.mSignature = signature;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String orignUrl = request.url().toString();

        // 解析网络原有参数
        ParameterParser parameterParser = new ParameterParser(orignUrl, mExtraparam, mSignature);

        // 拼接原来的url和新的后缀参数（除去原来的后缀参数）
        StringBuilder sb = new StringBuilder();
        // Only the part before the first '?' is kept, because the parser already emits the old
        // query parameters and copying them here would duplicate them.
        int index = orignUrl.indexOf("?");
        if (index < 0) {
            sb.append(orignUrl);
        } else {
            sb.append(orignUrl.substring(0, index));
        }
        // The '?' is added even when the parser returns an empty string, so a URL with no query,
        // no extras and no signature ends in a bare '?'.
        sb.append("?");
        sb.append(parameterParser.getParameterString());

        Request.Builder builder = request.newBuilder();
        builder.url(sb.toString());

        return chain.proceed(builder.build());
    }
}
