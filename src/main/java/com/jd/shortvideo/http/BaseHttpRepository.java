/*
 * Sends GET and POST requests through the shared RequestManager and delivers each outcome to an
 * OnHttpResult by posting to a static Handler. BaseHttpResult is an OnHttpResult that parses the
 * JSON into a DATA object with JdJson, using the Type given to its constructor, and turns null or
 * unparseable responses into errors. It then posts again to its own Handler before calling
 * onSuccess or onFailed, so subclasses override only those two UI-thread hooks.
 */
package com.jd.shortvideo.http;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.jd.framework.json.JdJson;
import com.weltetia.common.network.RequestManager;
import com.weltetia.jdsdk.http.core.HttpCallbacks;
import com.weltetia.jdsdk.http.core.HttpError;
import com.weltetia.jdsdk.http.core.HttpRequest;
import com.weltetia.jdsdk.http.core.HttpResponse;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 用于进行网络请求。
 */
public class BaseHttpRepository {
    private static final String TAG = "BaseHttpRepository";

    /**
     * Shared by every subclass; the no-argument constructor ties it to the Looper of the thread
     * that initialises this class, and every listener result below is posted there.
     */
    protected static final Handler handler = new Handler();

    /**
     * 发送GET请求。
     *
     * @param url    请求的URL。
     * @param reqTag 请求标记。
     * @param result 请求结果回调。
     */
    protected void sendGetRequest(@NonNull String url, @NonNull String reqTag, @NonNull final OnHttpResult result) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setType(0);
        request.setPost(false);
        // Both onEnd and onError post to handler instead of calling result directly, so
        // OnHttpResult never runs on the request library's callback thread.
        request.setListener(new HttpCallbacks.Listener() {
            @Override
            public void onEnd(final HttpResponse httpResponse) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON object is passed on with no null check here;
                        // BaseHttpResult.onResponse is the layer that turns a null body into an
                        // error.
                        result.onResponse(httpResponse.getJSONObject());
                    }
                });
            }

            @Override
            public void onError(final HttpError httpError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onError(httpError.getMessage());
                    }
                });
            }

            @Override
            public void onReady(HttpCallbacks.Ready ready) {

            }
        });
        RequestManager.getInstance().add(request);
    }

    /**
     * 发送POST请求。
     *
     * @param url    请求的URL。
     * @param json   请求的JsonObject。
     * @param reqTag 请求标记。
     * @param result 请求结果回调。
     */
    protected void sendPostRequest(@NonNull String url, @NonNull JSONObject json, @NonNull String reqTag, @NonNull final OnHttpResult result) {
        HttpRequest req = new HttpRequest();
        req.setUrl(url);
        req.setType(0);
        // Unlike the GET path, the parameters travel as a JSON body rather than in the URL.
        req.setJsonParams(json);
        req.setPost(true);
        req.setListener(new HttpCallbacks.Listener() {
            @Override
            public void onEnd(final HttpResponse httpResponse) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onResponse(httpResponse.getJSONObject());
                    }
                });
            }

            @Override
            public void onError(final HttpError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onError(error.getMessage());
                    }
                });
            }

            @Override
            public void onReady(HttpCallbacks.Ready ready) {

            }
        });
        RequestManager.getInstance().add(req);
    }

    /**
     * BaseHttpResult回调抽象类，对异步回调进行了封装。
     * 所有回调都被封装在主线程中进行。
     *
     * @param <DATA> 结果类型。
     */
    protected abstract static class BaseHttpResult<DATA> implements OnHttpResult {
        /**
         * 用于返回主线程。
         */
        protected static final Handler handler = new Handler();

        /**
         * 结果解析的Type。
         */
        private final Type type;

        /**
         * type is what JdJson.parseObject maps the response onto, for example a bean Class; the
         * package-private constructor limits subclasses to this package.
         */
        BaseHttpResult(Type type) {
            this.type = type;
        }

        /**
         * 底层请求结果回调。
         *
         * @param json 返回结果。
         */
        @Override
        public final void onResponse(JSONObject json) {
            // Three failure cases each go through onError with a fixed message: null body, null
            // parse result, or a thrown exception. Only a non-null parsed object reaches
            // onSuccessIO.
            if (json == null) {
                onError("server null response!");
                return;
            }
            DATA result;
            try {
                result = JdJson.parseObject(json.toString(), type);
                if (result == null) {
                    onError("server error");
                    return;
                }
            } catch (Exception e) {
                onError("server response parse failed!");
                return;
            }

            onSuccessIO(result);
        }

        /**
         * 请求失败的回调。
         *
         * @param msg 错误信息。
         */
        @Override
        public final void onError(String msg) {
            // Final, so neither transport errors nor the parse errors above can skip the post to
            // the main-thread handler in onFailedIO.
            onFailedIO(msg);
        }

        /**
         * 在主线程中抛出失败。
         *
         * @param msg 错误信息。
         */
        @WorkerThread
        protected void onFailedIO(@Nullable final String msg) {
            // Even when already on the handler's thread, posting defers onFailed to a later turn
            // of that Looper's queue instead of running it inline.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(msg);
                }
            });
        }

        /**
         * 在主线程中抛出成功。
         */
        @WorkerThread
        protected void onSuccessIO(final DATA data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(data);
                }
            });
        }

        /**
         * 请求成功。
         *
         * @param data 结果。
         */
        @UiThread
        public void onSuccess(DATA data) {

        }

        /**
         * 请求失败。
         *
         * @param errMsg 错误信息。
         */
        @UiThread
        public void onFailed(@Nullable String errMsg) {

        }
    }

    /**
     * 请求结果回调。
     */
    protected interface OnHttpResult {
        /**
         * 请求成功的回调。
         *
         * @param json 返回结果。
         */
        void onResponse(JSONObject json);

        /**
         * 请求失败的回调。
         *
         * @param msg 错误信息。
         */
        void onError(String msg);
    }
}
