/*
 * Queues each request on a fixed pool of three threads; perform then sends it over
 * HttpURLConnection and reads the whole reply. The callback gets onReady first, then exactly one
 * of onEnd or onError, all on the pool thread. Parameters are form-encoded once: they go into the
 * query string for GET and into the body for POST. A status of 400 or more, or any exception,
 * becomes an HttpError.
 */
package app.net.core.executor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.framework.http.request.HttpError;
import app.net.http.ThreadFactories;
import app.network.request.ApiResponse;
import app.network.request.HttpTask;
import app.network.request.ResultBuilder;

/** Runs ApiResponse requests on a background thread and reports to their callbacks (on that thread). */
public class HttpExecutor {
    private static final HttpExecutor INSTANCE = new HttpExecutor();
    /**
     * At most three requests run at the same time; any later ones wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3, ThreadFactories.daemonThreadFactory("HttpExecutor", true));

    public static HttpExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final ApiResponse request) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(ApiResponse request) {
        HttpTask.Callback callback = request.getCallback();
        if (callback != null) {
            // onReady runs before any network work, so a failure while building the URL still
            // comes after it.
            callback.onReady(new HttpTask.ReadyInfo(request));
        }
        HttpURLConnection c = null;
        try {
            // A null parameter map gives "", which leaves the URL unchanged and makes the POST
            // body empty.
            String form = encode(request.getParamMap());
            String url = request.getUrl();
            if (!request.isPost() && !form.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + form;
            }
            c = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setUseCaches(request.isShouldCache());
            if (request.isPost()) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            // Error replies are read from the error stream, which may be null; the body is then
            // "".
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // The body is read even when there is no callback, so the connection is fully drained
            // before it is disconnected.
            if (callback == null) {
                return;
            }
            // The 400 boundary sets the outcome: 404 reaches onError with the body text, while 200
            // or 304 reaches onEnd.
            if (code >= 400) {
                callback.onError(new HttpError(code, body));
            } else {
                callback.onEnd(new ResultBuilder(code, body));
            }
        } catch (Exception e) {
            if (callback != null) {
                // Any exception, including a bad URL or a timeout, reports status 0; a missing
                // message shows as "null".
                callback.onError(new HttpError(0, String.valueOf(e.getMessage())));
            }
        } finally {
            if (c != null) {
                // The connection is disconnected on every path, success or failure.
                c.disconnect();
            }
        }
    }

    /**
     * Each key and value is URL-encoded and the pairs are joined with &, in map order. Example:
     * {"a b"="c&d"} gives "a+b=c%26d", and a null value is sent as "null".
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
