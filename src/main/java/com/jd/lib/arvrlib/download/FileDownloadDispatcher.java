/*
 * Lets several callers watch downloads. Listeners registered under a key receive every item's
 * events, and each accepted item becomes a VADownloadRequest that starts at its cached breakpoint
 * and is queued on the shared FileDownloaderQueue. An item stays in the in-progress map from
 * acceptance until its downloader reports end, pause or error, or until clear. Stopping works by
 * url on the shared queue, so it reaches whichever dispatcher queued that url.
 */
package com.jd.lib.arvrlib.download;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads items through FileDownloaderQueue and reports each item's events to every registered
 * listener. Progress is reported as (total bytes, bytes so far).
 */
public class FileDownloadDispatcher {

    public interface OnDownloadDispatcherListener {
        void onStart(DownloadItem item);

        void onDownloading(DownloadItem item, long total, long current);

        void onDownloaded(DownloadItem item);

        void onFailed(DownloadItem item, String msg);

        void onStop(DownloadItem item);
    }

    /**
     * There is one listener per key, and registering again under the same key replaces the earlier
     * listener.
     */
    private final Map<Object, OnDownloadDispatcherListener> listeners = new ConcurrentHashMap<>();
    /** Items in progress, by id. */
    private final Map<String, DownloadItem> items = new ConcurrentHashMap<>();

    public static FileDownloadDispatcher createInstance() {
        return new FileDownloadDispatcher();
    }

    public void registerDownloadListener(Object key, OnDownloadDispatcherListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public void unRegisterDownloadListener(Object key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    public boolean isDownloading(String id) {
        return id != null && items.containsKey(id);
    }

    public void addToDownload(final DownloadItem item) {
        // An item with an empty url or path is reported as failed to all listeners at once and
        // never queued. A null item is ignored without any event.
        if (item == null || TextUtils.isEmpty(item.getUrl()) || TextUtils.isEmpty(item.getLocalPath())) {
            if (item != null) {
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    l.onFailed(item, "empty url or path");
                }
            }
            return;
        }
        final String id = item.getId() == null ? item.getUrl() : item.getId();
        // A second add with the same id while the first is in progress is ignored without any
        // callback.
        if (items.containsKey(id)) {
            return;
        }
        items.put(id, item);
        VADownloadRequest request = new VADownloadRequest(item.getUrl(), item.getLocalPath());
        request.setCheckMD5UseEtag(item.isCheckMd5UseEtag());
        request.setStartPosBreakpointTransmission(
                BreakPointCache.getCache(DownloadInterfaceInstance.getInstance().getContext(), item.getUrl()));
        FileDownloaderQueue.getInstance().add(new VAFileDownloader(request, new OnDownloadListener() {
            @Override
            public void onStart() {
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    l.onStart(item);
                }
            }

            @Override
            public void onProgress(long total, long current) {
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    l.onDownloading(item, total, current);
                }
            }

            @Override
            public void onEnd() {
                // The id is removed before listeners run, so a listener may re-add the same item
                // from inside onDownloaded.
                items.remove(id);
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    l.onDownloaded(item);
                }
            }

            @Override
            public void onPause() {
                items.remove(id);
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    l.onStop(item);
                }
            }

            @Override
            public void onError(VAErrorException exception) {
                items.remove(id);
                for (OnDownloadDispatcherListener l : listeners.values()) {
                    // A null exception is reported as an empty message.
                    l.onFailed(item, exception == null ? "" : exception.getMessage());
                }
            }
        }));
    }

    /**
     * Stops the item downloading from this url.
     */
    public void stop(String url) {
        // The items map is not touched here; the entry goes only when one of the downloader
        // callbacks above runs.
        FileDownloaderQueue.getInstance().stop(url);
    }

    /**
     * Stops every item of this dispatcher.
     */
    public void clear() {
        // Each url is stopped on the shared queue, and then all entries are dropped at once.
        // Listeners stay registered, so later callbacks still arrive.
        for (DownloadItem item : items.values()) {
            FileDownloaderQueue.getInstance().stop(item.getUrl());
        }
        items.clear();
    }

    public void release() {
        clear();
        // With the listeners gone, any callback still coming from the queue reaches no one.
        listeners.clear();
    }
}
