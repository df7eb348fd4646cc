// Stand-in for the maker's JDJSON (com.jd.framework.json): JSON to objects and back, handed on to the served Gson.
package com.jd.framework.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public abstract class JdJson {

    static final Gson GSON = new Gson();

    public static JdJsonObject parseObject(String text) {
        if (text == null || text.isEmpty()) return null;
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? new JdJsonObject(element.getAsJsonObject()) : null;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return text == null ? null : GSON.fromJson(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return text == null ? null : GSON.<T>fromJson(text, type);
    }

    public abstract String toJSONString();

    @Override
    public String toString() {
        return toJSONString();
    }
}
