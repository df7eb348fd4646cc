/*
 * Holds the mutable description of one request whose result type is T: method, URL, optional body
 * and headers, a listener, and the cache, retry, priority and delivery flags that dispatching code
 * reads. Only the method is fixed at construction; everything else is a public field with plain
 * setters and getters and no validation. Every instance gets a default tag "tag-N" from a static
 * counter shared by all subclasses, so default tags differ across requests until setTag replaces
 * one. Several subclasses keep their listener in their own field and override setListener and
 * getListener, so read the listener through the accessors.
 */
package app.cache.request;

import android.text.TextUtils;

import com.android.volley.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.FetchConsumer;
import app.network.request.RetryPolicy;

/**
 * 请求基类，T为响应数据类型
 *
 * @param <T>
 */
public abstract class BaseRequest<T> {


    /**
     * 默认请求编码
     */
    public static final String DEFAULT_ENCODING = "UTF-8";


    /**
     * 错误码
     */
    public interface ErrorCode {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
    }



    /**
     * 请求方式
     */
    public interface RequestMethod {
        /**
         * Each value is a Volley Request.Method constant, so these can be passed directly as the
         * method argument.
         */
        int OPTION_0 = Request.Method.GET;
        int OPTION_1 = Request.Method.POST;
        int OPTION_2 = Request.Method.PUT;
        int OPTION_3 = Request.Method.DELETE;
        int OPTION_4 = Request.Method.HEAD;
    }


    /**
     * 请求优先级
     */
    public static enum Priority {
        /**
         * Declaration order sets the ordinals LOW 0 to IMMEDIATE 3, which
         * FileDownloadRequest.compareTo uses so a higher ordinal sorts first; reordering changes
         * queue order.
         */
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * 请求方式
     */
    public final int method;

    /**
     * 请求标记
     */
    public String tag = "tag-" + BaseRequest.sequenceGenerator.incrementAndGet();

    /**
     * 缓存key
     */
    public String cacheKey;


    /**
     * 请求对应的URI路径
     */
    public String url;


    /**
     * Body, OK to be null.
     * body用于发起请求的数据，如POST请求
     */
    public String body;

    /**
     * Send request Header
     */
    public Map<String, String> headers;

    /**
     * 请求回调
     */
    public FetchConsumer<T> listener;

    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * 请求超时时间
     */
    public int timeoutMs;

    /**
     * 是否已取消
     */
    public boolean canceled;

    /**
     * 最大重试次数
     */
    public int maxRetries;

    /**
     * 最大重定向次数
     */
    public int redirectCount = 0;

    /**
     * 优先级
     */
    public Priority priority = Priority.NORMAL;

    /**
     * 序列号
     */
    public int sequenceNumber = -1;


    /**
     * 是否重试
     */
    public boolean retryable = true;

    /**
     * 是否已回调
     */
    public boolean delivered;

    /**
     * 是否缓存
     */
    public boolean shouldCache = false;

    /**
     * Null until set; nothing here derives it from the body.
     */
    public String bodyContentType;

    /**
     * 当前请求的数据是否缓存
     */
    public boolean cacheable = true;

    /**
     * 是否跳过缓存
     */
    public boolean bypassCache = false;

    /**
     * 请求时间戳
     */
    public long requestTime = 0L;

    /**
     * Null until set.
     */
    public RetryPolicy retryPolicy;

    /**
     * Static and shared by every request type, and read in the tag field initializer, so each
     * construction uses up one number even if the tag is later replaced. AtomicInteger keeps the
     * numbers distinct when requests are built on several threads.
     */
    public static AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * Stored as an int, so fractional multipliers can't be held; 0 until set.
     */
    public int backoffMultiplier;

    /**
     * Null until setResponseHeaders is called.
     */
    public Map<String, String> responseHeaders;
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setRedirectCount(int redirectCount) {
        this.redirectCount = redirectCount;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setBackoffMultiplier(int backoffMultiplier) {
        this.backoffMultiplier = backoffMultiplier;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setBypassCache(boolean bypassCache) {
        this.bypassCache = bypassCache;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /**
     * Stores the given map itself, so later changes by the caller show through in getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setListener(FetchConsumer<T> listener) {
        this.listener = listener;
    }

    /**
     * The initial value -1 marks the request as not yet numbered.
     */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the field named retryable, which shouldRetry returns; it starts true.
     */
    public void setShouldRetry(boolean retryable) {
        this.retryable = retryable;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getRedirectCount() {
        return redirectCount;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * Returns only the host part, without scheme, port or path. A null or empty URL, or one that
     * java.net.URL can't parse such as a string with no scheme, gives an empty string, never null.
     */
    public String getHost2() {
        try {
            if (!TextUtils.isEmpty(url))
                return new URL(url).getHost();
        } catch (MalformedURLException e) {
            // After printing, execution falls through to the empty-string return.
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Returns the most-recently specified maximum number of retries allowed
     * for this request.
     */
    public int getMaxRetries() {
        return this.maxRetries;
    }


    /**
     * 获取请求方式
     *
     * @return 当前请求的方式
     */
    public int getMethod() {
        return method;
    }

    /**
     * 返回请求Header
     *
     * @return Send request Header
     */
    public Map<String, String> getHeaders() {
        return headers;
    }


    /**
     * 获取请求的Body
     *
     * @return 获取请求的Body
     */
    public String getBody() {
        return body;
    }


    public Priority getPriority() {
        return priority;
    }

    /**
     * Returns the retry count for this request.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    public FetchConsumer<T> getListener() {
        return listener;
    }


    public int getSequenceNumber() {
        return sequenceNumber;
    }


    public String getBodyContentType() {
        return bodyContentType;
    }

    public String getTag() {
        return tag;
    }


    public String getUrl() {
        return url;
    }

    /**
     * shouldCache (default false), cacheable (default true) and bypassCache (default false) are
     * separate flags that nothing in this class reconciles.
     */
    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * @return true=该Request已经被取消了 false=该Request还处于可执行状态
     */
    public boolean isCanceled() {
        // Only reports the flag set by setCanceled; this class takes no other action on cancel.
        return canceled;
    }

    /**
     * 是否跳过缓存
     *
     * @return
     */
    public boolean isBypassCache() {
        return bypassCache;
    }

    public boolean shouldRetry() {
        return retryable;
    }

    public boolean isDelivered() {
        return delivered;
    }

    /**
     * 判断当前的请求是否允许被缓存
     *
     * @return true(缓存)，false(不缓存)
     */
    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Creates a new request with the given method (one of the values from {@link Request.Method}).
     */
    public BaseRequest(int method, String url) {
        // Not checked against the Request.Method values, so any int is accepted.
        this.method = method;
        this.url = url;
    }


    public BaseRequest(int method, String url, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        // Keeps a reference to the caller's map, as setHeaders does.
        this.headers = headers;
    }


    public BaseRequest(int method, String url, String body) {
        this.method = method;
        this.url = url;
        // Null is allowed and means no body.
        this.body = body;
    }

    /**
     * @param url url
     */
    public BaseRequest(String url) {
        // Requests built with only a URL use GET.
        this(Request.Method.GET, url);
    }
}
