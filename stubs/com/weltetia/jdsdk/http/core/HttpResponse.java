// Stand-in for the JD HTTP SDK response: the answer body, read as a JSON object.
package com.weltetia.jdsdk.http.core;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getString() {
        return body;
    }

    /** The body as a JSON object, or an empty object when it is not one. */
    public JSONObject getJSONObject() {
        try {
            return new JSONObject(body == null ? "{}" : body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
