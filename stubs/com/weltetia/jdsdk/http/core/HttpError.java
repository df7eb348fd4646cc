// Stand-in for the JD HTTP SDK request error: the message of what failed.
package com.weltetia.jdsdk.http.core;

public class HttpError {
    private final String message;
    private final Throwable cause;

    public HttpError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
