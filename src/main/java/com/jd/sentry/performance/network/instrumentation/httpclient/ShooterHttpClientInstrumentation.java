/*
 * Static replacements for every HttpClient.execute overload, each measuring one request and
 * returning what the real call returns. Each call creates its own RequestTracker and passes the
 * request through HttpClientInstrumenter.instrumentRequest with that tracker. Overloads that take
 * a ResponseHandler wrap it so the response is recorded inside the handler. The other overloads
 * pass the returned HttpResponse through recordResponse. An IOException is recorded against the
 * same tracker and rethrown, so callers see the same failure they would without instrumentation,
 * and nothing is shared between calls.
 */
package com.jd.sentry.performance.network.instrumentation.httpclient;

import com.jd.sentry.performance.network.instrumentation.RequestTracker;
import com.jd.sentry.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * HttpClient执行入口
 * <p>
 * shooter
 *
 */

public class ShooterHttpClientInstrumentation {
    /**
     * Tag passed to Log.d by every overload's debug line.
     */
    private final static String TAG = "ShooterHttpClientInstrumentation";

    public ShooterHttpClientInstrumentation() {
    }


    /**
     * The result here is whatever the wrapped handler returns; recordResponse is not called,
     * because the wrapped handler is given the tracker instead.
     */
    public static <T> T execute(final HttpClient httpClient, final HttpHost target,
                                final HttpRequest request, final ResponseHandler<? extends T> responseHandler)
            throws java.io.IOException {

        // Logging happens only when both the global and the network log switches are on.
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(" +
                    "HttpClient httpClient, HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler)");
        }
        // One tracker per call, shared by the instrumented request, the wrapped handler and the
        // catch block, so all three report into the same record.
        final RequestTracker requestTracker = new RequestTracker();
        try {
            // The instrumented request, not the original, is the one executed, together with the
            // explicit target host.
            return httpClient.execute(target,
                    HttpClientInstrumenter.instrumentRequest(request, target, requestTracker),
                    wrap(responseHandler, requestTracker));
        } catch (java.io.IOException ex) {
            // Only IOException is recorded and rethrown unchanged; a RuntimeException from the
            // client or the handler leaves without recordError.
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }


    }

    /**
     * Same flow as the overload above, with the HttpContext passed through to the client
     * untouched.
     */
    public static <T> T execute(final HttpClient httpClient, final HttpHost target,
                                final HttpRequest request, final ResponseHandler<? extends T> responseHandler, final HttpContext context)
            throws java.io.IOException {
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(" +
                    "HttpClient httpclient, HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)");
        }
        final RequestTracker requestTracker = new RequestTracker();
        try {
            return httpClient.execute(target,
                    HttpClientInstrumenter.instrumentRequest(request, target, requestTracker),
                    wrap(responseHandler, requestTracker),
                    context);
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }


    }

    /**
     * HttpUriRequest overloads pass null as the target because the request carries its own URI.
     * The cast back to HttpUriRequest relies on instrumentRequest returning an HttpUriRequest when
     * given one; otherwise it throws ClassCastException.
     */
    public static <T> T execute(final HttpClient httpClient, final HttpUriRequest request, final ResponseHandler<T> responseHandler)
            throws java.io.IOException {

        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<T> responseHandler)");
        }
        final RequestTracker requestTracker = new RequestTracker();
        try {
            return httpClient.execute((HttpUriRequest) HttpClientInstrumenter.instrumentRequest(request, null, requestTracker), wrap(responseHandler, requestTracker));
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }


    }

    // 参数中包含context
    public static <T> T execute(final HttpClient httpClient, final HttpUriRequest request, final ResponseHandler<T> responseHandler, final HttpContext context)
            throws java.io.IOException {

        // Same flow as the previous overload, with the context passed through to the client.
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<T> responseHandler, HttpContext context");
        }
        final RequestTracker requestTracker = new RequestTracker();
        try {
            return httpClient.execute((HttpUriRequest) HttpClientInstrumenter.instrumentRequest(request, null, requestTracker), wrap(responseHandler, requestTracker), context);
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }

    }

    /**
     * Overloads that return the response hand it to recordResponse right after execute returns,
     * and the caller receives recordResponse's return value.
     */
    public static HttpResponse execute(final HttpClient httpClient, final HttpHost target, final HttpRequest request)
            throws java.io.IOException {
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpHost target, HttpRequest request)");
        }

        final RequestTracker requestTracker = new RequestTracker();
        try {
            return HttpClientInstrumenter.recordResponse(requestTracker,
                    httpClient.execute(target, HttpClientInstrumenter.instrumentRequest(request, target, requestTracker)));
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;

        }
    }

    // 包含context参数
    public static HttpResponse execute(final HttpClient httpClient, final HttpHost target, final HttpRequest request, final HttpContext context)
            throws java.io.IOException {
        // Same as the overload above, with the context forwarded to the client.
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpHost target, HttpRequest request, HttpContext context)");
        }

        final RequestTracker requestTracker = new RequestTracker();
        try {
            return HttpClientInstrumenter.recordResponse(requestTracker,
                    httpClient.execute(target, HttpClientInstrumenter.instrumentRequest(request, target, requestTracker), context));
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }

    }

    /**
     * Target is null here as well, since the URI inside the request names the host.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request) throws java.io.IOException {
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpUriRequest request)");
        }

        final RequestTracker requestTracker = new RequestTracker();
        try {
            return HttpClientInstrumenter.recordResponse(requestTracker,
                    httpClient.execute((HttpUriRequest) HttpClientInstrumenter.instrumentRequest(request, null, requestTracker)));
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }

    }

    // 包含参数 Context
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request, HttpContext context) throws java.io.IOException {
        // Context variant of the overload above; only the execute call differs.
        if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
            Log.d(TAG, "start intrument execute(HttpClient httpClient, HttpUriRequest request, HttpContext context)");
        }
        final RequestTracker requestTracker = new RequestTracker();
        try {
            return HttpClientInstrumenter.recordResponse(requestTracker, httpClient.execute((HttpUriRequest) HttpClientInstrumenter.instrumentRequest(request, null, requestTracker), context));
        } catch (java.io.IOException ex) {
            HttpClientInstrumenter.recordError(requestTracker, ex);
            ex.printStackTrace();
            throw ex;
        }

    }

    /**
     * Generic helper around ResponseHandlerWrapper.wrap that keeps the handler's result type, so
     * the handler overloads can return T directly.
     */
    private static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> responseHandler, RequestTracker requestTracker) {
        return ResponseHandlerWrapper.wrap(responseHandler, requestTracker);
    }

}
