/*
 * Turns a Retrofit response body into an object of the type given at construction. It reads the
 * whole body as a string and parses it with the JSON library, passing no parse features.
 */
package com.weltetia.sdk.network.retrofit.internal.convertor;

import com.jd.framework.json.JSON;
import com.json.core.parser.JsonFeature;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义的Json响应转换类，以Json方式解析Response结果
 */
public class JdJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private Type type;

	public JdJsonResponseBodyConverter(Type type) {
		this.type = type;
	}

	/**
	 * 将响应体按Json解析为目标类型，解析后关闭响应体。
	 *
	 * @param responseBody 相应体
	 * @return T 返回值
	 * @throws IOException IO异常
	 */
	@Override public T convert(ResponseBody responseBody) throws IOException {
		try {
			return JSON.parse(responseBody.string(), type, new JsonFeature[0]);
		} finally {
			// Closing in finally releases the body even when reading or parsing throws.
			responseBody.close();
		}
	}

}
