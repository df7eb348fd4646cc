/*
 * Requests share data for live rooms: a share configuration keyed by app id, and a share link for
 * one room. Both methods build a signed JSON request the same way and call the same
 * liveShareConfig service method with different function ids. Each hands the parsed
 * LiveShareInfoBean to a ShareInfoLoadListener. Errors are dropped in both, so the listener only
 * ever hears about successful responses. The class is not a BaseModel and keeps one lazily created
 * shared instance.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveShareInfoBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.security.sign.SignUtils;

import org.json.JSONObject;

public class LiveShareInfoModel {
    /**
     * Shared instance returned by getModel. It is public, so outside code can also replace or
     * clear it.
     */
    public static LiveShareInfoModel roomInfoModel;

    public static LiveShareInfoModel getModel() {
        // The instance is created on the first call and reused afterwards.
        if (roomInfoModel == null) {
            roomInfoModel = new LiveShareInfoModel();
        }
        return roomInfoModel;
    }

    public void requestShareConfig(final ShareInfoLoadListener listener) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", LoginHelper.getAppId());
        } catch (Exception e) {
        }
        // The function id is written out literally in the sign map, the body and the request.
        // Changing one without the others makes the signature describe a different call than the
        // one sent.
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_room_paper_config", time), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_room_paper_config", time), jsonObject.toString());
        HttpClient.getHttpServiceColor().liveShareConfig("YOUR_APP_ID", "livesoa_room_paper_config", String.valueOf(time), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.<LiveShareInfoBean>applySchedulers())
                .safeSubscribe(new BaseObserver<LiveShareInfoBean>() {
                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(LiveShareInfoBean data) {
                        // A null listener is allowed. The request is still sent and its result is
                        // discarded.
                        if (listener != null) {
                            listener.onRoomInfo(data);
                        }
                    }
                });

    }

    public void requestShareLink(long liveId, final ShareInfoLoadListener listener) {
        long time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", LoginHelper.getAppId());
            jsonObject.put("liveId", liveId);
        } catch (Exception e) {
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_share_link", time), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_share_link", time), jsonObject.toString());
        // This uses the same liveShareConfig service method as requestShareConfig. Only the
        // function id and the extra liveId field differ, and the reply is parsed into the same
        // bean.
        HttpClient.getHttpServiceColor().liveShareConfig("YOUR_APP_ID", "livesoa_share_link", String.valueOf(time), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.<LiveShareInfoBean>applySchedulers())
                .safeSubscribe(new BaseObserver<LiveShareInfoBean>() {
                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(LiveShareInfoBean data) {
                        if (listener != null) {
                            listener.onRoomInfo(data);
                        }
                    }
                });

    }

    /**
     * One callback type serves both the config and the link results.
     */
    public interface ShareInfoLoadListener {
        void onRoomInfo(LiveShareInfoBean bean);
    }


}
