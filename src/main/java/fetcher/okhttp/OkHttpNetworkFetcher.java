/*
 * Sends requests asynchronously through one OkHttp client built with a 10 s connect timeout, a 15
 * s read timeout, OkHttp's own connection retry turned off, and the dispatcher from
 * ExecutorSupplier. fetch tells the request's listener that it has started. fetchWithRetry then
 * turns the request into an OkHttp Request via OkHttpRequestFactory and enqueues it. A network
 * failure, a status other than 2xx or 302, or an error while building the result leads to one
 * fresh attempt. A second failure is turned into a FetchFailure by the factory and reported.
 * Cancelled calls are reported as cancellations and are not retried.
 */
package fetcher.okhttp;

import app.network.fetcher.core.FetchConsumer;
import app.network.fetcher.core.FetchResult;
import app.network.fetcher.core.failure.FetchFailure;
import app.cache.request.BaseRequest;
import fetcher.mapping.OkHttpRequestFactory;
import app.network.fetcher.support.executor.ExecutorSupplier;
import app.device.util.DebugLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class OkHttpNetworkFetcher {

    private static final String TAG = "OkHttpNetworkFetcher";

    /** an HTTP library */
    protected OkHttpClient client;
    private OkHttpRequestFactory requestFactory;

    // 连接超时时间为10s
    protected final static int CONNECT_TIMEOUT_MS = 10 * 1000;
    // 读取数据超时时间为15s
    protected final static int READ_TIMEOUT_MS = 15 * 1000;

    public OkHttpNetworkFetcher() {
        this.requestFactory = new OkHttpRequestFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                // 取消重试
                .retryOnConnectionFailure(false)
                // 配置一个线程池给后台异步任务使用
                .dispatcher(ExecutorSupplier.getDispatcher());

        this.client = builder.build();
    }
    /**
     * 取消当前网络协程
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * 取消指定URL网络协程
     */
    public void cancelByTag(String tag) {
        // Each loop stops at its first match, so only the first matching running call and the
        // first matching queued call are cancelled. The tag is compared with equals against the
        // tag on each call's Request.
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }

        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
                break;
            }
        }

        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
                break;
            }
        }
    }

    /**
     * 网络获取数据的入口函数
     */
    public void fetch(final BaseRequest request) {
        // Anything thrown by onStart, or while building and enqueueing the first call, is caught
        // here and is not reported to the listener.
        try {
            FetchConsumer consumer = request.getListener();
            if (consumer != null) {
                consumer.onStart();
            }
            fetchWithRetry(request, false);
        } catch (Throwable t) {
        }
    }

    /**
     * support retry once
     *
     * @param retry if retry once
     */
    public void fetchWithRetry(final BaseRequest request, final boolean retry) {
        final FetchConsumer consumer = request.getListener();
        Request realRequest = requestFactory.createRequest(request);
        // retry is the only state carried between attempts. It is false on the call from fetch and
        // true on the resubmitted call, so each fetch gets at most two attempts.
        client.newCall(realRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through cancelAll or cancelByTag also arrives here; it goes to
                // onCancel and is never retried.
                if (call.isCanceled()) {
                    if (consumer != null) {
                        consumer.onCancel();
                    }
                } else {
                    if (!retry) {
                        if (DebugLog.isDebug) {
                            DebugLog.log(TAG, "exception : " + (e != null ? e.getMessage() : "unknown"));
                        }
                        fetchWithRetry(request, true);
                    } else {
                        FetchFailure failure = requestFactory.createFailure(request, e, null);
                        if (consumer != null) {
                            consumer.onFailure(failure);
                        }
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                FetchResult fetchResult;
                try {
                    // A 302 that reaches this point counts as a result and is passed to
                    // createResult like any 2xx response.
                    if (response.isSuccessful() || response.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                        fetchResult = requestFactory.createResult(request, response);
                    } else {
                        // Other status codes are thrown so they share the retry path below with
                        // parse errors. consumer.onSuccess is called outside this block.
                        throw new IOException("request is not success. response code : " + response.code());
                    }
                } catch (Exception e) {
                    if (!retry) {
                        // The unused response is closed before resubmitting so its connection is
                        // released. On the last attempt it is passed to createFailure first and
                        // closed only afterwards, which lets the factory read it.
                        response.close();
                        fetchWithRetry(request, true);
                    } else {
                        FetchFailure failure = requestFactory.createFailure(request, e, response);
                        if (consumer != null) {
                            consumer.onFailure(failure);
                        }
                        response.close();
                    }
                    return;
                }
                // This runs after the try block, so an exception thrown by onSuccess is not
                // mistaken for a parse error and does not trigger a retry.
                if (consumer != null) {
                    consumer.onSuccess(fetchResult);
                }
            }
        });
    }
}
