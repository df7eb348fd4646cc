/*
 * Posts form-encoded requests to three endpoints on the host chosen by getBaseUrl, using the
 * shared client from HttpClientHolder, and reports results through ApiCallback. Each call is
 * enqueued asynchronously, so both callback methods run on an OkHttp worker thread rather than the
 * Android main thread. Replies are parsed with Gson into an HttpData wrapper: rc 200 passes the rv
 * payload to onSuccess, while any other rc or an unparseable body becomes onSuccess(null).
 * onFailure is used only for transport errors and, in two of the three methods, for an IOException
 * while reading the body.
 */
package app.zalrevex;

import com.jd.galnoto.http.jdhttp.BackendHost;
import android.content.Context;

import app.live.config.LiveConstants;

import com.jd.virtualengine.lib.entity.HttpData;
import com.jd.virtualengine.lib.entity.ZalreVexEntity;
import com.jd.virtualengine.lib.entity.WelcomeScriptEntity;
import com.jd.virtualengine.lib.utils.Logger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

public class ScriptApi {

    /**
     * Both hosts are resolved once, when the class loads; getBaseUrl picks between them on every
     * request.
     */
    public static final String preHost = BackendHost.url("https://pre-api.example");
    public static final String releaseHost = BackendHost.url("https://api.example");

    /**
     * The Boolean result has three outcomes. It is true or false from rv.supported when rc is 200
     * and rv is present, and null for any other rc, a missing rv, or a body that can't be parsed.
     */
    public static void fetchSupportConfig(
            String model,
            String channel,
            final ApiCallback<Boolean> callback) {

        FormBody body = new FormBody.Builder()
                .add("dmodel", model)
                .add("channel", channel)
                .build();

        Request request = new Request.Builder()
                .url(getBaseUrl()+"/getSupportConfig")
                .post(body)
                .build();

        // enqueue returns at once; callers that touch views must post back to the UI thread
        // themselves, as ScriptDownloadFragment does with runOnUiThread.
        HttpClientHolder
                .getClient()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }


                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        // Read outside the parsing try; an IOException here is passed to onFailure.
                        final String result;
                        try {
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it; a null body leaves result null.
                            result = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            if (callback != null) {
                                callback.onFailure(call, e);
                            }
                            return;
                        }
                        Logger.d("getTempInfo result:" + result);
                        try {
                            // The anonymous TypeToken subclass keeps the generic type, so rv is
                            // built as a SupportConfig rather than a generic map. A null result
                            // makes fromJson return null, and the getRc call below then throws
                            // into the catch, ending in onSuccess(null).
                            HttpData<SupportConfig> resultEntity = new com.google.gson.Gson()
                                    .fromJson(result, new com.google.gson.reflect.TypeToken<HttpData<SupportConfig>>() {
                                    }.getType());
                            Logger.d("getRc:" + resultEntity.getRc());

                            if (resultEntity.getRc() == 200) {

                                if (callback != null) {
                                    SupportConfig rv = resultEntity.getRv();
                                    if(rv!=null){
                                        callback.onSuccess(rv.isSupported());
                                        return;
                                    }
                                }
                            }
                                // Reached for any rc other than 200, or for rc 200 with a null rv;
                                // for example {"rc":500} gives onSuccess(null).
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }

                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }
                });
    }

    /**
     * For rc 200, passes the parsed ZalreVexEntity, which may itself be null. Any other reply
     * becomes onSuccess(null).
     */
    public static void fetchTempInfo(
            Context context,
            String tempId,
            String channel,
            final ApiCallback<ZalreVexEntity> callback) {

        FormBody body = new FormBody.Builder()
                .add("tempId", tempId)
                .add("channel", channel)
                .build();

        Request request = new Request.Builder()
                .url(getBaseUrl()+"/getTempInfo")
                .post(body)
                .build();

        HttpClientHolder
                .getClient()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }


                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        // Declared outside the parsing try so the catch block below can log the
                        // raw body.
                        final String result;
                        try {
                            result = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            if (callback != null) {
                                callback.onFailure(call, e);
                            }
                            return;
                        }
                        Logger.d("getTempInfo result:" + result);
                        try {
                            HttpData<ZalreVexEntity> resultEntity = new com.google.gson.Gson()
                                    .fromJson(result, new com.google.gson.reflect.TypeToken<HttpData<ZalreVexEntity>>() {
                                    }.getType());
                            Logger.d("getRc:" + resultEntity.getRc());

                            // For rc 200 the rv is passed through even when it is null, so a 200
                            // reply without rv also reaches onSuccess(null).
                            if (resultEntity.getRc() == 200) {

                                if (callback != null) {
                                    Logger.d("getRv:" + resultEntity.getRv());
                                    callback.onSuccess(resultEntity.getRv());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        } catch (Exception e) {
                            // Both the exception message and the raw body are logged before the
                            // null result is reported.
                            Logger.e("getTempInfo 解析异常:" + e.getMessage());
                            Logger.e("getTempInfo 解析异常,result:" + result);

                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }
                });
    }

    /**
     * Evaluated per request, so a change to LiveConstants.privacyAgreed takes effect on the next
     * call: true selects preHost, and false selects releaseHost.
     */
    public static String getBaseUrl() {

        if (LiveConstants.privacyAgreed) {
            return preHost;
        }
        return releaseHost;
    }

    /**
     * local is sent as user1 and scriptPatten as user2, next to the template id and channel.
     */
    public static void fetchWelcomeTalk(
            String templId,
            String channelCode,
            String local,
            String scriptPatten,
            final ApiCallback<WelcomeScriptEntity> callback) {

        FormBody body = new FormBody.Builder()
                .add("tempId", templId)
                .add("channel", channelCode)
                .add("user1", local)
                .add("user2", scriptPatten)
                .build();

        Request request = new Request.Builder()
                .url(getBaseUrl()+"/getWelcomeTalk")
                .post(body)
                .build();

        HttpClientHolder
                .getClient()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }


                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        try {
                            // Unlike the other two methods, the body is read inside the single
                            // try. An IOException while reading therefore becomes onSuccess(null)
                            // rather than onFailure, and nothing is logged.
                            String result = response.body() != null ? response.body().string() : null;
                            HttpData<WelcomeScriptEntity> resultEntity = new com.google.gson.Gson()
                                    .fromJson(result, new com.google.gson.reflect.TypeToken<HttpData<WelcomeScriptEntity>>() {
                                    }.getType());

                            if (resultEntity.getRc() == 200) {
                                if (callback != null) {
                                    callback.onSuccess(resultEntity.getRv());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        } catch (Exception e) {

                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }
                });
    }

    /**
     * Gson fills the public field from the supported key inside rv; if the key is absent, the
     * field keeps Java's default of false.
     */
    public static final class SupportConfig {
        public boolean supported;

        public boolean isSupported() {
            return supported;
        }

        public void setSupported(final boolean supported) {
            this.supported = supported;
        }
    }

    /**
     * onFailure carries only IOExceptions from the transport or from reading the body; onSuccess
     * may receive null for any server-side or parsing problem.
     */
    public interface ApiCallback<T> {
        void onSuccess(T t);

        void onFailure(okhttp3.Call call, IOException e);
    }
}
