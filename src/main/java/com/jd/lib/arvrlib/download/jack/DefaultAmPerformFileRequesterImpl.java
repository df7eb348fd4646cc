package com.jd.lib.arvrlib.download.jack;

import com.jd.lib.arvrlib.download.VADownloadRequest;
import com.jd.lib.arvrlib.download.VAErrorException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import m.c0;
import m.d_2;
import m.e0;
import m.z;

public class DefaultAmPerformFileRequesterImpl implements AmPerformFileRequester {
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    public static final int MAX_REDIRECT_COUNT = 5;

    @Override
    public AmResponse performFileRequest(VADownloadRequest request, Map<String, String> headers) throws Exception {
        z client = new z.b_2()
                .i(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .C(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .r(false).s(false).E(false)
                .d();
        int redirectCount = 0;
        e0 response = getResponse(request.getUrl(), client, headers);
        // Any 3xx status is followed here by hand, e.g. 302 / 100 == 3. At most MAX_REDIRECT_COUNT
        // further requests are made.
        while (response.r() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String redirectUrl = response.d0().d("Location");
            // 校验跳转地址格式
            new URL(redirectUrl);

            response = getResponse(redirectUrl, client, headers);
            ++redirectCount;
        }

        final e0 finalResponse = response;
        // Reaching the cap fails even if the last redirect target returned 200. Otherwise only 200
        // and 206 are accepted.
        if (redirectCount >= MAX_REDIRECT_COUNT || (response.r() != HttpURLConnection.HTTP_OK && response.r() != HttpURLConnection.HTTP_PARTIAL)) {
            if (redirectCount >= MAX_REDIRECT_COUNT) throw new VAErrorException("Too many redirects!");
            throw new VAErrorException("error ResponseCode：" + response.r());
        }
        return createAmResponse(finalResponse);
    }

    /**
     * Body and header calls read the final response each time they are invoked, not at wrap time.
     */
    private AmResponse createAmResponse(final e0 finalResponse) {
        final AmResponse.AmResponseBody amResponseBody = new AmResponse.AmResponseBody() {
            @Override
            public InputStream byteStream() {
                return finalResponse.e().byteStream();
            }

            @Override
            public long contentLength() {
                return finalResponse.e().contentLength();
            }
        };

        return new AmResponse() {
            @Override
            public AmResponseBody body() {
                return amResponseBody;
            }

            @Override
            public String header(String name, String defaultValue) {
                return finalResponse.M(name, defaultValue);
            }
        };
    }

    /**
     * The same header map is sent on every hop, including to redirect targets.
     */
    private e0 getResponse(String url, z client, Map<String, String> headers) throws Exception {
        c0.a_2 builder = new c0.a_2().q(url);
        for (String key : headers.keySet()) {
            builder.a(key, headers.get(key));
        }
        builder.c(d_2.n);
        c0 request = builder.b();
        return client.a(request).execute();
    }
}
