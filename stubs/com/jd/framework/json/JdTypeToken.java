// Stand-in for the maker's JDJSON (com.jd.framework.json): captures a generic type from an anonymous subclass.
package com.jd.framework.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JdTypeToken<T> {

    private final Type type;

    protected JdTypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public Type getType() {
        return type;
    }
}
