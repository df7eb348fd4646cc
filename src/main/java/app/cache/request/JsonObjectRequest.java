package app.cache.request;

import com.android.volley.Request.Method;

import java.util.Map;

import org.json.JSONObject;

import app.cache.FetchConsumer;

/**
 * JSON请求
 * {@link BaseRequest}
 */
public class JsonObjectRequest extends BaseRequest<JSONObject> {

    /**
     * Make a GET request and return a JSON object.
     *
     * @param url URL of the request to make
     * @param listener Listener to receive the JSON response
     */
    public JsonObjectRequest(String url, FetchConsumer<JSONObject> listener) {
        // GET with a null body.
        this(Method.GET, url, null, listener);
    }

    /**
     * Creates a new request with the given method
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request
     * @param listener      Listener to receive the JSON response
     */

    public FetchConsumer<JSONObject> listener2;

    /**
     * The body is the JSON text of jsonRequest, or null when none is given. The listener goes into
     * listener2, not the base field.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, FetchConsumer<JSONObject> listener) {
        super(method, url);
        this.listener2 = listener;
        this.body = jsonRequest == null ? null : jsonRequest.toString();
    }

    /**
     * Writes listener2. The inherited listener stays null, so read through getListener.
     */
    @Override
    public void setListener(FetchConsumer<JSONObject> listener) {
        this.listener2 = listener;
    }

    @Override
    public FetchConsumer<JSONObject> getListener() {
        return listener2;
    }

    /**
     * The params map is stored as the request headers, not as a form body, so this POST has a null
     * body.
     */
    public JsonObjectRequest(String url, Map<String, String> params, FetchConsumer<JSONObject> listener) {
        super(Method.POST, url);
        this.listener2 = listener;
        this.headers = params;
    }
}
