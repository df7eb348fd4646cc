/*
 * Downloads a file over HTTP with OkHttp and follows redirects itself rather than letting the
 * client do it. performFileRequest builds a client with fixed timeouts and no automatic redirects
 * or retries, then sends each hop through getResponse. It keeps looping while the status is 3xx,
 * resolving each Location header against the URL just requested. A final 200 or 206 is wrapped by
 * createAmResponse, and that wrapper reads its body and headers from the OkHttp response, which
 * stays open for the caller to read.
 */
package com.jd.lib.arvrlib.download.jack;

import com.jd.lib.arvrlib.download.VADownloadRequest;
import com.jd.lib.arvrlib.download.VAErrorException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public class DefaultAmPerformFileRequesterImpl implements AmPerformFileRequester {
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Cap on followed redirects: the loop stops when the counter reaches it, and a count at the
     * cap makes the request fail with "Too many redirects!".
     */
    public static final int MAX_REDIRECT_COUNT = 5;

    @Override
    public AmResponse performFileRequest(VADownloadRequest request, Map<String, String> headers) throws Exception {
        // A new client is built for each call, with automatic redirects turned off so the loop
        // below can count hops and resend the caller's headers on every one.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .followRedirects(false).followSslRedirects(false).retryOnConnectionFailure(false)
                .build();
        int redirectCount = 0;
        Response response = getResponse(request.getUrl(), client, headers);
        // Any 3xx code counts as a redirect, because integer division maps it to 3 (for example
        // 302 / 100 = 3).
        while (response.code() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String redirectUrl = response.headers().get("Location");
            response.close();
            // 校验跳转地址格式; a relative Location is resolved against the current URL
            redirectUrl = new URL(response.request().url().url(), redirectUrl).toString();

            response = getResponse(redirectUrl, client, headers);
            ++redirectCount;
        }

        final Response finalResponse = response;
        // Only 200 and 206 (partial content) pass; any other final code closes the response before
        // the exception is thrown.
        if (redirectCount >= MAX_REDIRECT_COUNT || (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_PARTIAL)) {
            response.close();
            if (redirectCount >= MAX_REDIRECT_COUNT) throw new VAErrorException("Too many redirects!");
            throw new VAErrorException("error ResponseCode：" + response.code());
        }
        return createAmResponse(finalResponse);
    }

    /**
     * Both anonymous wrappers hold the live response, and each method reads the body or a header
     * only at the moment it is called.
     */
    private AmResponse createAmResponse(final Response finalResponse) {
        final AmResponse.AmResponseBody amResponseBody = new AmResponse.AmResponseBody() {
            @Override
            public InputStream byteStream() {
                return finalResponse.body().byteStream();
            }

            @Override
            public long contentLength() {
                return finalResponse.body().contentLength();
            }
        };

        return new AmResponse() {
            @Override
            public AmResponseBody body() {
                return amResponseBody;
            }

            @Override
            public String header(String name, String defaultValue) {
                return finalResponse.header(name, defaultValue);
            }
        };
    }

    /**
     * Adds every entry of headers (the map must not be null), forces a network fetch that skips
     * any cache, and runs the call synchronously on the calling thread.
     */
    private Response getResponse(String url, OkHttpClient client, Map<String, String> headers) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        Request request = builder.build();
        return client.newCall(request).execute();
    }
}
