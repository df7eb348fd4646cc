package app.net.framework.http.request;

/** A failed request: the HTTP status (0 when none came back) and what went wrong. */
public class HttpError {
    private final int statusCode;
    private final String message;

    public HttpError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
