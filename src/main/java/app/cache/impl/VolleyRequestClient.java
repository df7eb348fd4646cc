/*
 * Sends each request by its concrete type. File downloads go to the DownloadManager singleton,
 * JsonGetRequest instances go to a NetworkFetcher, and every other BaseRequest is converted to a
 * Volley Request and added to the queue from RequestQueueHolder. Cancelling, stopping, cache
 * lookups and the cache checker all act on that queue.
 */
package app.cache.impl;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.cache.RequestClient;
import app.cache.ResponseValidator;
import app.cache.manager.DownloadManager;
import app.cache.request.BaseRequest;
import app.cache.request.FileDownloadRequest;
import app.cache.request.JsonGetRequest;
import app.cache.util.RequestConverter;
import app.cache.util.RequestQueueHolder;
import app.fetcher.NetworkFetcher;

/**
 * 基于Volley队列的请求客户端
 */
public class VolleyRequestClient implements RequestClient {

    public final RequestQueue requestQueue;
    public final NetworkFetcher helper;
    public Context context;

    public VolleyRequestClient(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueHolder.getRequestQueue(context);
        helper = new NetworkFetcher();
    }

    @Override
    public void cancelAll() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Accepting every request cancels everything in the queue whatever its tag.
                return true;
            }
        });
    }

    @Override
    public void cancelAllByTag(final String tag) {
        // Checked up front because tag.equals inside the filter would otherwise throw for each
        // request.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Requests whose tag is null never match.
                return tag.equals(request.getTag());
            }
        });
    }

    @Override
    public boolean isCacheExpired(String key) {
        Cache cache = getCache();
        // A missing cache and a missing entry both report not expired, so false here doesn't mean
        // a fresh entry exists.
        if (cache == null) {
            return false;
        }
        Cache.Entry entry = cache.get(key);
        if (entry == null) {
            return false;
        }
        return entry.isExpired();
    }

    @Override
    public <T> BaseRequest<T> addRequest(BaseRequest<T> request) {
        // JsonGetRequest is matched by type, so a plain JsonObjectRequest GET still goes through
        // the converter and the Volley queue.
        if (request instanceof FileDownloadRequest) {
            DownloadManager.getInstance(context).add((FileDownloadRequest) request);
        } else if (request instanceof JsonGetRequest) {
            helper.fetch(request);
        } else {
            // Raw Request type, since the converter's generic result type isn't kept.
            Request r = RequestConverter.toVolleyRequest(request);
            requestQueue.add(r);
        }
        return request;
    }

    @Override
    public Cache getCache() {
        // The field is final and set in the constructor, so it is null only if the holder returned
        // null.
        if (requestQueue == null) {
            return null;
        } else {
            return requestQueue.getCache();
        }

    }

    @Override
    public void setCacheChecker(ResponseValidator checker) {
        requestQueue.setCacheChecker(checker);
    }

    @Override
    public void stop() {
        requestQueue.stop();
    }
}
