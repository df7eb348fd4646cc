// Stand-in for the JD HTTP SDK file uploader: PUTs a local file to an upload URL on a
// background thread, reporting progress; cancel() stops an upload by its URL.
package com.weltetia.jdsdk.network.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleFileUploader {
    private static final SimpleFileUploader INSTANCE = new SimpleFileUploader();
    private final Map<String, Thread> running = new ConcurrentHashMap<>();

    public static SimpleFileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(final String url, final String localPath, final HttpGroup.OnAllListener listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) listener.onStart();
                    File file = new File(localPath);
                    int total = (int) file.length();
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("PUT");
                    c.setDoOutput(true);
                    c.setFixedLengthStreamingMode(total);
                    try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                        byte[] buf = new byte[8192];
                        int n;
                        int done = 0;
                        while ((n = in.read(buf)) > 0) {
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedException("cancelled");
                            }
                            out.write(buf, 0, n);
                            done += n;
                            if (listener != null) listener.onProgress(total, done);
                        }
                    }
                    int code = c.getResponseCode();
                    if (code >= 400) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    if (listener != null) listener.onEnd(new HttpResponse(null, null));
                } catch (Exception e) {
                    if (listener != null) listener.onError(new HttpError(String.valueOf(e)));
                } finally {
                    running.remove(url);
                }
            }
        }, "SimpleFileUploader");
        running.put(url, t);
        t.start();
    }

    public void cancel(String url) {
        Thread t = url == null ? null : running.remove(url);
        if (t != null) {
            t.interrupt();
        }
    }
}
