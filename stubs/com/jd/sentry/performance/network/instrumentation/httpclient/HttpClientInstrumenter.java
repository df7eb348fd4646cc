// Stand-in for the Sentry APM Apache HttpClient hook: fills the request record (nothing is reported).
package com.jd.sentry.performance.network.instrumentation.httpclient;

import com.jd.sentry.performance.network.instrumentation.RequestTracker;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Copies the URL, end time and status code or error onto the tracker, and hands back the same
 * request or response unchanged; a null request or tracker leaves the tracker as it was.
 */
public final class HttpClientInstrumenter {
    private HttpClientInstrumenter() {
    }

    public static HttpRequest instrumentRequest(HttpRequest request, HttpHost host, RequestTracker tracker) {
        if (request != null && tracker != null) {
            String uri = request.getRequestLine().getUri();
            tracker.url = host == null ? uri : host.toURI() + uri;
        }
        return request;
    }

    public static HttpUriRequest instrumentRequest(HttpUriRequest request, HttpHost host, RequestTracker tracker) {
        if (request != null && tracker != null) {
            tracker.url = String.valueOf(request.getURI());
        }
        return request;
    }

    public static HttpResponse recordResponse(RequestTracker tracker, HttpResponse response) {
        if (tracker != null) {
            tracker.endTime = System.currentTimeMillis();
            if (response != null && response.getStatusLine() != null) {
                tracker.statusCode = response.getStatusLine().getStatusCode();
            }
        }
        return response;
    }

    public static void recordError(RequestTracker tracker, Exception e) {
        if (tracker != null) {
            tracker.endTime = System.currentTimeMillis();
            tracker.error = e;
        }
    }
}
