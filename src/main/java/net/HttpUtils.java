package net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import m.c0;
import m.d0;
import m.e0;
import m.u;
import m.x;
import m.z;

public class HttpUtils {

    public static final x JSON_MEDIA_TYPE = x.d("application/json; charset=utf-8");

    /**
     * Posts body as JSON and returns the response text. On any failure, including an unsuccessful
     * status, it returns the exception's toString() instead. Callers therefore get text either
     * way.
     */
    public static String postJson(String path, String body, boolean isDebug) {
        String result = null;
        try {
            z httpClient = new z();
            u headers = new u.a_2()
                    .b("Accept", "application/json")
                    .b("Content-type", "application/json;charset=utf-8").h();
            d0 requestBody = d0.create(JSON_MEDIA_TYPE, body);
            c0 request = new c0.a_2()
                    .q(path)
                    .i(headers)
                    .l(requestBody)
                    .b();
            if (isDebug) {
                String requestParams = "---- request params : " + body;
            }
            e0 response = httpClient.a(request).execute();
            // An unsuccessful response is turned into an IOException so it ends in the same catch
            // path as network errors.
            if (response.m0()) {
                result = response.e().string();
                if (isDebug) {
                    String responseResult = "---- response result : " + result;
                }
            } else {
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = e.toString();
        }

        return result;
    }

    /**
     * Same flow as postJson, but the client is built per call with the three timeouts given in
     * seconds. Every exception is caught and returned as text, so none reaches the caller.
     */
    public static String postJsonWithTimeout(String path, String body, boolean isDebug, int connectTimeout, int readTimeout, int writeTimeout) throws IOException {
        String result = null;
        try {
            z httpClient = new z.b_2()
                    .C(connectTimeout, TimeUnit.SECONDS)
                    .J(readTimeout, TimeUnit.SECONDS)
                    .i(writeTimeout, TimeUnit.SECONDS).d();

            u headers = new u.a_2()
                    .b("Accept", "application/json")
                    .b("Content-type", "application/json;charset=utf-8").h();
            d0 requestBody = d0.create(JSON_MEDIA_TYPE, body);
            c0 request = new c0.a_2()
                    .q(path)
                    .i(headers)
                    .l(requestBody)
                    .b();
            if (isDebug) {
                String requestParams = "---- request params : " + body;
            }
            e0 response = httpClient.a(request).execute();
            if (response.m0()) {
                result = response.e().string();
                if (isDebug) {
                    String responseResult = "---- response result : " + result;
                }
            } else {
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = e.toString();
        }

        return result;
    }
}
