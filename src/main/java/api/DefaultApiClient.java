/*
 * Sends one HTTP request per ApiClientConfig and reduces the outcome to a status code, a message
 * and a UTF-8 body, without throwing to the caller. execute builds the URL or form body from the
 * params, applies headers and timeouts, and maps any exception to an error code. executeSync runs
 * execute and routes that response to a callback. The shared instance records the connection it
 * last opened, so close() can disconnect it. A value given to setTimeout applies to every later
 * request.
 */
package api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The api client ClientFactory hands out: runs a config over HttpURLConnection, on the caller's thread. */
public class DefaultApiClient extends ApiClient {
    private static final DefaultApiClient INSTANCE = new DefaultApiClient();
    /**
     * Only a positive value replaces the config's connect and read timeouts; zero or -1 keeps the
     * per-config values.
     */
    private int timeout = -1;
    private final ConnectionHolder holder = new ConnectionHolder();

    public static DefaultApiClient getInstance() {
        return INSTANCE;
    }

    @Override
    public HttpResponse execute(ApiClientConfig config) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection c = null;
        try {
            String query = encode(config.getParams());
            boolean post = config.getRequestType() == TYPE_POST;
            String url = config.getUrl();
            if ((!post || config.getBody() != null) && !query.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            c = (HttpURLConnection) new URL(url).openConnection();
            holder.connection = c;
            c.setConnectTimeout(timeout > 0 ? timeout : config.getConnectTimeout());
            c.setReadTimeout(timeout > 0 ? timeout : config.getReadTimeout());
            if (config.getHeaders() != null) {
                for (Map.Entry<String, String> e : config.getHeaders().entrySet()) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (post) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                String body = config.getBody() != null ? config.getBody() : query;
                // This is set after the caller's headers, so on a form POST it replaces any
                // Content-Type the config supplied.
                if (config.getBody() == null) {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            holder.connected = true;
            response.code = c.getResponseCode();
            response.message = c.getResponseMessage();
            // Error statuses carry their body on the error stream, which may be null; in that case
            // the body stays empty.
            InputStream in = response.code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            response.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure during connect, write or read ends here, with only code and message
            // assigned.
            response.code = e instanceof SocketTimeoutException ? Callback2.ERROR_TIMEOUT : Callback2.ERROR_NETWORK;
            // String.valueOf turns a null exception message into the text "null".
            response.message = String.valueOf(e.getMessage());
        } finally {
            holder.connected = false;
            if (c != null) {
                c.disconnect();
            }
        }
        return response;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void close() {
        HttpURLConnection c = holder.connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** Runs the config; with a SyncCallback the body is parsed before onSuccess. */
    @Override
    @SuppressWarnings("unchecked")
    public int executeSync(ApiClientConfig config, Callback2 callback) {
        int id = generateRequestId(config.getTag());
        HttpResponse response = execute(config);
        if (callback == null) {
            return id;
        }
        // Codes below zero go to onError unchanged. Other codes that isSuccessful rejects become
        // ERROR_SERVER with the status message.
        if (response.code < 0) {
            callback.onError(id, response.code, response.message);
        } else if (!response.isSuccessful()) {
            callback.onError(id, Callback2.ERROR_SERVER, response.message);
        } else if (callback instanceof SyncCallback) {
            Object parsed;
            // Only parse is guarded: its exception becomes ERROR_PARSE and skips onSuccess, while
            // an exception thrown by onSuccess itself propagates to the caller.
            try {
                parsed = ((SyncCallback) callback).parse(response.body);
            } catch (Exception e) {
                callback.onError(id, Callback2.ERROR_PARSE, e.getMessage());
                return id;
            }
            callback.onSuccess(id, parsed);
        } else {
            callback.onSuccess(id, response.body);
        }
        return id;
    }

    /**
     * Pairs are joined with '&' in the map's iteration order, with both key and value URL-encoded
     * as UTF-8. Null or empty params give "", which leaves the URL unchanged, and a null value is
     * sent as "null".
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
