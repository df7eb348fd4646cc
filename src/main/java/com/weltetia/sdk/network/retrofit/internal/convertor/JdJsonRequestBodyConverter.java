/*
 * Retrofit request-body converter that serializes each value to JSON with Gson and sends it as
 * UTF-8 application/json.
 */
package com.weltetia.sdk.network.retrofit.internal.convertor;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Writes a request body object as JSON. */
public class JdJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
	private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	/**
	 * One Gson instance is shared by every converter.
	 */
	private static final Gson GSON = new Gson();

	private final Type type;

	public JdJsonRequestBodyConverter(Type type) {
		this.type = type;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		// Serializing with the declared type keeps generic element types, such as those of a List,
		// which the runtime class of the value would lose.
		return RequestBody.create(MEDIA_TYPE, GSON.toJson(value, type));
	}
}
