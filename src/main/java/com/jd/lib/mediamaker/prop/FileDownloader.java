/*
 * Starts file downloads through one shared dispatcher and routes its events back to one callback
 * per URL. download builds a DownloadItem whose id and url are both the URL, queues it, and stores
 * the caller's callback keyed by that URL. The listener methods look the callback up by the item's
 * URL. Start and progress events leave the entry in place, while finish, failure and stop remove
 * it, so once one of them fires, later events for that URL find no callback.
 */
package com.jd.lib.mediamaker.prop;

import android.text.TextUtils;

import com.jd.lib.arvrlib.download.DownloadItem;
import com.jd.lib.arvrlib.download.FileDownloadDispatcher;
import com.jd.lib.arvrlib.download.VAErrorException;
import com.jd.lib.mediamaker.util.LogUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader implements FileDownloadDispatcher.OnDownloadDispatcherListener {

    static public FileDownloader instance;
    final public FileDownloadDispatcher dispatcher = new FileDownloadDispatcher();
    /**
     * Keyed by URL, so a second download of the same URL replaces the first callback, which then
     * gets no further events.
     */
    final public ConcurrentHashMap<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();

    static public FileDownloader getInstance() {
        if (instance == null)
            instance = new FileDownloader();
        return instance;
    }

    synchronized public void download(String url, String path, DownloadCallback callback) {
        download(url, path, true, callback);
    }

    synchronized public void download(String url, String path, boolean checkMd5UseEtag, DownloadCallback callback) {
        // An empty or null URL is reported straight to the callback, and nothing is queued or
        // stored.
        if(TextUtils.isEmpty(url)){
            if (callback != null) {
                callback.onError(url,new VAErrorException("url empty,url not config at sever or AI sdk not upload"));
            }
            return;
        }
        // Registers this object as the dispatcher's listener before queuing, so the item's events
        // reach the methods below.
        dispatcher.registerDownloadListener(this, this);
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setUrl(url);
        downloadItem.setId(url);
        downloadItem.setLocalPath(path);
        downloadItem.setCheckMd5UseEtag(checkMd5UseEtag);
        dispatcher.addToDownload(downloadItem);
        callbacks.put(url, callback);
        if (LogUtil.debug) {
            LogUtil.logDebug("FileDownloader", " start url:" + url+" path:"+path);
        }
    }

    @Override
    public void onDownloaded(DownloadItem downloadItem) {
        if (downloadItem != null && callbacks != null) {
            DownloadCallback listener = callbacks.remove(downloadItem.getUrl());
            if (listener != null) {
                listener.onEnd(downloadItem.getUrl());
            }
        }
    }

    @Override
    public void onDownloading(DownloadItem downloadItem, long totalSize, long currentSize) {
        if (LogUtil.debug) {
            LogUtil.logDebug("FileDownloader",downloadItem.getUrl());
        }
        if (downloadItem != null && callbacks != null) {
            // Progress uses get rather than remove, so the callback stays for the later events.
            DownloadCallback listener = callbacks.get(downloadItem.getUrl());
            if (listener != null) {
                listener.onProgress(downloadItem.getUrl(), totalSize, currentSize);
            }
        }
    }

    @Override
    public void onFailed(DownloadItem downloadItem, String msg) {
        if (downloadItem != null && callbacks != null) {
            DownloadCallback listener = callbacks.remove(downloadItem.getUrl());
            if (listener != null) {
                listener.onError(downloadItem.getUrl(), new VAErrorException(msg));
            }
        }
    }

    @Override
    public void onStart(DownloadItem downloadItem) {
        if (downloadItem != null && callbacks != null) {
            DownloadCallback listener = callbacks.get(downloadItem.getUrl());
            if (listener != null) {
                listener.onStart(downloadItem.getUrl());
            }
        }
    }

    @Override
    public void onStop(DownloadItem downloadItem) {
        if (downloadItem != null && callbacks != null) {
            // A dispatcher stop is reported to the callback as onEnd, not onStop, and ends the
            // entry like a finished download.
            DownloadCallback listener = callbacks.remove(downloadItem.getUrl());
            if (listener != null) {
                listener.onEnd(downloadItem.getUrl());
            }
        }
    }

    /**
     * Stops every URL still in the map and tells its callback onStop, then clears the dispatcher
     * and detaches this listener; the map entries themselves stay in place.
     */
    public void releaseAll() {
        if (callbacks != null) {
            Set<String> urlSet = callbacks.keySet();
            for (String url : urlSet) {
                if (dispatcher != null) {
                    dispatcher.stop(url);
                    // The ConcurrentHashMap key set allows iteration while events remove entries;
                    // a removed entry reads back null here and is skipped.
                    DownloadCallback callback = callbacks.get(url);
                    if (callback != null) {
                        callback.onStop(url);
                    }
                }
            }
        }

        if (dispatcher != null) {
            dispatcher.clear();
        }

        if (dispatcher != null) {
            dispatcher.unRegisterDownloadListener(this);
            dispatcher.clear();
        }
    }

    /**
     * Receives the events of one download, each tagged with the URL used as its id.
     */
    public interface DownloadCallback {
        void onProgress(String downloadId, long totalSize, long currentSize);

        void onError(String downloadId, VAErrorException error);

        void onStart(String downloadId);

        void onStop(String downloadId);

        void onEnd(String downloadId);
    }
}
