/*
 * A mutable request description: callers fill it through the setters and pass it to
 * HttpExecutor.execute, which reads the URL, method, cache flag, parameters and callback on its
 * pool thread.
 */
package app.network.request;

import java.util.Map;

/** One request for HttpExecutor: URL, method (0 GET, 1 POST), form parameters and the callback. */
public class ApiResponse {
    private String url;
    /**
     * Only 1 means POST; 0 and every other value, including the default, make isPost false, so the
     * request is sent as GET.
     */
    private int method;
    /**
     * Passed straight to HttpURLConnection.setUseCaches.
     */
    private boolean shouldCache;
    private Map<String, String> params;
    private Object tag;
    /**
     * When null, the request is still sent but nobody hears how it went.
     */
    private HttpTask.Callback callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public boolean isPost() {
        return method == 1;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public Map<String, String> getParamMap() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public HttpTask.Callback getCallback() {
        return callback;
    }

    public void setCallback(HttpTask.Callback callback) {
        this.callback = callback;
    }
}
