// Stand-in for the JSON helper the AR business SDK uses (core.support.util.json; not available), over Gson.
package core.support.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /** The elements of a JSON array, each as its JSON text (so parseObject can read it). */
    public static List<Object> parseArray(String text) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : com.google.gson.JsonParser.parseString(text).getAsJsonArray()) {
            list.add(element.toString());
        }
        return list;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }
}
