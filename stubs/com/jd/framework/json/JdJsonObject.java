// Stand-in for the maker's JDJSON (com.jd.framework.json): a JSON object, over Gson's JsonObject.
package com.jd.framework.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JdJsonObject extends JdJson {

    private final JsonObject object;

    JdJsonObject(JsonObject object) {
        this.object = object;
    }

    public int optInt(String key, int defaultValue) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public String optString(String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) return "";
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public JdJsonArray optJSONArray(String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? new JdJsonArray(value.getAsJsonArray()) : null;
    }

    @Override
    public String toJSONString() {
        return object.toString();
    }
}
