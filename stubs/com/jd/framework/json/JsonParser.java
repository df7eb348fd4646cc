// Stand-in for the maker's JDJSON (com.jd.framework.json): JSON text to an object of the class.
package com.jd.framework.json;

public final class JsonParser {

    private JsonParser() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JdJson.parseObject(text, clazz);
    }
}
