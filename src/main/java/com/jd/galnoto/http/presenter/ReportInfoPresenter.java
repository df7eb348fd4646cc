/*
 * Submits a video report with a reason type and content text as one signed request and tells the
 * view only whether it succeeded. The params object always carries type "1" next to the caller's
 * values. The signature map and the body share one method name and timestamp. This request
 * composes a new ColorTransformer instance where the other presenters use applySchedulers, and the
 * observer is raw, so the response payload is not read. Both callbacks skip a null view.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.contract.ReportInfoContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.Map;

import org.json.JSONObject;

public class ReportInfoPresenter extends BasePresenter implements ReportInfoContract.Presenter {
    public ReportInfoContract.View mainView;


    public ReportInfoPresenter(ReportInfoContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void saveVideoReportedInfo(String reasonType, String content) {
        JSONObject paramObj = new JSONObject();
        try {
            // The type is fixed at "1" for every report, and only reasonType and content vary.
            paramObj.put("type", "1");
            paramObj.put("reasonType", reasonType);
            paramObj.put("content", content);
        } catch (Exception e) {
        }
        // One timestamp feeds the sign map, the body and the call argument.
        long currentTime = System.currentTimeMillis();
        Map<String, String> signMap = JDHttpUtils.getMap(paramObj.toString(),
                "livesoa_sv_saveVideoReport", currentTime);
        // The signature covers the params JSON, the method name and the timestamp.
        String sign = SignUtils.sign(signMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(paramObj.toString(),
                "livesoa_sv_saveVideoReport", currentTime), paramObj.toString());

        HttpClient.getHttpServiceColor().saveVideoReportedInfo("JD_Video", "livesoa_sv_saveVideoReport", String.valueOf(currentTime), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onError(String s) {
                        if (mainView != null) {
                            mainView.onFail(s);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The response object is ignored, and the view only learns that the call
                        // succeeded.
                        if (mainView != null) {
                            mainView.onSuccess();
                        }
                    }
                });
    }

}
