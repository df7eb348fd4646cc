/*
 * Each call starts a new thread named VideoUploader that PUTs the raw bytes of a file to the given
 * URL. The listener is called on that thread: onStart, then onProgress after each chunk written,
 * then onEnd or onError. A status of 400 or more is turned into an error, so onEnd means the
 * server accepted the upload.
 */
package app.network.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads a video file to the upload URL the backend handed out (PUT of the bytes), on its own thread. */
public class VideoUploader {
    private static final VideoUploader INSTANCE = new VideoUploader();

    public static VideoUploader getInstance() {
        return INSTANCE;
    }

    public void upload(final String uploadUrl, final String filePath, final HttpTask.TaskListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                try {
                    // The listener is required: every path calls it, starting with this one.
                    listener.onStart();
                    File file = new File(filePath);
                    // An empty or missing file reports a total of 1 rather than 0.
                    int total = (int) Math.max(1, file.length());
                    c = (HttpURLConnection) new URL(uploadUrl).openConnection();
                    c.setRequestMethod("PUT");
                    c.setDoOutput(true);
                    // A fixed length makes HttpURLConnection send Content-Length and stream the
                    // bytes instead of buffering the whole file in memory.
                    c.setFixedLengthStreamingMode(file.length());
                    try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                        byte[] buf = new byte[8192];
                        int n;
                        int done = 0;
                        // For a 20,000-byte file, reads usually report done as 8192, 16384 and
                        // then 20000 against that total.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            listener.onProgress(total, done);
                        }
                    }
                    int code = c.getResponseCode();
                    if (code >= 400) {
                        // Turning the status into an exception routes it to onError with the
                        // message "HTTP 403" or similar.
                        throw new java.io.IOException("HTTP " + code);
                    }
                    // There is no body, so getString is null and getJsonObject returns an empty
                    // object.
                    listener.onEnd(new ResultBuilder(code, null));
                } catch (Exception e) {
                    // A missing file, an I/O error or an HTTP error all arrive here, with the
                    // exception kept as the cause.
                    listener.onError(new TaskException(String.valueOf(e.getMessage()), e));
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        }, "VideoUploader").start();
    }
}
