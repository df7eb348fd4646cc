// Stand-in for the Sentry APM request record: the URL, the start and end time, the status or error.
package com.jd.sentry.performance.network.instrumentation;

public class RequestTracker {
    public final long startTime = System.currentTimeMillis();
    public long endTime;
    public String url;
    public int statusCode;
    public Throwable error;
}
