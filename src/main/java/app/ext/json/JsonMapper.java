package app.ext.json;

import com.google.gson.Gson;

/** Writes objects as JSON text (Gson). */
public class JsonMapper {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
