/*
 * Fetches one video's details by id. It builds a JSON body with a fixed appId of 140 and the vid,
 * signs it for the "livesoa_sv_getVideoInfo" function, and enqueues the Retrofit call from
 * HttpClient. When the response has "success" true, its "data" object is mapped to VideoInfoBean
 * through JsonUtils and passed to onSuccess, and other reported outcomes go to onFail. The class
 * extends BaseHttpRepository but issues this request through Retrofit rather than sendGetRequest.
 */
package com.jd.galnoto.module.shortvideo.http;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;

import app.live.common.json.JsonUtils;
import app.util.security.sign.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoInfoRepository extends BaseHttpRepository {

    public static final String TAG = "VideoInfoRepository";


    /**
     * 根据视频ID查询详情
     * @param vid
     * @param listener
     */
    public void  getVideoInfo(int vid , VideoInfoReqResult listener) {

        long millis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            // Both values are sent as strings; vid 42, for example, becomes "vid":"42" next to
            // "appId":"140".
            body.put("appId", String.valueOf(140));
            body.put("vid", String.valueOf(vid));
        } catch (Exception exception) {
        }

        // The map is built twice with identical arguments, once for the signature and once for the
        // body, so both carry the same payload and timestamp.
        String sign = SignUtils.sign(JDHttpUtils.getMap(body.toString(),"livesoa_sv_getVideoInfo",millis), "YOUR_SIGN_SECRET");
        Call<String> call1 = HttpClient.getHttpServiceColor().hotQuestionByGid("YOUR_APP_ID",
                "livesoa_sv_getVideoInfo",
                String.valueOf(millis),
                JDHttpUtils.getBody(JDHttpUtils.getMap(body.toString(),"livesoa_sv_getVideoInfo",millis), body.toString()),
                sign,
                UrlConfig.BEF);

        // listener gets nothing when no call is built, or when the response or body is null.
        if(null != call1){
            call1.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response != null && response.body() != null){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if(jsonObject.getBoolean("success")){
                                // A missing "data" object throws JSONException, which is
                                // reported to listener through onFail.
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Only JSONException is caught below, and whatever fromJson
                                // returns is passed to onSuccess without a null check.
                                VideoInfoBean videoInfoBean = JsonUtils.fromJson(data.toString(),VideoInfoBean.class);
                                listener.onSuccess(videoInfoBean);
                            }else {
                                // If "errMsg" is absent, the JSONException is handled in the
                                // same way.
                                String errorMsg = new JSONObject(response.body()).getString("errMsg");
                                listener.onFail(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFail(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures pass on the throwable's message, which can be null.
                    listener.onFail(t.getMessage());
                }
            });
        }
    }


    /**
     * Both methods are called straight from the Retrofit callback, with no extra post onto a
     * Handler.
     */
    public interface VideoInfoReqResult {
        void onSuccess(VideoInfoBean videoInfoBean);
        void onFail(String errorMsg);
    }
}
