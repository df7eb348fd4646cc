/*
 * Asks a signed endpoint to check a live room by liveId, app id and main pin, and reports the
 * outcome through an InfoHint, bound to the presenter view's lifecycle when one exists.
 */
package com.jd.galnoto.http.model;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class AppointModel extends BaseModel {

    public AppointModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 预告校验
     */
    public void checkAdvance(long liveId, @NonNull InfoHint infoHint) {
        // A null hint fails fast with a RuntimeException before any request is built.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject params = new JSONObject();
        try {
            params.put("liveId", liveId);
            params.put("appId", LoginHelper.getAppId());
            params.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
        } catch (Exception e) {
        }
        // Read once so the sign, the body and the request argument all carry the same timestamp.
        long timeStamp = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(params.toString(), "livesoa_room_begin", timeStamp), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_room_begin", timeStamp), params.toString());


        // getLifecycle from BaseModel decides whether the view's lifecycle can end this request.
        HttpClient.getHttpServiceColor().checkAdvance("YOUR_APP_ID", "livesoa_room_begin", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver() {

                    @Override
                    public void onError(String msg) {
                        if (infoHint != null) {
                            infoHint.failInfo(msg);
                        }
                    }

                    // The response payload is ignored; only success or the error message reaches
                    // the hint.
                    @Override
                    public void onSuccess(Object o) {
                        if (infoHint != null) {
                            infoHint.successInfo();
                        }
                    }
                });
    }

    /**
     * Receives checkAdvance's result: successInfo with no data, failInfo with the observer's error
     * message.
     */
    public interface InfoHint {
        void successInfo();

        void failInfo(String msg);
    }
}
