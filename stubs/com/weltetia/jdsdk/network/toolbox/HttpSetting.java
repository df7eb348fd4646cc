// Stand-in for the JD HTTP SDK request setting: a GET/POST or a download to a FileGuider file,
// run by execute() (the request group calls it off the main thread); outcomes go to the listener.
package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpSetting {
    private String url;
    private String finalUrl;
    private boolean post;
    private int effect;
    private int type;
    private int cacheMode;
    private int attempts = 1;
    private boolean breakpointTransmission;
    private FileGuider savePath;
    private Object listener;

    public void setUrl(String url) { this.url = url; }
    public void setFinalUrl(String finalUrl) { this.finalUrl = finalUrl; }
    public void setPost(boolean post) { this.post = post; }
    public void setEffect(int effect) { this.effect = effect; }
    public void setType(int type) { this.type = type; }
    public void setCacheMode(int cacheMode) { this.cacheMode = cacheMode; }
    public void setAttempts(int attempts) { this.attempts = Math.max(1, attempts); }
    public void setBreakpointTransmission(boolean b) { this.breakpointTransmission = b; }
    public void setSavePath(FileGuider savePath) { this.savePath = savePath; }
    public void setListener(Object listener) { this.listener = listener; }

    public String getUrl() {
        return finalUrl != null ? finalUrl : url;
    }

    public Object getListener() {
        return listener;
    }

    /** Runs the request; a download needs the context for its target folder. */
    public void execute(Context context) {
        if (context == null && com.weltetia.jdsdk.http.HttpToolkit.getInstance() != null) {
            // The app starts the HTTP SDK through HttpToolkit; its context holds the download folders.
            context = com.weltetia.jdsdk.http.HttpToolkit.getInstance().getContext();
        }
        if (listener instanceof HttpGroup.OnReadyListener) {
            ((HttpGroup.OnReadyListener) listener).onReady(new HttpGroup.HttpSettingParams(this));
        }
        if (listener instanceof HttpGroup.OnStartListener) {
            ((HttpGroup.OnStartListener) listener).onStart();
        }
        Exception last = null;
        for (int i = 0; i < attempts; i++) {
            try {
                run(context);
                return;
            } catch (Exception e) {
                last = e;
            }
        }
        if (listener instanceof HttpGroup.OnErrorListener) {
            ((HttpGroup.OnErrorListener) listener).onError(new HttpError(String.valueOf(last)));
        }
    }

    private void run(Context context) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(getUrl()).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (post) {
            c.setRequestMethod("POST");
        }
        int code = c.getResponseCode();
        if (code >= 400) {
            throw new java.io.IOException("HTTP " + code);
        }
        int total = c.getContentLength();
        File file = savePath == null || context == null ? null : savePath.resolve(context.getFilesDir(), context.getCacheDir());
        try (InputStream in = c.getInputStream();
             OutputStream out = file != null ? new FileOutputStream(file) : new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            int done = 0;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener instanceof HttpGroup.OnProgressListener) {
                    ((HttpGroup.OnProgressListener) listener).onProgress(total, done);
                }
            }
            String body = out instanceof ByteArrayOutputStream
                    ? new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.UTF_8) : null;
            deliver(new HttpResponse(body, file));
        } finally {
            c.disconnect();
        }
    }

    private void deliver(HttpResponse response) {
        if (listener instanceof HttpGroup.OnEndListener) {
            ((HttpGroup.OnEndListener) listener).onEnd(response);
        } else if (listener instanceof HttpGroup.OnJsonResponseEndLisener) {
            Type t = Object.class;
            Type sup = listener.getClass().getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                t = ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            ((HttpGroup.OnJsonResponseEndLisener) listener).onEnd(response, new Gson().fromJson(response.getString(), t));
        }
    }
}
