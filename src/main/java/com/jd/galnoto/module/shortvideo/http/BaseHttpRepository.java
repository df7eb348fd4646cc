/*
 * Sends a non-cached GET request through the shared HttpExecutor and hands the outcome to an
 * OnHttpResult, either the response JSON or the error message, after posting to the static
 * handler. BaseHttpResult is an OnHttpResult implementation that converts the JSON to DATA with
 * JsonUtils and its stored Type. It routes null, unparseable or null-mapped responses into the
 * failure path, and posts onSuccess or onFailed through its own handler. Subclasses override
 * onSuccess and onFailed, because onResponse and onError are final.
 */
package com.jd.galnoto.module.shortvideo.http;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.live.common.json.JsonUtils;
import app.net.core.executor.HttpExecutor;
import app.net.framework.http.request.HttpError;
import app.network.request.HttpTask;
import app.network.request.ResultBuilder;
import app.network.request.ApiResponse;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseHttpRepository {
    public static final String TAG = "BaseHttpRepository";

    /**
     * Built with the no-argument constructor during class initialization, so it posts to the
     * Looper of whichever thread first loads this class, and that thread must have a Looper.
     */
    public static final Handler handler = new Handler();

    public interface OnHttpResult{
        void onResponse(JSONObject jsonObject);
        void onError(String error);
    }

    public void sendGetRequest(@NonNull String url, @NonNull String tag, @NonNull OnHttpResult result) {
        ApiResponse request = new ApiResponse();
        request.setUrl(url);
        // 0 selects a GET request
        request.setMethod(0);
        request.setShouldCache(false);
        // Only onError and onEnd forward anything, and each posts to handler, so result is called
        // only from handler's thread, never directly from the executor's callback.
        request.setCallback(new HttpTask.Callback() {
            @Override
            public void onReady(HttpTask.ReadyInfo p1) {}
            @Override
            public void onError(HttpError httpError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onError(httpError.getMessage());
                    }
                });
            }

            @Override
            public void onEnd(ResultBuilder httpResponse) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON object is passed on as it is, even if null; BaseHttpResult
                        // reports a null object as an error.
                        result.onResponse(httpResponse.getJsonObject());
                    }
                });
            }
        });
        HttpExecutor.getInstance().execute(request);
    }

    public static abstract class BaseHttpResult<DATA> implements OnHttpResult{
        public static final Handler handler = new Handler();

        /**
         * Target type for JsonUtils.fromJson; a java.lang.reflect.Type rather than a Class lets
         * callers describe a generic DATA.
         */
        public final Type type;

        public BaseHttpResult(Type type){
            this.type = type;
        }
        @Override
        public final void onError(String error) {
            onFailedIO(error);
        }
        @Override
        public final void onResponse(JSONObject jsonObject) {
            // Every failure branch goes through onError and so ends in onFailed on the handler's
            // thread; for example, a body that maps to null yields onFailed("server error").
            if(jsonObject == null){
                onError("server null response!");
                return ;
            }
            DATA data = null;
            try {
                data = JsonUtils.fromJson(jsonObject.toString(), type);
                if(null == data){
                    onError("server error");
                    return;
                }
            }catch (Exception e){
                onError("server response parse failed!");
                return ;
            }
            // Reached only with non-null DATA. onSuccessIO posts again, so after sendGetRequest
            // the value reaches onSuccess two handler posts after the executor callback.
            onSuccessIO(data);
        }

        @WorkerThread
        public void onFailedIO(final @Nullable  String error){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(error);
                }
            });
        }
        @UiThread
        public void onFailed(@Nullable String error){}
        @WorkerThread
        public void onSuccessIO(final DATA data){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(data);
                }
            });
        }
        @UiThread
        public void onSuccess(DATA data) {}
    }
}
