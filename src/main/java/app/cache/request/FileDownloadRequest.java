/*
 * Describes a file download. On top of the base request it carries download options (chunk size,
 * cache use, verification, cancel on error, append, partial, resume), a cache entry, an attempt
 * count and its own stop and pause flags. The DownloadListener is kept in fileListener and
 * returned by getListener. compareTo orders requests by priority, then by sequence number, so a
 * priority queue returns the most urgent, earliest request first. stop only raises canceled2,
 * which isCanceled2 reports; it is separate from the base canceled flag.
 */
package app.cache.request;

import com.android.volley.VolleyLog;

import java.io.File;

import app.cache.download.CacheEntry;
import app.cache.download.DownloadListener;
import app.cache.download.StoppableTask;

/**
 * 文件下载请求
 */
public class FileDownloadRequest extends BaseRequest<File> implements StoppableTask, Comparable<BaseRequest<File>> {

    /**
     * 块大小
     */
    public int chunkSize;

    /**
     * 使用缓存
     */
    public boolean useCache;
    /**
     * 验证下载
     */
    public boolean verified;
    /**
     * 出错时是否取消
     */
    public boolean cancelOnError;
    /**
     * 是否追加写入
     */
    public boolean appendMode;

    /**
     * 是否部分下载
     */
    public boolean partial;

    /**
     * Null until setCacheEntry is called.
     */
    public CacheEntry cacheEntry;

    /**
     * Set only by stop and never cleared here.
     */
    public boolean canceled2;

    public int attempt;

    //判断该下载任务是否支持断点续传
    public boolean resumable = false;

    //判断该下载任务是否暂停
    public boolean paused = false;

    /**
     * Returns fileListener, set by the two-argument constructor or by
     * setListener(DownloadListener).
     */
    @Override
    public DownloadListener<File> getListener() {
        return fileListener;
    }
    /**
     * No listener until one is set.
     */
    public FileDownloadRequest(String url) {
        super(url);
    }
    public FileDownloadRequest(String url, DownloadListener<File> fileListener) {
        super(url);
        this.fileListener = fileListener;
    }
    @Override
    public int compareTo(BaseRequest<File> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        try {
            // HIGH (ordinal 2) against NORMAL (1) gives 1 - 2 = -1, so this request comes first.
            // At equal priority, sequence 3 against 5 gives -2, keeping FIFO order.
            return left == right ?
                    this.sequenceNumber - other.sequenceNumber :
                    right.ordinal() - left.ordinal();
        } catch (Exception e) {
            // If exactly one priority is null, ordinal() throws, the exception is caught here, and
            // the pair compares as equal (0).
            if (VolleyLog.DEBUG)
                e.printStackTrace();
        }

        return 0;
    }



    public int getChunkSize() {
        return chunkSize;
    }

    public CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    @Override
    public boolean isCanceled2() {
        return canceled2;
    }

    public int getAttempt() {
        return attempt;
    }


    public boolean isUseCache() {
        return useCache;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isCancelOnError() {
        return cancelOnError;
    }

    public boolean isAppendMode() {
        return appendMode;
    }

    public boolean isPartial() {
        return partial;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCancelOnError(boolean cancelOnError) {
        this.cancelOnError = cancelOnError;
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
    }

    public void setListener(DownloadListener<File> listener) {
        this.fileListener = listener;
    }

    public DownloadListener<File> fileListener;

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setCacheEntry(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }
    @Override
    public void stop() {
        // Only sets the flag; any code running the download has to check isCanceled2 to stop.
        canceled2 = true;
    }
}
