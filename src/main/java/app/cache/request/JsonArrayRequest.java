package app.cache.request;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.FetchConsumer;

/**
 *Array响应消息的Request对象
 * {@link BaseRequest}
 */
public class JsonArrayRequest extends BaseRequest<JSONArray> {

    /**
     * Set a JSONObject in the request Body.
     *
     * @param method          HTTP Request type.
     * @param url             Url to send request to.
     * @param jsonSendContent JSONObject to be set into the body.
     * @param listener        Listener for the response.
     */
    public FetchConsumer<JSONArray> listener6;

    /**
     * The body is the JSON text of an object, or null when none is given. Only the response is an
     * array.
     */
    public JsonArrayRequest(int method, String url, JSONObject jsonSendContent, FetchConsumer<JSONArray> listener) {
        super(method, url);
        // Kept apart from the inherited listener, which stays null.
        this.listener6 = listener;
        this.body = jsonSendContent == null ? null : jsonSendContent.toString();
    }

    @Override
    public void setListener(FetchConsumer<JSONArray> listener) {
        this.listener6 = listener;
    }

    @Override
    public FetchConsumer<JSONArray> getListener() {
        return listener6;
    }
}
