/*
 * Plain holder for a status code, body and message; isSuccessful accepts 200 to 299, so 204 passes
 * and 301 or the default 0 do not.
 */
package api;

public class HttpResponse {
    public int code;
    public String body;
    public String message;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    //whether http request is successful
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
