/*
 * Pairs a URL with the exception raised for it; both final fields store exactly what the
 * constructor receives, null included.
 */
package com.weltetia.sdk.jdhttpdns.pojo;

public final class FailEvent {

    private final String url;
    private final Exception exception;

    public FailEvent(String url, Exception exception) {
        this.url = url;
        this.exception = exception;
    }

    public String getUrl() {
        return url;
    }

    public Exception getException() {
        return exception;
    }
}
