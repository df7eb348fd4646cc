/*
 * Static GET helpers for the cloud video endpoints. Each builds a query URL, usually with a
 * pin-based SignUtil signature, and hands it to RequestManager with a HttpGroupCallbackWrapper as
 * listener. The wrapper reads the response's "code" and "data", turns a data array or a single
 * data object into a List<T>, and delivers the result to the Callback on the main thread through
 * runOnUiThread. A null body or a non-zero code is reported as an error with a null message, while
 * parse failures come back as success with a null list.
 */
package com.jd.shortvideo.http;

import android.os.Handler;
import android.os.Looper;

import com.jd.framework.json.JdJson;
import com.jd.framework.json.JdJsonArray;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;
import com.weltetia.common.network.RequestManager;
import com.weltetia.jdsdk.http.core.HttpCallbacks;
import com.weltetia.jdsdk.http.core.HttpError;
import com.weltetia.jdsdk.http.core.HttpRequest;
import com.weltetia.jdsdk.http.core.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Bound explicitly to the main Looper, so it targets the UI thread no matter which thread
     * first loads this class.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static int getAppId() {
        return 140;
    }

    /**
     * One instance per request, set as both the end listener and the error listener of that
     * HttpRequest.
     */
    public static class HttpGroupCallbackWrapper<T> implements HttpCallbacks.EndListener, HttpCallbacks.ErrorListener {
        private Callback<T> callback;
        private Class<T> clazz;

        public HttpGroupCallbackWrapper(Callback<T> cb, Class<T> cls) {
            this.callback = cb;
            this.clazz = cls;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObject result = httpResponse.getJSONObject();

            if (result == null) {
                notifyError(null);
                return;
            }

            JSONArray data;
            try {
                // optInt defaults to 0, so a body with no "code" field is treated as success.
                if (result.optInt("code", 0) != 0) {
                    //后台返回错误。
                    notifyError(null);
                    return;
                }
                // When clazz is null and code is 0, success is reported with null.
                if (clazz == null) {
                    notifySuccess(null);
                } else {

                    //兼容处理，data 可能是json数组，也可能是json对象
                    Object ma = result.get("data");
                    if (ma == null) {
                        notifySuccess(null);
                        return;
                    }
                    if (ma instanceof JSONArray) {
                        data = result.getJSONArray("data");
                        // An empty array gives null rather than an empty list, matching the
                        // missing-data cases.
                        if (data.length() != 0) {
                            String jsonStr = data.toString();
                            JdJsonArray array = JdJsonArray.parseArray(jsonStr);
                            notifySuccess(JdJsonArray.parseList(array.toJSONString(), clazz));
                        } else {
                            notifySuccess(null);
                        }
                    } else {
                        // Any non-array value lands here; if "data" is a string or number,
                        // getJSONObject throws and the catch reports success with null.
                        JSONObject js = result.getJSONObject("data");
                        if (js != null) {
                            Object object = JdJson.parseObject(js.toString(), clazz);
                            List<T> objectList = new ArrayList<T>();
                            // A single object is wrapped in a one-element list, so a list-based
                            // Callback handles both response shapes the same way.
                            objectList.add((T) object);
                            notifySuccess(objectList);
                        } else {
                            notifySuccess(null);
                        }
                    }
                }
            } catch (Exception e) {
                //解析失败时按无数据处理
                notifySuccess(null);
            }
        }

        @Override
        public void onError(HttpError httpError) {
            //http客户端错误
            notifyError(httpError.getMessage());
        }

        /**
         * Both notify methods check callback at delivery time, so with a null Callback the request
         * completes without any notification.
         */
        private void notifySuccess(final List<T> data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        }

        private void notifyError(final String errInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(errInfo);

                    }
                }
            });
        }

    }

    public interface Callback<T> {

        /**
         * 返回成功结果
         *
         * @param dataList 结果数据
         */
        void onSuccess(List<T> dataList);

        /**
         * 发生错误时的回调
         *
         * @param errInfo 错误信息
         */
        void onError(String errInfo);
    }

    /**
     * Runs the task inline when already on the main thread, otherwise posts it to UI_HANDLER; a
     * response delivered on the main thread therefore reaches the Callback synchronously inside
     * onEnd.
     */
    private static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }

        // 如果在主线程中调用的，则直接执行即可
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }

    private static void doRequest(String url, HttpCallbacks.Base callback) {
        HttpRequest req = new HttpRequest();
        req.setUrl(url);
        req.setType(0);
        req.setPost(false);
        req.setListener(callback);

        RequestManager.getInstance().add(req);
    }

    /**
     * 查询用户视频
     */
    public static void requestCloudVideoList(String[] status, int pageNum, int pageNum1, Callback<CloudVideoBean> callback) {
        // Example: status {"2","3"}, pageNum 1, pageNum1 20 gives
        // status=2,3&appId=140&pin=<pin>&sign=<sign>&pg=1&pn=20, where the sign covers
        // "shortVideo_" + pin + "_140".
        String defaultParam = "1";
        if (status != null && status.length > 0) {
            defaultParam = "";
            for (String param : status) {
                defaultParam += (param + ",");
            }
            defaultParam = defaultParam.substring(0, defaultParam.length() - 1);
        }
        String appId = Integer.toString(HttpUtils.getAppId());
        String pin = LoginHelper.getPin();
        String signContent = "shortVideo_" + pin + "_" + appId;
        String sign = SignUtil.sign(signContent);

        String url = HttpService.CLOUD_VIDEO_LIST + "?"
                + "status=" + defaultParam + "&"
                + "appId=" + appId + "&"
                + "pin=" + pin + "&"
                + "sign=" + sign + "&"
                + "pg=" + pageNum + "&"
                + "pn=" + pageNum1;
        doRequest(url, new HttpGroupCallbackWrapper<>(callback, CloudVideoBean.class));
    }

    public static void requestAllCloudVideoList(String[] status, Callback<CloudVideoBean> callback) {
        // Requests a single page: pg 1 with pn set to 1000.
        HttpUtils.requestCloudVideoList(status, 1,1000, callback);
    }

    /**
     * 删除视频
     */
    public static void requestRemoveCloudVideo(String[] vids, Callback callback) {
        // Unlike the list calls, an empty or null vids array sends vids= with no value instead of
        // a default. The sign covers only the fixed text "shortVideo", not the ids.
        String defaultParam = "";
        if (vids != null && vids.length > 0) {
            defaultParam = "";
            for (String param : vids) {
                defaultParam += (param + ",");
            }
            defaultParam = defaultParam.substring(0, defaultParam.length() - 1);
        }

        String signContent = "shortVideo";
        String sign = SignUtil.sign(signContent);

        String url = HttpService.CLOUD_DELETE_VIDEO + "?"
                + "vids=" + defaultParam + "&"
                + "sign=" + sign;
        // clazz is null, so a response with code 0 calls onSuccess with null.
        doRequest(url, new HttpGroupCallbackWrapper<>(callback, null));
    }

    /**
     * Uses the same status default and pin-based sign as requestCloudVideoList but without paging
     * parameters; a single data object arrives as a one-element list.
     */
    public static void requestCloudVideoCount(String[] status, Callback<CloudVideoCountBean> callback) {
        String defaultParam = "1";
        if (status != null && status.length > 0) {
            defaultParam = "";
            for (String param : status) {
                defaultParam += (param + ",");
            }
            defaultParam = defaultParam.substring(0, defaultParam.length() - 1);
        }

        String appId = Integer.toString(HttpUtils.getAppId());
        String pin = LoginHelper.getPin();
        String signContent = "shortVideo_" + pin + "_" + appId;
        String sign = SignUtil.sign(signContent);

        String url = HttpService.CLOUD_VIDEO_COUNT + "?"
                + "status=" + defaultParam + "&"
                + "appId=" + appId + "&"
                + "pin=" + pin + "&"
                + "sign=" + sign;
        doRequest(url, new HttpGroupCallbackWrapper<>(callback, CloudVideoCountBean.class));
    }

    public static void requestVenderId(){
        String pin = UserInfo.getInstance().getPinId();

        String signContent = "shortVideo_" + pin;
        String sign = SignUtil.sign(signContent);

        String url = HttpService.VENDER_ID_BY_PIN + "?"
                + "pin=" + pin + "&"
                + "sign=" + sign;
    }

}
