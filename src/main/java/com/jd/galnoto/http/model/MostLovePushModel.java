/*
 * Checks and sends pushed messages for the logged-in user through one shared instance.
 * getMsgSendInfo asks for delivery info keyed by pin and returns a MostLoveBean, and sendMsg sends
 * a message for a live room. Both build a signed JSON request from the current pin, a fresh
 * timestamp and a function id. The request goes through HttpClient's color service with
 * ColorTransformer and BaseModel's getLifecycle(), and only when a callback is supplied.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class MostLovePushModel extends BaseModel {
    /**
     * Shared instance from getInstance. It is built through the implicit no-argument constructor,
     * so no presenter is passed in.
     */
    public static MostLovePushModel mostLovePushModel;

    public static MostLovePushModel getInstance() {
        // The instance is created lazily on the first call and reused afterwards.
        if (mostLovePushModel == null) {
            mostLovePushModel = new MostLovePushModel();
        }
        return mostLovePushModel;
    }

    /**
     * 获取送达信息
     */
    public void getMsgSendInfo(final GetInfoInterface getInfoInterface) {
        // The pin is read at call time, so each request carries whoever is logged in at that
        // moment.
        String pin = LoginHelper.getPin();
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin",pin);
        } catch (Exception e) {
        }
        String functionId = "livesoa_dd_push_check";
        // The signature and body are computed even when the callback is null, although nothing is
        // then sent.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        // A null callback skips the network call entirely, since no one would receive the result.
        if (getInfoInterface != null) {
            HttpClient.getHttpServiceColor().getMsgSendInfo("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(this.getLifecycle())
                    .safeSubscribe(new BaseObserver<MostLoveBean>() {
                        @Override
                        public void onError(String errorMsg) {
                            getInfoInterface.getInfoFail(errorMsg);
                        }

                        @Override
                        public void onSuccess(MostLoveBean data) {
                            getInfoInterface.getInfoSuccess(data);
                        }
                    });
        }
    }

    /**
     * 发送消息
     */
    public void sendMsg(long liveId, final SendInfoInterface sendInfoInterface) {
        String pin = LoginHelper.getPin();
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pin",pin);
            // liveId is sent as a string, as in GalnotoModel's msgRepair.
            jsonObject.put("liveId", String.valueOf(liveId));
        } catch (Exception e) {
        }
        String functionId = "livesoa_dd_send_message";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        if (sendInfoInterface != null) {
            HttpClient.getHttpServiceColor().sendMsg("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                    .compose(new ColorTransformer<>())
                    .compose(this.getLifecycle())
                    .safeSubscribe(new BaseObserver() {
                        @Override
                        public void onError(String errorMsg) {
                            sendInfoInterface.sendInfoFail(errorMsg);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            sendInfoInterface.sendInfoSuccess();
                        }
                    });
        }
    }

    public interface GetInfoInterface{
        void getInfoSuccess(MostLoveBean mostLoveBean);
        void getInfoFail(String msg);
    }
    public interface SendInfoInterface{
        void sendInfoSuccess();
        void sendInfoFail(String msg);
    }
}
