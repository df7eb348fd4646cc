/*
 * Sends one signed request for a live room and reports the outcome through a callback. The request
 * JSON holds the liveId and isFromLiveWeb set to true. Its text, the function name and a single
 * timestamp feed both the signature and the body. The call on the color service is then composed
 * with ColorTransformer and subscribed with a BaseObserver. One shared instance serves every
 * caller and keeps no state between requests.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import org.json.JSONObject;

import app.util.security.sign.SignUtils;

/** Loads a live room's details (livesoa_room_info) for the appointment and broadcast screens. */
public class RoomInfoModel {
    private static final RoomInfoModel MODEL = new RoomInfoModel();

    public static RoomInfoModel getModel() {
        return MODEL;
    }

    /** The listener hears the room, or null when the request failed. */
    public void requestRoomInfo(String liveId, final RoomInfoLoadListener listener) {
        // The clock is read once and the value is reused for the sign, the body and the timestamp
        // parameter, so all three carry the same value.
        long timeStamp = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", liveId);
            requestJson.put("isFromLiveWeb", true);
        } catch (Exception ignore) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), UrlConfig.LIVE_ROOM_INFO, timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), UrlConfig.LIVE_ROOM_INFO, timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().liveRoomInfo("YOUR_APP_ID", UrlConfig.LIVE_ROOM_INFO, String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.<LiveRoomInfoBean>applySchedulers())
                .safeSubscribe(new BaseObserver<LiveRoomInfoBean>() {
                    @Override
                    protected void onSuccess(LiveRoomInfoBean bean) {
                        // The listener may be null; the request still runs and its result is
                        // dropped. A failure reaches a non-null listener as a null room, never as
                        // an exception.
                        if (listener != null) {
                            listener.onRoomInfo(bean);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (listener != null) {
                            listener.onRoomInfo(null);
                        }
                    }
                });
    }

    public interface RoomInfoLoadListener {
        void onRoomInfo(LiveRoomInfoBean roomInfo);
    }
}
