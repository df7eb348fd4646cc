package app.cache.request;

import org.json.JSONObject;

import app.cache.FetchConsumer;
import app.model.ResponseModel;

/**
 * A request whose response is a {@link ResponseModel}; the given JSON object, if any, is sent as body
 * {@link BaseRequest}
 */
public class ModelRequest extends BaseRequest<ResponseModel> {
    /**
     * Creates a new request with the given method
     *
     * @param method        the request method to use
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request
     * @param listener      Listener to receive the response
     */
    public ModelRequest(int method, String url, JSONObject jsonRequest, FetchConsumer<ResponseModel> listener) {
        // The body is the JSON text of jsonRequest, or null when none is given.
        super(method, url);
        this.listener4 = listener;
        this.body = jsonRequest == null ? null : jsonRequest.toString();
    }
    /**
     * This shadows the base listener field, which stays null. Only getListener and setListener see
     * this one.
     */
    public FetchConsumer<ResponseModel> listener4;

    @Override
    public void setListener(FetchConsumer<ResponseModel> listener) {
        this.listener4 = listener;
    }

    @Override
    public FetchConsumer<ResponseModel> getListener() {
        return listener4;
    }
}
