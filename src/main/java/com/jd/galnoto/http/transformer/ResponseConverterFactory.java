/*
 * Supplies Retrofit with a MyGsonResponseBodyConverter over the shared Gson for every response
 * type, ignoring annotations. Because it never returns null, any converter factory added after it
 * never receives a response body.
 */
package com.jd.galnoto.http.transformer;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Hands every answer body of the live and api services to MyGsonResponseBodyConverter. */
public class ResponseConverterFactory extends Converter.Factory {
    public final Gson gson;

    public static ResponseConverterFactory create() {
        return create(new Gson());
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    public ResponseConverterFactory(Gson gson) {
        // A null Gson fails here at construction, not later at the first response.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MyGsonResponseBodyConverter<>(gson, type);
    }
}
