/*
 * A JSON object GET with no body; VolleyRequestClient sends this type to NetworkFetcher rather
 * than to the Volley queue.
 */
package app.cache.request;

import com.android.volley.Request;

import org.json.JSONObject;

import app.cache.FetchConsumer;

public class JsonGetRequest extends JsonObjectRequest {
    public JsonGetRequest(String url, FetchConsumer<JSONObject> listener) {
        super(Request.Method.GET, url, null, listener);
    }
}
