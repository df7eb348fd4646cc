// Stand-in for the JD HTTP SDK toolbox error.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final String message;

    public HttpError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
