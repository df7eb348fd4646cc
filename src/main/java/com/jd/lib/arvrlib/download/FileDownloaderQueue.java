/*
 * Process-wide runner for VAFileDownloader jobs on a fixed pool of two threads; further jobs wait
 * in the executor's queue. Each job is tracked by its request url in two maps, one for the
 * downloader and one for its Future. This lets stop(url) signal the downloader and also cancel a
 * job that has not started. Adding a job for a url already present overwrites both entries.
 */
package com.jd.lib.arvrlib.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Runs the downloads of all dispatchers, two at a time, keyed by url.
 */
public class FileDownloaderQueue {
    private static final FileDownloaderQueue INSTANCE = new FileDownloaderQueue();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, VAFileDownloader> running = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> futures = new ConcurrentHashMap<>();

    public static FileDownloaderQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(final VAFileDownloader downloader) {
        final String url = downloader.mDownloadRequest.getUrl();
        running.put(url, downloader);
        futures.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    downloader.download();
                } finally {
                    synchronized (FileDownloaderQueue.this) {
                        // The two-argument remove acts only if this same downloader is still
                        // mapped. This way a finishing job does not drop a newer job registered
                        // later for the same url.
                        if (running.remove(url, downloader)) {
                            futures.remove(url);
                        }
                    }
                }
            }
        }));
    }

    public boolean isDownloading() {
        return !running.isEmpty();
    }

    public boolean isDownloading(String url) {
        VAFileDownloader downloader = url == null ? null : running.get(url);
        return downloader != null && !downloader.isStop();
    }

    public void stop(String url) {
        VAFileDownloader downloader = url == null ? null : running.get(url);
        if (downloader != null) {
            downloader.stop();
        }
        Future<?> future = url == null ? null : futures.remove(url);
        if (future != null) {
            // cancel(false) does not interrupt a job that is already running, so that job stops
            // only through downloader.stop() above. A job still waiting is dropped before it
            // starts.
            future.cancel(false);
        }
    }

    public void stop() {
        // The key view of a ConcurrentHashMap tolerates the removals that stop and finishing jobs
        // make during this loop.
        for (String url : running.keySet()) {
            stop(url);
        }
    }
}
