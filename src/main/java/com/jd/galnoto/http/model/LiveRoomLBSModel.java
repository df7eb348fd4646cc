/*
 * Fetches the LBS address attached to a live room. Only the room id goes into the signed JSON
 * request, and the parsed AppointAddressBean is passed unchanged to the caller's InfoHint.
 * Signing, body building and sending follow the same JDHttpUtils, SignUtils and HttpClient
 * sequence as the other models, with the stream composed through ColorTransformer and BaseModel's
 * getLifecycle().
 */
package com.jd.galnoto.http.model;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class LiveRoomLBSModel extends BaseModel {
    public LiveRoomLBSModel(BasePresenter presenter) {
        super(presenter);
    }
    /**
     * 获取LBS地址
     */
    public void getLbsAddress(long liveId,@NonNull InfoHint infoHint) {
        if (null == infoHint) {
            throw new RuntimeException("InfoHint不能为空");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the list and delete calls, no app id or main pin is sent, so the room id
            // alone identifies the request.
            jsonObject.put("liveId",liveId);
        } catch (Exception e) {
        }
        long time = System.currentTimeMillis();
        String functionId = "livesoa_room_lbs";
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),"YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(),functionId,time),jsonObject.toString());
        HttpClient.getHttpServiceColor().getLbsAddress("YOUR_APP_ID", functionId, String.valueOf(time), body, sign,UrlConfig.BEF)
                .compose(new ColorTransformer<AppointAddressBean>())
                .compose(this.getLifecycle())
                .safeSubscribe(new BaseObserver<AppointAddressBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        infoHint.failInfo(errorMsg);
                    }

                    @Override
                    public void onSuccess(AppointAddressBean data) {
                        // The bean is forwarded without a null check, so callers receive exactly
                        // what the observer was given.
                        infoHint.successInfo(data);
                    }
                });
    }

    public interface InfoHint{
        void successInfo(AppointAddressBean appointAddressBean);
        void failInfo(String msg);
    }

}
