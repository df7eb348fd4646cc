/*
 * Signs gateway requests that carry a marker header named extboy. That header holds the
 * URL-encoded body to sign and is removed before sending. The request URL is then replaced by one
 * signed through UrlSigner, and any headers UrlSigner fills in are added. POST requests are signed
 * with the marker's body, and GET requests with the body query parameter when it is present. Other
 * methods go on unsigned, and requests without the marker pass through unchanged.
 */
package com.jd.galnoto.http.interceptor;

import android.text.TextUtils;

import lib.mobile.gateway.sign.core.UrlSigner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class JDGOK3Interceptor implements Interceptor {

    public static final String TAG = "JDGOK3Interceptor";

    /**
     * Scans a raw query string for the first pair named body and returns its value URL-decoded as
     * UTF-8. Pairs without an equals sign are skipped, and split with limit 2 keeps any later
     * equals signs inside the value. Example: a=1&body=%7B%7D returns {}. The method returns null
     * for an empty query or when no body pair exists.
     */
    private String getUriBody(String requestUri) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(requestUri)) {
            return null;
        }
        String uriBody = null;
        String[] contents = requestUri.split("&");
        for (String temp : contents) {
            String[] value = temp.split("=", 2);
            if (value.length < 1 || value.length == 1) {
                continue;
            }
            if ("body".equals(value[0])) {
                uriBody = URLDecoder.decode(value[1], "utf-8");
                break;
            }
        }
        return uriBody;
    }

    /**
     * Copies each request header into the map; when a header name repeats, only its last value is
     * kept.
     */
    private void initOriginalHeaders(Map<String, String> originalHeaders, Request originalRequest) {
        for (int i = 0, size = originalRequest.headers().size(); i < size; i++) {
            originalHeaders.put(originalRequest.headers().name(i), originalRequest.headers().value(i));
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String bodyStr = request.header("extboy");
        if (bodyStr != null) {
            // Decoded with the platform default charset, unlike getUriBody, which forces UTF-8.
            String bodyStrDecoder = URLDecoder.decode(bodyStr);
            builder.removeHeader("extboy");
            Request adjustRequest = builder.build();
//            吧extboy 去掉
            System.currentTimeMillis();
            Map<String, String> headerParams = new HashMap<>();
            URI uri = null;
            Map<String, String> originalHeaders = new HashMap<>();
            String bodyContentType = "";
            String userAgent = adjustRequest.header("User-Agent");
            String contentType = adjustRequest.header("Content-Type");
            RequestBody body = adjustRequest.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    bodyContentType = mediaType.toString();
                }
            }

            // The body's media type takes precedence over the Content-Type header, because OkHttp
            // adds that header from the body only after application interceptors have run.
            if (!TextUtils.isEmpty(bodyContentType)) {
                contentType = bodyContentType;
            }

            initOriginalHeaders(originalHeaders, adjustRequest);
            // POST signing uses the bytes of the decoded marker, not the actual request body.
            if (adjustRequest.method().equalsIgnoreCase("post")) {
                Buffer buffer = new Buffer();
                adjustRequest.body().writeTo(buffer);
                byte[] bodyArray = buffer.readByteArray();
                byte[] reqBody = null;
                reqBody = (bodyStrDecoder != null) ? bodyStrDecoder.getBytes(StandardCharsets.UTF_8) : null;
                uri = UrlSigner.signWithBody(adjustRequest.url().uri(),
                        reqBody,
                        userAgent,
                        contentType,
                        headerParams,
                        originalHeaders);
                // The body is rebuilt from the buffered bytes, so the request passed on carries
                // the same payload that writeTo read out.
                adjustRequest = adjustRequest.newBuilder()
                        .post(RequestBody.create(adjustRequest.body().contentType(), bodyArray))
                        .build();
            } else if (adjustRequest.method().equalsIgnoreCase("get")) {
                final String uriBody = getUriBody(adjustRequest.url().uri().getRawQuery());
                if (uriBody != null) {
                    final byte[] conv = uriBody.getBytes();
                    if (conv != null) {
                        uri = UrlSigner.signWithMethod(adjustRequest.url().uri(),
                                conv,
                                userAgent,
                                contentType,
                                headerParams,
                                "get",
                                originalHeaders);
                    } else {
                        uri = UrlSigner.signUrl(adjustRequest.url().uri(),
                                userAgent,
                                contentType,
                                headerParams);
                    }
                } else {
                    // With no body parameter in the query, only the URL and headers are signed.
                    uri = UrlSigner.signUrl(adjustRequest.url().uri(),
                            userAgent,
                            contentType,
                            headerParams);
                }
            }
            // Methods other than POST and GET leave uri null. Those requests, and any for which
            // the signer returns null, go on with only the marker removed.
            if (uri == null) {
                System.currentTimeMillis();
                return chain.proceed(adjustRequest);
            }
            // The signed URI is re-parsed through its ASCII form, so any non-ASCII characters are
            // percent-encoded before OkHttp receives the URL.
            Request.Builder signedBuilder = adjustRequest.newBuilder()
                    .url(URI.create(uri.toASCIIString()).toURL());
            // headerParams starts empty and is filled by UrlSigner. Its entries are added rather
            // than set, so an existing header with the same name is kept alongside them.
            Set<String> keys = headerParams.keySet();
            for (String key : keys) {
                String value = headerParams.get(key);
                signedBuilder.addHeader(key, value);
            }

            Request signedRequest = signedBuilder.build();
            System.currentTimeMillis();
            return chain.proceed(signedRequest);

        } else {
            return chain.proceed(builder.build());
        }

    }


}
