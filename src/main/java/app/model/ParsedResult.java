package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object read from, or sent to, the backend; put() does not throw. */
public class ParsedResult extends JSONObject {
    public ParsedResult() {
    }

    public ParsedResult(String json) throws JSONException {
        super(json);
    }

    @Override
    public ParsedResult put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
