/*
 * Result of one resolve, held in final fields: a success flag plus an optional URL and exception,
 * which InternalResolveListener's success and failure callbacks receive.
 */
package com.weltetia.sdk.jdhttpdns.pojo;

public final class HttpDnsEvent {
    private final String url;
    private final Exception exception;
    private final boolean status;

    /**
     * Status-only event; the URL and exception are left null.
     */
    public HttpDnsEvent(boolean status) {
        this(null,null,status);
    }

    public HttpDnsEvent(String url, Exception exception, boolean status) {
        this.url = url;
        this.exception = exception;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return status;
    }
}
