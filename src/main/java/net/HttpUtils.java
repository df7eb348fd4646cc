/*
 * Sends a JSON string as a blocking HTTP POST through OkHttp and returns the response body as a
 * string. Both methods build the request the same way, with JSON Accept and Content-type headers;
 * postJsonWithTimeout also sets connect, read and write timeouts in seconds. No exception reaches
 * the caller: on any failure, including a non-2xx status, the returned string is the exception's
 * toString() in place of a body.
 */
package net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Media type attached to the body; RequestBody.create encodes the string with its UTF-8
     * charset.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static String postJson(String path, String body, boolean isDebug) {
        String result = null;
        try {
            // A new client is built on every call, so no connection pool or setting is shared
            // between calls.
            OkHttpClient httpClient = new OkHttpClient();
            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json")
                    .add("Content-type", "application/json;charset=utf-8").build();
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            Request request = new Request.Builder()
                    .url(path)
                    .headers(headers)
                    .post(requestBody)
                    .build();
            if (isDebug) {
                String requestParams = "---- request params : " + body;
            }
            // Blocks the calling thread until the server answers or the call fails.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
                if (isDebug) {
                    String responseResult = "---- response result : " + result;
                }
            } else {
                // Closes the unread response before throwing so its connection is released; the
                // IOException is caught below and its text, starting java.io.IOException:
                // Unexpected code, becomes the return value.
                response.close();
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers can only tell failure from success by inspecting this text.
            result = e.toString();
        }

        return result;
    }

    public static String postJsonWithTimeout(String path, String body, boolean isDebug, int connectTimeout, int readTimeout, int writeTimeout) throws IOException {
        String result = null;
        try {
            // Each timeout argument is read as seconds, so passing 10 gives that phase a ten
            // second limit.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS).build();

            Headers headers = new Headers.Builder()
                    .add("Accept", "application/json")
                    .add("Content-type", "application/json;charset=utf-8").build();
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            Request request = new Request.Builder()
                    .url(path)
                    .headers(headers)
                    .post(requestBody)
                    .build();
            if (isDebug) {
                String requestParams = "---- request params : " + body;
            }
            // Same blocking call and error handling as postJson.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
                if (isDebug) {
                    String responseResult = "---- response result : " + result;
                }
            } else {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = e.toString();
        }

        return result;
    }
}
