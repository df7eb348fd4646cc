/*
 * Fetches the hot questions for a live session using a plain Retrofit call that returns the raw
 * response as a String, not an Rx stream. The reply is parsed by hand. Its success flag decides
 * whether the question list or an error message goes to the view. Transport failures arrive
 * through onFailure with the throwable's message, or a fixed fallback text when that message is
 * null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.HotQuestionContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.StringJsonParser;

import app.tools.android.util.LogUtils2;
import app.util.security.sign.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热门问题
 */

public class HotQuestionPresenter implements HotQuestionContract.HotQuestionPresenter {

    public HotQuestionContract.InterfaceView interfaceView;

    public HotQuestionPresenter(HotQuestionContract.InterfaceView interfaceView) {
        this.interfaceView = interfaceView;
    }

    @Override
    public void getHotQuestions(long liveId) {
        LogUtils2.log("http", "one minuit-----------");

        long et = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        try {
            // liveId goes in as a string here, unlike the numeric liveId in the goods-count
            // request.
            jsonObject.put("liveId", String.valueOf(liveId));
        } catch (Exception e) {
        }

        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_smart_room_question", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_smart_room_question", et), jsonObject.toString());

        Call<String> call = HttpClient
                .getHttpServiceColor()
                .hotQuestionByGid("YOUR_APP_ID", "livesoa_smart_room_question", String.valueOf(et), body, sign, UrlConfig.BEF);

        // If the service returns no call, nothing is sent and the view gets no callback at all.
        if (null != call) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    List<String> list = new ArrayList<>();
                    String failMsg = "";
                    boolean isSuccess = false;
                    // Example traces: {"success":false,"errMsg":"x"} reports failure "x"; a body
                    // that is not valid JSON prints the stack trace, leaves isSuccess false and
                    // failMsg empty, and reports failure with an empty string; a null response or
                    // body does the same.
                    if (null != response && null != response.body()) {
                        try {
                            isSuccess = new JSONObject(response.body()).getBoolean("success");
                            if (!isSuccess) {
                                failMsg = new JSONObject(response.body()).getString("errMsg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The list is parsed whenever a body exists, even after a false success
                        // flag, but it reaches the view only when isSuccess is true.
                        list = StringJsonParser.getQuestionList(response.body());
                    }

                    if (isSuccess) {
                        interfaceView.getHotQuestionsSuccess(list);
                    } else {
                        if (null != failMsg) {
                            interfaceView.getHotQuestionsFailed(failMsg);
                        } else {
                            interfaceView.getHotQuestionsFailed("调用失败，但是无错误信息返回");
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport-level failure: the view gets the throwable's message, or the fixed
                    // fallback text when that message is null.
                    interfaceView.getHotQuestionsFailed(null != t.getMessage() ? t.getMessage() : "调用失败，但是无错误信息返回");
                }
            });
        }
    }

}
