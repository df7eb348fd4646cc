/*
 * A Retrofit converter factory that answers every response type with a
 * PingouMyGsonResponseBodyConverter sharing one Gson, and supplies no request converters. Because
 * it never returns null for a response type, Retrofit never asks any converter factory registered
 * after it to convert responses.
 */
package com.jd.galnoto.http.transformer;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PingouResponseConverterFactory extends Converter.Factory {
    public final Gson gson;

    /**
     * Builds a factory around a new Gson with default settings.
     */
    public static PingouResponseConverterFactory create() {
        return create(new Gson());
    }

    public static PingouResponseConverterFactory create(Gson gson) {
        return new PingouResponseConverterFactory(gson);
    }

    public PingouResponseConverterFactory(Gson gson) {
        // Failing here means no converter is ever built with a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                       Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only answer bodies are parsed here; null lets Retrofit look for a request body
        // converter elsewhere.
        return null;
    }

    /**
     * A new converter is made for each requested type, and all of them share this factory's Gson.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                        Annotation[] annotations, Retrofit retrofit) {
        return new PingouMyGsonResponseBodyConverter<>(gson, type);
    }
}
