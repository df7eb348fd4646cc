/*
 * Requests vendor info for the "livesoa_sv_getVenderInfoByPin" function with a body that holds
 * only a timestamp, signs it, and enqueues it through HttpClient's Retrofit service. The response
 * string is parsed as JSON. A true "success" flag hands the whole object to HttpResult.onFinish,
 * and each other reported outcome reaches onError with either "errMsg" or an empty string.
 */
package com.jd.galnoto.module.shortvideo.http;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;

import app.tools.android.util.LogUtils2;
import app.util.security.sign.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherInfoRepository {
    public static BaseHttpRepository repository = new BaseHttpRepository();

    /**
     * 查询主播店铺
     */
    public static void queryVenderIdByPin(HttpResult result)  {


        // One timestamp feeds the "t" field, the signing map and the call's timestamp argument, so
        // all three agree.
        long millis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put("t", String.valueOf(millis));
        } catch (Exception exception) {
        }

        // The map is built twice with identical arguments, once for the signature and once for the
        // body, so both describe the same payload and timestamp.
        String sign = SignUtils.sign(JDHttpUtils.getMap(body.toString(),"livesoa_sv_getVenderInfoByPin",millis), "YOUR_SIGN_SECRET");
        Call<String> call1 = HttpClient.getHttpServiceColor().hotQuestionByGid("YOUR_APP_ID",
                "livesoa_sv_getVenderInfoByPin",
                String.valueOf(millis),
                JDHttpUtils.getBody(JDHttpUtils.getMap(body.toString(),"livesoa_sv_getVenderInfoByPin",millis), body.toString()),
                sign,
                UrlConfig.BEF);

        // When no call is built, result is never invoked.
        if(null != call1){

            call1.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null response or body also leaves result without any callback.
                    if(response != null && response.body() != null){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // getBoolean throws if "success" is missing or not a boolean; the
                            // catch then reports an empty error.
                            if(jsonObject.getBoolean("success")){
                                result.onFinish(jsonObject);
                            }else {
                                String errorMsg = new JSONObject(response.body()).getString("errMsg");
                                result.onError(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            result.onError("");
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures are logged and reported as an empty error.
                    LogUtils2.e("OtherInfoRepository", "");
                    result.onError("");

                }
            });
        }
    }


    public interface HttpResult {
        void onFinish(JSONObject jsonObject);
        void onError(String error);
    }
}
