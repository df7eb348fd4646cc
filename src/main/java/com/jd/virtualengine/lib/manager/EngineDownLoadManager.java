package com.jd.virtualengine.lib.manager;

import android.app.Application;

import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.listener.OnVirtualResDownloadListener;
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.virtualengine.lib.utils.MD5Utl;

import app.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the resource files and script audio of a live script into the app's files dir (virtual/), one after
 * another on a worker thread; a ".zip" resource (the engine's model or lua) is unpacked next to it. Files already
 * there are not fetched again. Progress is reported as files done of total after each file; the first failure ends
 * the download with error().
 */
public class EngineDownLoadManager {
    private static EngineDownLoadManager instance;
    private ExecutorService executor;

    public static synchronized EngineDownLoadManager getInstance() {
        if (instance == null) {
            instance = new EngineDownLoadManager();
        }
        return instance;
    }

    /** The local file a resource URL is stored in. */
    public static File localFile(Application application, String url) {
        String name = MD5Utl.md5(url);
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        return new File(new File(application.getFilesDir(), "virtual"), name);
    }

    /** Where the engine reads a resource from: a ".zip" is unpacked into its local file's path without ".zip". */
    public static File enginePath(Application application, String url) {
        String path = localFile(application, url).getPath();
        return new File(path.endsWith(".zip") ? path.substring(0, path.length() - 4) : path);
    }

    public synchronized void download(final Application application, final ZalreVexEntity entity,
                                      final OnVirtualResDownloadListener listener) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final List<String> urls = new ArrayList<>();
        if (entity != null && entity.getResources() != null) {
            urls.addAll(entity.getResources());
        }
        if (entity != null && entity.getScripts() != null) {
            for (ZalreVexEntity.Script script : entity.getScripts()) {
                if (script.getVocal() != null) {
                    urls.add(script.getVocal());
                }
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int done = 0;
                listener.downloading(done, urls.size());
                for (String url : urls) {
                    try {
                        fetchOnce(application, url);
                    } catch (Exception e) {
                        Logger.e("download " + url + " failed: " + e);
                        listener.error(String.valueOf(e.getMessage()));
                        return;
                    }
                    done++;
                    listener.downloading(done, urls.size());
                }
            }
        });
    }

    /** Fetches one file (e.g. a welcome's voice) unless it is there already; a ".zip" is unpacked. */
    public static File fetchOnce(Application application, String url) throws Exception {
        File file = localFile(application, url);
        if (!file.exists()) {
            fetch(url, file);
            if (file.getName().endsWith(".zip")) {
                try {
                    ZipUtil.unzip(file.getPath(), enginePath(application, url).getPath());
                } catch (Exception e) {
                    file.delete();
                    throw e;
                }
            }
        }
        return file;
    }

    private static void fetch(String url, File file) throws Exception {
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new Exception("cannot save " + file);
        }
    }

    /** Stops the worker; a later download starts a new one. */
    public synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
