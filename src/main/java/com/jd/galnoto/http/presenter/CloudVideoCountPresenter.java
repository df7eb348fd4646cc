/*
 * Asks the server for the number of cloud videos and hands the result to MyVideoActivity.
 * getVideoCound builds a JSON body with a fixed app id and a fixed status list, signs it with one
 * timestamp, and sends it through the color HTTP service. The reply passes the scheduler and
 * lifecycle transformers and goes to the view's success or failure method when getIView is
 * non-null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.CloudVideoCountContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.shortvideo.activity.MyVideoActivity;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class CloudVideoCountPresenter extends BasePresenter<MyVideoActivity> implements CloudVideoCountContract.Presenter {
    @Override
    public void getVideoCound() {
        // The app id is sent as the string form of the number, not as a JSON number.
        String appId = String.valueOf(140);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("appId", appId);
            // The status filter is one comma-separated string, not a JSON array.
            requestJson.put("status", "1,2,3,5,6");
        } catch (Exception ignore) {
        }
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "livesoa_sv_getVideoCount", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "livesoa_sv_getVideoCount", timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().queryVideoCount("YOUR_APP_ID", "livesoa_sv_getVideoCount", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).compose(getLifecycle())
                .safeSubscribe(new BaseObserver<CloudVideoCountBean>() {

                    @Override
                    public void onError(String errorMsg) {
                        // The view is looked up again inside each callback, so a reply that
                        // arrives when getIView returns null is dropped.
                        if (getIView() != null) {
                            getIView().queryVideoCountFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(CloudVideoCountBean videoCountBean) {
                        if (getIView() != null) {
                            getIView().queryVideoCountSuccess(videoCountBean);
                        }
                    }

                });

    }
}
