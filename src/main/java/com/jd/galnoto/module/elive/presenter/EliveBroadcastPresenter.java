/*
 * Sends three signed e-live room calls for the broadcast screens and routes each answer back to
 * the calling activity. Every call starts from liveBody (the live id plus the login A2 value) and
 * may add its own fields. request then turns the JSON into a timestamp, a request body and a
 * signature, which go to the HTTP service together with the function id. Answers pass through
 * CommonTransformer and a BaseObserver, and each callback first checks that the activity exists
 * and is not finishing. getElivePushStatus chooses between starting the live and an error dialog,
 * getToken reports the chat authorisation, and changeStatus reports only a confirmed change.
 */
package com.jd.galnoto.module.elive.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.module.elive.activity.EliveBroadcastActivity;
import com.jd.galnoto.module.elive.activity.EliveBroadcastBaseActivity;
import com.jd.galnoto.module.elive.bean.EliveStateBean;
import com.jd.galnoto.module.elive.bean.EliveStreamStatusBean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

/**
 * The e-live broadcast requests of module.elive (the com.jd.galnoto.elive copy serves the older
 * screens): the chat authorisation, the stream check before going live and the status change.
 */
public class EliveBroadcastPresenter extends BasePresenter<EliveBroadcastActivity> {

    /**
     * The signature and the body are built from maps made from the same JSON, function id and
     * timestamp t, so they describe the same request. The array is ordered {timestamp, body,
     * sign}, which is the order every caller passes to the service as r[0], r[1], r[2].
     */
    private static String[] request(String functionId, JSONObject json) {
        long t = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, t), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, t), json.toString());
        return new String[]{String.valueOf(t), body, sign};
    }

    /**
     * The catch is empty, so if a put fails the JSON comes back with only the fields set so far.
     * Writing "" + getA2() gives text even when the value is null, which then becomes the string
     * "null".
     */
    private static JSONObject liveBody(long liveId) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("param", "" + LoginHelper.getA2());
        } catch (Exception e) {
        }
        return json;
    }

    public void getToken(final EliveBroadcastBaseActivity activity, final long liveId) {
        JSONObject json = liveBody(liveId);
        try {
            // Only the auth call adds clientType. If the put fails, the request goes out without
            // it.
            json.put("clientType", "anchor");
        } catch (Exception e) {
        }
        String[] r = request(UrlConfig.ELIVE_ROOM_DD_AUTH, json);
        // The same function id that was signed in request is sent again here. The server side
        // presumably needs both to match.
        HttpClient.getHttpService().eliveAuth("YOUR_APP_ID", UrlConfig.ELIVE_ROOM_DD_AUTH, r[0], r[1], r[2], UrlConfig.BEF)
                .compose(new CommonTransformer<TokenBean>())
                .safeSubscribe(new BaseObserver<TokenBean>() {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        // Results for a finishing activity, or with an empty body, are dropped.
                        if (activity != null && !activity.isFinishing() && tokenBean != null) {
                            activity.getTokenSuccess(tokenBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // Errors are passed on to the activity as text, unlike changeStatus, which
                        // drops them.
                        if (activity != null && !activity.isFinishing()) {
                            activity.getTokenFail(msg);
                        }
                    }
                });
    }

    /**
     * isGoon is passed through unchanged to whichever start call or dialog follows.
     */
    public void getElivePushStatus(final EliveBroadcastActivity activity, final long liveId, final boolean isGoon) {
        // This call sends only the id and A2 fields that liveBody puts in, with nothing added.
        String[] r = request(UrlConfig.ELIVE_ROOM_STREAM_STATUS, liveBody(liveId));
        HttpClient.getHttpService().getStreamStatus("YOUR_APP_ID", UrlConfig.ELIVE_ROOM_STREAM_STATUS, r[0], r[1], r[2], UrlConfig.BEF)
                .compose(new CommonTransformer<EliveStreamStatusBean>())
                .safeSubscribe(new BaseObserver<EliveStreamStatusBean>(activity, true) {
                    @Override
                    protected void onSuccess(EliveStreamStatusBean eliveStreamStatusBean) {
                        if (activity != null && !activity.isFinishing() && eliveStreamStatusBean != null) {
                            // The stream must be off before going live; anything else, a missing
                            // status included, is a stream error.
                            if ("off".equalsIgnoreCase(eliveStreamStatusBean.getStreamStatus() + "")) {
                                activity.onStartLiveClick(isGoon);
                            } else {
                                activity.showStreamErrorDialog(isGoon);
                            }
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            // A failed request, as opposed to a stream that is not off, shows the
                            // network error dialog instead of the stream one.
                            activity.showNetworkErrorDialog(isGoon);
                        }
                    }
                });
    }

    /**
     * status is sent exactly as given, but the answer counts only if it comes back as 2. For
     * example, a call that sends 3 and gets 3 back reaches no callback.
     */
    public void changeStatus(final EliveBroadcastBaseActivity activity, final long liveId, int status) {
        JSONObject json = liveBody(liveId);
        try {
            json.put("status", status);
        } catch (Exception e) {
        }
        String[] r = request(UrlConfig.ELIVE_ROOM_STATUS_CHANGE, json);
        HttpClient.getHttpService().eLiveChangeStatus("YOUR_APP_ID", UrlConfig.ELIVE_ROOM_STATUS_CHANGE, r[0], r[1], r[2], UrlConfig.BEF)
                .compose(new CommonTransformer<EliveStateBean>())
                .safeSubscribe(new BaseObserver<EliveStateBean>() {
                    @Override
                    protected void onSuccess(EliveStateBean eliveStateBean) {
                        // Only a returned status of 2 counts as success; errors are ignored.
                        if (activity != null && !activity.isFinishing() && eliveStateBean != null && eliveStateBean.getStatus() == 2) {
                            activity.modifyStreamSuccess(eliveStateBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }
}
