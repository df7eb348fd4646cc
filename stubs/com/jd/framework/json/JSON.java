// Stand-in for the maker's JDJSON (com.jd.framework.json): JSON text to an object of the given type.
package com.jd.framework.json;

import com.json.core.parser.JsonFeature;

import java.lang.reflect.Type;

public final class JSON {

    private JSON() {
    }

    public static <T> T parse(String text, Type type, JsonFeature... features) {
        return JdJson.parseObject(text, type);
    }
}
