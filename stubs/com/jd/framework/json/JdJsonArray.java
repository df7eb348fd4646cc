// Stand-in for the maker's JDJSON (com.jd.framework.json): a JSON array, over Gson's JsonArray.
package com.jd.framework.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JdJsonArray extends JdJson {

    private final JsonArray array;

    JdJsonArray(JsonArray array) {
        this.array = array;
    }

    public static JdJsonArray parseArray(String text) {
        if (text == null || text.isEmpty()) return null;
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonArray() ? new JdJsonArray(element.getAsJsonArray()) : null;
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        JdJsonArray parsed = parseArray(text);
        List<T> list = new ArrayList<>();
        if (parsed == null) return list;
        for (JsonElement element : parsed.array) list.add(GSON.fromJson(element, clazz));
        return list;
    }

    public int size() {
        return array.size();
    }

    public JdJsonObject getJSONObject(int index) {
        JsonElement element = array.get(index);
        return element.isJsonObject() ? new JdJsonObject(element.getAsJsonObject()) : null;
    }

    @Override
    public String toJSONString() {
        return array.toString();
    }
}
