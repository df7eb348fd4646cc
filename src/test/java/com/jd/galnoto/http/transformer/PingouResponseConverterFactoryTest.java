/*
 * Checks that PingouResponseConverterFactory, placed between the scalars and Gson factories, does
 * not take request bodies. Retrofit then falls through to Gson, and the map body is written as
 * JSON.
 */
package com.jd.galnoto.http.transformer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import okio.Buffer;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PingouResponseConverterFactoryTest {
    interface Api {
        @POST("api")
        Call<String> send(@Body Map<String, String> body);
    }

    /** A request body is left to a converter that writes one instead of being taken as an answer body. */
    @Test
    public void requestBodyGoesToTheNextConverter() throws Exception {
        // Retrofit asks the factories in the order they were added. If the middle one claimed
        // request bodies, Gson would never see the map.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(PingouResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Buffer sent = new Buffer();
        // request() builds the OkHttp request without sending it, so nothing needs to listen at
        // the local base address.
        retrofit.create(Api.class).send(Collections.singletonMap("appId", "1")).request().body().writeTo(sent);
        assertEquals("{\"appId\":\"1\"}", sent.readUtf8());
    }
}
