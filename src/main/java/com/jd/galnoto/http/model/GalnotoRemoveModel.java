/*
 * Deletes a live room by id and reports the outcome to an InfoHint. The signed request carries the
 * app id, main pin and room id and is sent through HttpClient's color service with
 * ColorTransformer and BaseModel's getLifecycle(). The success payload is ignored, so callers
 * learn only that the call succeeded, or they get the error message.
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

public class GalnotoRemoveModel extends BaseModel {
    public GalnotoRemoveModel(BasePresenter presenter) {
        super(presenter);
    }
    /**
     * 删除直播间
     * @param liveId
     */
    public void remove(long liveId, @NonNull InfoHint infoHint) {
        // The callback is checked here because the observer methods below call infoHint with no
        // null check of their own.
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",LoginHelper.getAppId());
            jsonObject.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            jsonObject.put("liveId",liveId);
        } catch (Exception e) {
        }
        // One timestamp feeds both the signature map and the time header, so the server sees
        // matching values.
        long time = System.currentTimeMillis();
        String functionId = "livesoa_room_delete";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        HttpClient.getHttpServiceColor().removeRoom("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .compose(this.getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onError(String errorMsg) {
                        infoHint.failInfo(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        infoHint.successInfo();
                    }
                });
    }

    public interface InfoHint{
        void successInfo();
        void failInfo(String msg);
    }
}
