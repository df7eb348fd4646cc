// Stand-in for the Sentry APM response-handler hook: records the status before handing the response on.
package com.jd.sentry.performance.network.instrumentation.httpclient;

import com.jd.sentry.performance.network.instrumentation.RequestTracker;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

public final class ResponseHandlerWrapper {
    private ResponseHandlerWrapper() {
    }

    /**
     * Stores the end time and status on the tracker before the wrapped handler runs, so they stay
     * set even if it throws.
     */
    public static <T> ResponseHandler<? extends T> wrap(final ResponseHandler<? extends T> handler, final RequestTracker tracker) {
        return new ResponseHandler<T>() {
            @Override
            public T handleResponse(HttpResponse response) throws IOException {
                HttpClientInstrumenter.recordResponse(tracker, response);
                return handler.handleResponse(response);
            }
        };
    }
}
