/*
 * Client for three backend endpoints. Each is sent as a form-encoded POST to BASE_URL plus a path
 * on the shared HttpClientHolder client and run asynchronously with enqueue, so results arrive on
 * OkHttp's background threads. Each response body is read as text and parsed with Gson into an
 * HttpData wrapper, whose rc must equal 200 for the rv payload to be passed on. A non-200 rc, a
 * missing body or a parse error is reported as onSuccess(null), and only a transport failure
 * reaches onFailure, so callers must treat a null success as an error.
 */
package com.jd.galnoto.virtual;

import com.jd.galnoto.http.jdhttp.BackendHost;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.sentry.performance.network.instrumentation.okhttp3.ShooterOkhttp3Instrumentation;
import com.jd.virtualengine.lib.entity.HttpData;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.entity.WelcomeScriptEntity;
import com.jd.virtualengine.lib.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

/**
 * 基础信息
 */
public class ZalreVexApi {

    /**
     * Resolved once when the class loads; each method appends its own path.
     */
    private static final String BASE_URL = BackendHost.url("https://service.example");



    /**
     * 获得场景信息
     *
     * @param callback
     */
    public static void getTempInfo(Context context, String tempId, String channel, final ApiCallback<ZalreVexEntity> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tempId", tempId);
        builder.add("channel", channel);
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + "/getTempInfo")
                .post(body)
                .build();
        OkHttpClient okHttpClient = HttpClientHolder.getClient();
        Call call = ShooterOkhttp3Instrumentation.newCall(okHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Only connection-level IOExceptions land here; HTTP error statuses still go
                    // to onResponse.
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                if (response.body() != null) {
                    // string() reads the whole body into memory and closes it; an IOException
                    // while reading escapes onResponse before either callback method is invoked.
                    result = response.body().string();
                }

                Logger.d("getTempInfo result:" + result);
                //解析json

                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // HttpData with a ZalreVexEntity payload instead of a raw map.
                    java.lang.reflect.Type type = new TypeToken<HttpData<ZalreVexEntity>>() {
                    }.getType();
                    // A null result yields a null wrapper here; the getRc() call below then
                    // throws, and the catch reports onSuccess(null) and logs the raw text.
                    HttpData<ZalreVexEntity> entityHttp = gson.fromJson(result, type);
                    Logger.d("getRc:" + entityHttp.getRc());
                    // Only the rc field of the parsed JSON decides success; the HTTP status code
                    // is not consulted.
                    if (entityHttp.getRc() == 200) {
                        if (callback != null) {
                            Logger.d("getRv:" + entityHttp.getRv());
                            callback.onSuccess(entityHttp.getRv());
                        }
                    } else {
                        if (callback != null) {
                            // An rc other than 200 still arrives as a success call with a null
                            // entity, which DownloadFragment treats as a failed load.
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    Logger.e("getTempInfo 解析异常:" + e.getMessage());
                    // The raw body is logged as well, which only getTempInfo does.
                    Logger.e("getTempInfo 解析异常,result:" + result);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

            }
        });
    }

    /**
     * 获取欢迎语信息
     *
     * @param tempId
     * @param channel
     * @param callback
     */
    public static void getWelcomeTalk(String tempId, String channel, String user1, String user2, final ApiCallback<WelcomeScriptEntity> callback) {

        // user1 and user2 are sent as given, alongside the same tempId and channel fields that
        // getTempInfo uses.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tempId", tempId);
        builder.add("channel", channel);
        builder.add("user1", user1);
        builder.add("user2", user2);
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + "/getWelcomeTalk")
                .post(body)
                .build();
        OkHttpClient okHttpClient = HttpClientHolder.getClient();
        Call call = ShooterOkhttp3Instrumentation.newCall(okHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }


                // A missing or malformed body makes parsing throw; the catch turns that into
                // onSuccess(null).
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<HttpData<WelcomeScriptEntity>>() {
                    }.getType();
                    HttpData<WelcomeScriptEntity> entityHttp = gson.fromJson(result, type);
                    // Same rc rule as getTempInfo: 200 passes rv on, possibly null, and anything
                    // else reports onSuccess(null).
                    if (entityHttp.getRc() == 200) {
                        if (callback != null) {
                            callback.onSuccess(entityHttp.getRv());
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    Logger.e("getWelcomeTalk 解析异常:" + e.getMessage());
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

            }
        });
    }

    /**
     * 手机设备是否支持
     *
     * @param dmodel
     * @param channel
     */
    public static void getSupportConfig(String dmodel, String channel, final ApiCallback<Boolean> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("dmodel", dmodel);
        builder.add("channel", channel);
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + "/getSupportConfig")
                .post(body)
                .build();
        OkHttpClient okHttpClient = HttpClientHolder.getClient();
        Call call = ShooterOkhttp3Instrumentation.newCall(okHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }

                Logger.d("getTempInfo result:" + result);
                //解析json

                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<HttpData<SupportInfo>>() {
                    }.getType();
                    // The payload is parsed into the private SupportInfo shape, and only its
                    // boolean is forwarded.
                    HttpData<SupportInfo> entityHttp = gson.fromJson(result, type);
                    Logger.d("getRc:" + entityHttp.getRc());
                    if (entityHttp.getRc() == 200) {
                        if (callback != null) {
                            SupportInfo supportInfo = entityHttp.getRv();
                            // Callers see three outcomes: true, false, or null when rc is not 200,
                            // rv is missing or parsing fails.
                            if (supportInfo != null) {
                                callback.onSuccess(supportInfo.getSupported());
                            } else {
                                callback.onSuccess(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } catch (Exception e) {
                    // Unlike the other two methods, a parse failure here is not logged.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }


    /**
     * Implementations are invoked from OkHttp's worker threads, so UI work must be posted to the
     * main thread, as DownloadFragment does with runOnUiThread.
     */
    public interface ApiCallback<T> {
        void onSuccess(T entity);

        //失败
        void onFailure(Call call, IOException ioException);

    }


    /**
     * Shape of the getSupportConfig rv payload; Gson fills the field by reflection rather than
     * through the setter, and a missing key leaves it false.
     */
    private static final class SupportInfo {
        // field name is the JSON key Gson reads
        private boolean a;

        public boolean getSupported() {
            return a;
        }

        public void setSupported(boolean supported) {
            this.a = supported;
        }
    }

}
