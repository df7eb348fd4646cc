// Stand-in for the JD HTTP SDK request: a GET or a JSON POST run by execute() (the request
// manager calls it off the main thread); the outcome goes to the listener.
package com.weltetia.jdsdk.http.core;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
    private String url;
    private int type;
    private boolean post;
    private JSONObject jsonParams;
    private HttpCallbacks.Base listener;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public boolean isPost() {
        return post;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setListener(HttpCallbacks.Base listener) {
        this.listener = listener;
    }

    public HttpCallbacks.Base getListener() {
        return listener;
    }

    /** Sends the request and reports the answer (any HTTP status below 400) or the failure. */
    public void execute() {
        if (listener instanceof HttpCallbacks.ReadyListener) {
            ((HttpCallbacks.ReadyListener) listener).onReady(new HttpCallbacks.Ready(this));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                byte[] body = (jsonParams == null ? "{}" : jsonParams.toString()).getBytes(StandardCharsets.UTF_8);
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 400) {
                fail(new HttpError("HTTP " + code + ": " + text, null));
            } else if (listener instanceof HttpCallbacks.EndListener) {
                ((HttpCallbacks.EndListener) listener).onEnd(new HttpResponse(code, text));
            }
        } catch (Exception e) {
            fail(new HttpError(String.valueOf(e.getMessage()), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(HttpError error) {
        if (listener instanceof HttpCallbacks.ErrorListener) {
            ((HttpCallbacks.ErrorListener) listener).onError(error);
        }
    }
}
