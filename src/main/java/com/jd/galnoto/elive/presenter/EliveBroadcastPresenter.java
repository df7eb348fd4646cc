/*
 * Issues three signed gateway requests for a broadcast screen: fetching an auth token, checking
 * that the stream is off before going live, and changing the live status. Each method builds a map
 * of the parameters to sign, adds the current time and signs the map with
 * GatewaySignatureHelper.signature. It then passes the same values, plus the platform, version
 * name and a random UUID, to the HTTP service. Responses arrive asynchronously through
 * BaseObserver, and each callback first checks that the activity is non-null and not finishing, so
 * results for a closed screen are dropped.
 */
package com.jd.galnoto.elive.presenter;

import com.jd.galnoto.elive.activity.EliveBroadcastActivity;
import com.jd.galnoto.elive.activity.EliveBroadcastBaseActivity;
import com.jd.galnoto.elive.bean.EliveStateBean;
import com.jd.galnoto.elive.bean.EliveStreamStatusBean;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.livecommon.util.PackageInfoUtil;
import app.base.BasePresenter;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EliveBroadcastPresenter extends BasePresenter<EliveBroadcastActivity> {

    /**
     * Signs liveId, clientType, param and t; the platform string, version name and UUID go with
     * the request but not into the signature. Success reaches getTokenSuccess only with a non-null
     * token, and any error reaches getTokenFail with its message.
     */
    public void getToken(final EliveBroadcastBaseActivity activity, final long liveId) {
        String appKey = "YOUR_GATEWAY_SIGN_SECRET";
        // t is read once so the signed timestamp and the sent timestamp are identical.
        long t = System.currentTimeMillis();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("liveId", "" + liveId);
        hashMap.put("clientType", "anchor");
        // String concatenation turns a null from LoginHelper.getA2() into the text "null", so the
        // map and the request carry the same text either way.
        hashMap.put("param", "" + LoginHelper.getA2());
        hashMap.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(hashMap, appKey);
        HttpClient.getHttpService().eliveAuth(liveId, "anchor", "android", "" + LoginHelper.getA2(),
                String.valueOf(t), sign, PackageInfoUtil.getVersionName(activity),
                "" + UUID.randomUUID().toString())
                .compose(new CommonTransformer<TokenBean>())
                .safeSubscribe(new BaseObserver<TokenBean>() {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        if (activity != null && !activity.isFinishing() && tokenBean != null) {
                            activity.getTokenSuccess(tokenBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.getTokenFail(msg);
                        }
                    }
                });
    }

    /**
     * isGoon is not sent; it is only carried into whichever activity callback handles the result.
     * Unlike getToken, this map has no clientType entry.
     */
    public void getElivePushStatus(final EliveBroadcastActivity activity, final long liveId, final boolean isGoon) {
        String appKey = "YOUR_GATEWAY_SIGN_SECRET";
        long t = System.currentTimeMillis();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("liveId", "" + liveId);
        hashMap.put("param", "" + LoginHelper.getA2());
        hashMap.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(hashMap, appKey);
        HttpClient.getHttpService().getStreamStatus(liveId, "android", "" + LoginHelper.getA2(),
                String.valueOf(t), sign, PackageInfoUtil.getVersionName(activity),
                "" + UUID.randomUUID().toString())
                .compose(new CommonTransformer<EliveStreamStatusBean>())
                .safeSubscribe(new BaseObserver<EliveStreamStatusBean>(activity, true) {
                    @Override
                    protected void onSuccess(EliveStreamStatusBean eliveStreamStatusBean) {
                        if (activity != null && !activity.isFinishing() && eliveStreamStatusBean != null) {
                            // Appending "" makes a null status the text "null", which fails the
                            // comparison and shows the stream error dialog; "OFF" or "off" starts
                            // the broadcast.
                            if ("off".equalsIgnoreCase(eliveStreamStatusBean.getStreamStatus() + "")) {//流状态必须是关闭状态才能开播
                                activity.onStartLiveClick(isGoon);
                            } else {
                                activity.showStreamErrorDialog(isGoon);//流状态异常
                            }
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            //接口异常错误弹框提示
                            activity.showNetworkErrorDialog(isGoon);
                        }
                    }
                });
    }

    /**
     * Sends the new status code and forwards the result only when the returned bean's status
     * equals 2; any other status, a null body or an error leaves the activity untouched.
     */
    public void changeStatus(final EliveBroadcastBaseActivity activity,
                             final long liveId, int status) {
        String appKey = "YOUR_GATEWAY_SIGN_SECRET";
        long t = System.currentTimeMillis();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("liveId", "" + liveId);
        // The status is signed as its decimal text, for example 2 becomes "2", while the int
        // itself is passed to the service.
        hashMap.put("status", "" + status);
        hashMap.put("param", "" + LoginHelper.getA2());
        hashMap.put("t", String.valueOf(t));
        String sign = GatewaySignatureHelper.signature(hashMap, appKey);
        HttpClient.getHttpService().eLiveChangeStatus(liveId, status,
                "android", "" + LoginHelper.getA2(),
                String.valueOf(t), sign, PackageInfoUtil.getVersionName(activity),
                "" + UUID.randomUUID().toString())
                .compose(new CommonTransformer<EliveStateBean>())
                .safeSubscribe(new BaseObserver<EliveStateBean>() {
                    @Override
                    protected void onSuccess(EliveStateBean eliveStateBean) {
                        if (activity != null && !activity.isFinishing() && eliveStateBean != null && eliveStateBean.getStatus() == 2) {
                            activity.modifyStreamSuccess(eliveStateBean);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            // errors are ignored here
                        }
                    }
                });
    }
}
