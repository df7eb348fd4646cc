/*
 * Lazily builds one OkHttp client with 30-second connect, read and write timeouts and returns the
 * stored instance afterward.
 */
package app.zalrevex;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static OkHttpClient client;

    public static OkHttpClient getClient() {
        // Later calls return whatever is stored, including a client assigned directly to the
        // public field.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
