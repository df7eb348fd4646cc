/*
 * Supplies Retrofit with this package's JSON converters. Every response and request body converter
 * it is asked for is built from the target type alone, ignoring the annotations and the Retrofit
 * instance. create returns a new factory on each call.
 */
package com.weltetia.sdk.network.retrofit.internal.convertor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义的Json转换工具类，是Retrofit2中JSON解析的工厂类
 */
public class JdJsonConverterFactory extends Converter.Factory {

	public static final String TAG = "JdJsonConverterFactory";

	/**
	 * 创建工厂实例
	 * @return Converter.Factory实例
     */
	public static JdJsonConverterFactory create() {
		return new JdJsonConverterFactory();
	}

	/**
	 * 返回对响应数据的自定义的JsonResponseBodyConverter对象，将其传入Retrofit实例
	 *
	 * @param type 响应类型（自己的JavaBean类型）
     */
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// No type is ever declined here, so Retrofit never consults converter factories registered
		// after this one.
		return new JdJsonResponseBodyConverter<>(type);
	}

	/**
	 * 返回对请求数据的自定义的JdJsonRequestBodyConverter对象，将其传入Retrofit实例
	 *
	 * @param type 请求类型（自己的JavaBean类型）
     */
	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		return new JdJsonRequestBodyConverter<>(type);
	}

}
