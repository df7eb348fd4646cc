/*
 * Converts a response body by first parsing it as BaseHttpResultPingou and throwing a
 * ServerException with its code and msg whenever data is null, even when the code signals success.
 * Otherwise it parses the same string into the requested type.
 */
package com.jd.galnoto.http.transformer;

import com.google.gson.Gson;
import com.jd.galnoto.http.BaseHttpResultPingou;
import com.jd.galnoto.http.exception.ServerException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class PingouMyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final Type type;

    public PingouMyGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so the string is kept for both parses.
        String response = value.string();
        BaseHttpResultPingou baseData = gson.fromJson(response, BaseHttpResultPingou.class);
        if(baseData.getData()==null){
            throw new ServerException(baseData.getCode(),baseData.getMsg());
        }
        return gson.fromJson(response, type);
    }

}
