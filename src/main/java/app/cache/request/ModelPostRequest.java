package app.cache.request;

import com.android.volley.Request.Method;

import java.util.Map;

import app.cache.FetchConsumer;
import app.model.ParsedResult;

/**
 * {@link BaseRequest}
 */
public class ModelPostRequest extends BaseRequest<ParsedResult> {


    /**
     * Make a GET request and return a {@link ParsedResult}.
     *
     * @param url URL of the request to make
     */
    public ModelPostRequest(String url, FetchConsumer<ParsedResult> listener) {
        // GET with a null body.
        this(Method.GET, url, null, listener);
    }

    /**
     * Creates a new request with the given method
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the JSON at
     * @param modelRequest  A {@link ParsedResult} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request
     * @param listener      Listener to receive the response
     */
    public ModelPostRequest(int method, String url, ParsedResult modelRequest, FetchConsumer<ParsedResult> listener) {
        super(method, url);
        this.listener5 = listener;
        // The body is whatever ParsedResult.toString produces, or null when there is no model.
        this.body = modelRequest == null ? null : modelRequest.toString();
    }

    /**
     * Kept apart from the inherited listener, which stays null.
     */
    public FetchConsumer<ParsedResult> listener5;

    @Override
    public void setListener(FetchConsumer<ParsedResult> listener) {
        this.listener5 = listener;
    }

    @Override
    public FetchConsumer<ParsedResult> getListener() {
        return listener5;
    }

    /**
     * The params map is stored as the request headers, not as a body, so this POST has a null
     * body.
     */
    public ModelPostRequest(String url, Map<String, String> params, FetchConsumer<ParsedResult> listener) {
        super(Method.POST, url);
        this.listener5 = listener;
        this.headers = params;
    }
}
