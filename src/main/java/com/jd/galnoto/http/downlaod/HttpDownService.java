/*
 * Retrofit endpoint that fetches any URL as a streamed body and sends the given value as the RANGE
 * header.
 */
package com.jd.galnoto.http.downlaod;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpDownService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String RANGE, @Url String url);
}
